package cn.alrelio.ldengine.transform.sprite.item;

import cn.alrelio.ldengine.transform.BaseXmlItemGroup;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 * Class <code>ResourceItem</code>
 *
 * @see BaseXmlItemGroup
 */
public final class ResourceItem extends BaseXmlItemGroup {

    /**
     * Acts only as a container element; it has no attributes and copies no resources.
     */
    private static final String TAG = "resources";

    /**
     * Instantiates a new resource item.
     *
     * @param serializer the serializer
     * @param resSaveDir the save dir
     */
    public ResourceItem(XmlSerializer serializer, String resSaveDir) {
        super(serializer, resSaveDir);
    }

    @Override
    protected final void addAttributes() {
        // Do nothing
    }

    @Override
    protected final void addEndTag() throws IOException {
        endTag(TAG);
    }

    @Override
    protected final void addStartTag() throws IOException {
        startTag(TAG);
    }

    @Override
    protected final void generateNeededResources() {
        // Do nothing
    }

}
