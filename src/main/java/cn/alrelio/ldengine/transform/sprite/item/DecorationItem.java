/*
 * Builds a "decoration" XML element whose children are "text" elements, one for each valid
 * TextItemData in the list given to the constructor. The group writes only its own start and end
 * tags and makes no files. Each text child writes its name, content, font, src and position
 * attributes, and copies a PNG named by its src into an "ldengine" folder under the resource save
 * directory. A second child type writes a "sprite" element and builds a separate sprite XML for
 * one picture under the save directory. The data classes hold plain strings and derive file names
 * from their paths.
 */
package cn.alrelio.ldengine.transform.sprite.item;

import cn.alrelio.ldengine.locker.util.FileUtils;
import cn.alrelio.ldengine.transform.BaseXmlItem;
import cn.alrelio.ldengine.transform.BaseXmlItemGroup;
import cn.alrelio.ldengine.transform.sprite.SprintXmlBuilder;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * Class <code>DecorationItem</code>
 *
 * @see BaseXmlItemGroup
 */
public final class DecorationItem extends BaseXmlItemGroup {

    private static final String TAG = "decoration";

    /**
     * Instantiates a new decoration item.
     *
     * @param serializer the serializer
     * @param resSaveDir the save dir
     * @param dataList   the data list
     */
    public DecorationItem(XmlSerializer serializer, String resSaveDir,
                          List dataList) {
        super(serializer, resSaveDir);
        // Children are created right here, so adding to or removing from dataList after
        // construction has no effect on this group.
        addAllDecorationItemData(dataList);
    }

    private void addAllDecorationItemData(List dataList) {
        // A null list leaves the group with no children.
        if (dataList == null) {
            return;
        }
        Iterator it = dataList.iterator();
        while (it.hasNext()) {
            // Every element must be a TextItemData: any other type throws ClassCastException, and
            // a null element throws NullPointerException at isValid.
            TextItemData data = (TextItemData) it.next();
            // Entries that fail isValid are dropped without notice.
            if (data.isValid()) {
                // Each child shares this group's serializer and resource save directory.
                TextItem item = new TextItem(getXmlSerializer(), _resSaveDir, data);
                addItem(item);
            }
        }
    }

    /**
     * The decoration element carries no attributes.
     */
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

    /**
     * This group makes no files of its own; any files come from its children.
     */
    @Override
    protected final void generateNeededResources() {
        // Do nothing
    }

    /**
     * Class <code>DecorationChildItem</code>
     *
     * @see BaseXmlItem
     */
    class DecorationChildItem extends BaseXmlItem {

        private static final String TAG = "sprite";
        private static final String ATTR_NAME = "name";
        private static final String ATTR_ID = "id";
        private static final String ATTR_SRC = "src";
        private static final String ATTR_X = "x";
        private static final String ATTR_Y = "y";

        private final DecorationItemData _data;

        /**
         * Instantiates a new decoration child item.
         *
         * @param serializer the serializer
         * @param resSaveDir the res save dir
         * @param data       the data
         */
        protected DecorationChildItem(XmlSerializer serializer, String resSaveDir,
                                      DecorationItemData data) {
            super(serializer, resSaveDir);
            _data = data;
        }

        @Override
        protected void addAttributes() throws IOException {
            String attrSrc = _data.getAttrSrc();
            // Drops the last four characters, so "decoration/tree.png" becomes "decoration/tree";
            // the source path must be at least four characters long.
            String attrSrcWithoutSuffix = attrSrc.substring(0, attrSrc.length() - 4);
            // Every sprite element gets the same fixed id value.
            attributes(ATTR_ID, "20131010");
            attributes(ATTR_NAME, _data.getSrcName());
            attributes(ATTR_SRC, attrSrcWithoutSuffix);
            // Position values are written exactly as given, without parsing.
            attributes(ATTR_X, _data._x);
            attributes(ATTR_Y, _data._y);
        }

        @Override
        protected void addEndTag() throws IOException {
            endTag(TAG);
        }

        @Override
        protected void addStartTag() throws IOException {
            startTag(TAG);
        }

        @Override
        protected void generateNeededResources() {
            try {
                // The save directory is joined to the relative source path with no separator
                // added, so it must already end in one; a null directory becomes the text "null".
                StringBuilder spriteDir = new StringBuilder(String.valueOf(_resSaveDir));
                spriteDir.append(_data.getAttrSrc());
                String tmp = spriteDir.toString();
                // With save directory "/res/" and source "decoration/tree.png", the buffer goes
                // from "/res/decoration/tree.png" to "/res/decoration/tree".
                spriteDir.replace(0, spriteDir.length(),
                        tmp.substring(0, tmp.length() - 4));
                // The sprite XML is written under that directory, named by the picture's file
                // name, with the fixed type "Static".
                SprintXmlBuilder builder = new SprintXmlBuilder(spriteDir.toString(),
                        _data.getSrcName(), "Static");
                builder.addImg(_data._picPath, _data._width, _data._height, _data._scale, _data._rotate);
                builder.build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Class <code>DecorationItemData</code>
     *
     */
    public static class DecorationItemData {

        /**
         * A relative prefix that puts decoration pictures in their own subfolder.
         */
        private final String SRC_DIR="decoration"+File.separator;

        final String _width;
        final String _height;
        final String _picPath;
        final String _x;
        final String _y;
        final String _scale;
        final String _rotate;

        /**
         * Instantiates a new decoration item data.
         *
         * @param width   the width
         * @param height  the height
         * @param picPath the pic path
         * @param x       the x
         * @param y       the y
         * @param scale   the scale
         * @param rotate  the rotate
         */
        public DecorationItemData(String width, String height, String picPath,
                                  String x, String y, String scale, String rotate) {
            super();
            _width = width;
            _height = height;
            _picPath = picPath;
            _x = x;
            _y = y;
            _scale = scale;
            _rotate = rotate;
        }

        /**
         * For picPath "/sd/pics/tree.png" on a system that uses "/" as separator, this returns
         * "decoration/tree.png".
         */
        final String getAttrSrc() {
            StringBuilder sb = new StringBuilder(SRC_DIR);
            sb.append(new File(_picPath).getName());
            return sb.toString();
        }

        final String getSrcName() {
            return new File(_picPath).getName();
        }

        /**
         * Width, height, picPath, x and y must each be non-null and not blank; scale and rotate
         * may be null.
         */
        private boolean isValid() {
            if (_width == null || _width.trim().length() == 0) {
                return false;
            }
            if (_height == null || _height.trim().length() == 0) {
                return false;
            }
            if (_picPath == null || _picPath.trim().length() == 0) {
                return false;
            }
            if (_x == null || _x.trim().length() == 0) {
                return false;
            }
            if (_y == null || _y.trim().length() == 0) {
                return false;
            }
            return true;
        }

    }

    /**
     * Class <code>TextItem</code>
     *
     * @see BaseXmlItem
     */
    class TextItem extends BaseXmlItem {

        private static final String TAG = "text";
        private static final String ATTR_NAME = "name";
        private static final String ATTR_SRC = "src";
        private static final String ATTR_X = "x";
        private static final String ATTR_Y = "y";
        private static final String ATTR_CONTENT = "content";
        private static final String ATTR_FONTSIZE = "fontsize";
        private static final String ATTR_FONTNAME = "fontname";

        private final String _dirPath;
        private final TextItemData _data;

        /**
         * Instantiates a new text item.
         *
         * @param serializer the serializer
         * @param resSaveDir the res save dir
         * @param data       the data
         */
        protected TextItem(XmlSerializer serializer, String resSaveDir,
                           TextItemData data) {
            super(serializer, resSaveDir);
            // Guarantees a trailing separator, so "/res" becomes "/res/" and a value that already
            // ends in one is kept; a null resSaveDir throws NullPointerException here.
            _dirPath = (resSaveDir.endsWith(File.separator)) ? resSaveDir : (resSaveDir + File.separator);
            _data = data;
        }

        @Override
        protected void addAttributes() throws IOException {
            // Attributes are written in this order, with src as a bare file name that has no
            // directory and no ".png" added.
            attributes(ATTR_NAME, _data._name);
            attributes(ATTR_CONTENT, _data._content);
            attributes(ATTR_FONTSIZE, _data._fontsize);
            attributes(ATTR_FONTNAME, _data._fontname);
            attributes(ATTR_SRC, _data.getSrcName());
            attributes(ATTR_X, _data._x);
            attributes(ATTR_Y, _data._y);
        }

        @Override
        protected void addEndTag() throws IOException {
            endTag(TAG);
        }

        @Override
        protected void addStartTag() throws IOException {
            startTag(TAG);
        }

        @Override
        protected void generateNeededResources() throws IOException {
            // The source PNG is looked up in a fixed directory by _src plus ".png"; when it is
            // missing, nothing is copied and no error is raised.
            File srcImg = new File("/data/data/co.jaldera.showshow/files/effect2/"+_data._src + ".png");
            if (srcImg.exists()) {
                StringBuilder destImgPath = new StringBuilder(_dirPath);
                // With _dirPath "/res/" and _src "star", the target is "/res/ldengine/star.png".
                destImgPath.append("ldengine").append(File.separator)
                        .append(_data._src).append(".png");
                File destImg = new File(destImgPath.toString());
                // Parent folders are created before the copy; the mkdirs result is not checked.
                destImg.getParentFile().mkdirs();
                FileUtils.copyFile(srcImg, destImg);
            }
        }

    }

    /**
     * Class <code>TextItemData</code>
     *
     */
    public static class TextItemData {

        private final String SRC_DIR=File.separator;

        final String _x;
        final String _y;
        final String _name;
        final String _content;
        final String _fontsize;
        final String _fontname;
        final String _src;

        public TextItemData(String x, String y, String name, String content,
                            String fontsize, String fontname, String src) {
            super();
            _x = x;
            _y = y;
            _name = name;
            _content = content;
            _fontsize = fontsize;
            _fontname = fontname;
            _src = src;
        }

        /**
         * For _src "/a/b/star" this returns "/star.png", with the separator as prefix and ".png"
         * appended.
         */
        final String getAttrSrc() {
            StringBuilder sb = new StringBuilder(SRC_DIR);
            sb.append(new File(_src).getName()).append(".png");
            return sb.toString();
        }

        final String getSrcName() {
            return new File(_src).getName();
        }

        /**
         * All six fields must be non-blank, and _src must be given.
         */
        final boolean isValid() {
            if (_src == null) {
                return false;
            }
            if (_content == null || _content.trim().length() == 0) {
                return false;
            }
            if (_name == null || _name.trim().length() == 0) {
                return false;
            }
            if (_fontsize == null || _fontsize.trim().length() == 0) {
                return false;
            }
            if (_x == null || _x.trim().length() == 0) {
                return false;
            }
            if (_y == null || _y.trim().length() == 0) {
                return false;
            }
            if (_fontname == null || _fontname.trim().length() == 0) {
                return false;
            }
            return true;
        }

    }

}
