package cn.alrelio.ldengine.transform.sprite.item;

import cn.alrelio.ldengine.locker.util.FileUtils;
import cn.alrelio.ldengine.transform.BaseXmlItem;

import java.io.File;
import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 * Class <code>ImgItem</code>
 *
 * @see BaseXmlItem
 */
public final class ImgItem extends BaseXmlItem {

    private static final String TAG = "img";
    private final String _imgPath;
    private final String _width;
    private final String _height;
    private final String _scale;
    private final String _rotate;

    /**
     * Instantiates a new img item.
     *
     * @param serializer the serializer
     * @param resSaveDir the res save dir
     * @param imgPath    the img path
     * @param width      the width
     * @param height     the height
     * @param scale      the scale
     * @param rotate     the rotate
     */
    public ImgItem(XmlSerializer serializer, String resSaveDir, String imgPath,
                   String width, String height, String scale, String rotate) {
        super(serializer, resSaveDir);
        _imgPath = imgPath;
        _width = width;
        _height = height;
        _scale = scale;
        _rotate = rotate;
    }

    private String getImgName(){
        return new File(_imgPath).getName();
    }

    /**
     * Only the image file name is written, not its path. This matches the flat copy in
     * generateNeededResources.
     */
    @Override
    protected final void addAttributes() throws IOException {
        attributes("width", _width);
        attributes("height", _height);
        attributes("scale", _scale);
        attributes("rotate", _rotate);
        attributes("src", getImgName());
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
     * Copies the image into the save directory under its bare name. _resSaveDir must end with a
     * separator, or the name is joined onto the directory name.
     */
    @Override
    protected final void generateNeededResources() throws IOException {
        File destFile = new File(_resSaveDir+getImgName());
        // Makes sure the target directory exists before copying.
        destFile.getParentFile().mkdirs();
        FileUtils.copyFile(new File(_imgPath), destFile);
    }

}
