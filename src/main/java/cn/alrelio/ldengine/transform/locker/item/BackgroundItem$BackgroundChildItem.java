package cn.alrelio.ldengine.transform.locker.item;

import cn.alrelio.ldengine.locker.util.FileUtils;
import cn.alrelio.ldengine.transform.BaseXmlItem;

import java.io.File;
import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 * One img element for a single background picture.
 */
class BackgroundItem$BackgroundChildItem extends BaseXmlItem {

	private static final String TAG = "img";
	private static final String ATTR_WIDTH = "width";
	private static final String ATTR_HEIGHT = "height";
	private static final String ATTR_SRC = "src";
	/**
	 * Set by the constructor but not read in this class.
	 */
	final BackgroundItem owner;
	private final BackgroundItem$BackgroundItemData _data;
	
	protected BackgroundItem$BackgroundChildItem(BackgroundItem owner,
			XmlSerializer s, String resSaveDir, BackgroundItem$BackgroundItemData data) {
		super(s, resSaveDir);
		this.owner = owner;
		_data = data;
	}

	@Override
	protected void addAttributes() throws IOException {
		attributes(ATTR_WIDTH,_data._width);
		attributes(ATTR_HEIGHT, _data._height);
		attributes(ATTR_SRC, _data.getAttrSrc());
	}

	@Override
	protected void addEndTag() throws IOException {
		endTag(TAG);
	}

	@Override
	protected void addStartTag() throws IOException {
		startTag(TAG);
	}

	/**
	 * Two pictures with the same file name in different folders map to the same target, and the
	 * later one overwrites the earlier.
	 */
	@Override
	protected void generateNeededResources() throws IOException {
		final String picResSavePath =_resSaveDir+_data.getAttrSrc();
		new File(picResSavePath).getParentFile().mkdirs();
		new File(picResSavePath).delete();
		FileUtils.copyFile(new File(_data._picPath), new File(picResSavePath));
	}

}
