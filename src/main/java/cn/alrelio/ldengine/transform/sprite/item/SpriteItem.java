package cn.alrelio.ldengine.transform.sprite.item;

import cn.alrelio.ldengine.transform.BaseXmlItemGroup;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 * Class <code>SpriteItem</code>
 *
 * @see BaseXmlItemGroup
 */
public final class SpriteItem extends BaseXmlItemGroup {

    private static final String TAG = "Sprite";
    private final String _name;
    private final String _type;

    /**
     * Instantiates a new sprite item.
     *
     * @param serializer the serializer
     * @param resSaveDir the res save dir
     * @param name       the name
     * @param type       the type
     */
    public SpriteItem(XmlSerializer serializer, String resSaveDir,
                      String name, String type) {
        super(serializer, resSaveDir);
        _name = name;
        _type = type;
    }

    /**
     * Both attributes are written even if a value is null; the serializer decides how to handle
     * that.
     */
    @Override
    protected final void addAttributes() throws IOException {
        attributes("name", _name);
        attributes("type", _type);
    }

    @Override
    protected final void addEndTag() throws IOException {
        endTag(TAG);
    }

    @Override
    protected final void addStartTag() throws IOException {
        startTag(TAG);
    }

    /**
     * The sprite element itself needs no files; its children supply them.
     */
    @Override
    protected final void generateNeededResources() {
        // Do nothing
    }

}
