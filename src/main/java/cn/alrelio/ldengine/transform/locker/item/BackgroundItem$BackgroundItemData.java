package cn.alrelio.ldengine.transform.locker.item;

import java.io.File;

/**
 * Width, height and picture path of one background image, kept as strings.
 */
public class BackgroundItem$BackgroundItemData {

	final String _width;
	final String _height;
	final String _picPath;
	private final String SRC_DIR = "background"+File.separator;
	
	public BackgroundItem$BackgroundItemData(String width, String height,
			String picPath) {
		super();
		this._width = width;
		this._height = height;
		this._picPath = picPath;
	}
	
	/**
	 * For example, "/x/bg1.jpg" gives "background/bg1.jpg".
	 */
	final String getAttrSrc(){
		return SRC_DIR+new File(_picPath).getName();
	}

	/**
	 * All three values must be present and not blank.
	 */
	final boolean isValid(){
		return !(   _width == null
		|| _width.trim().length() == 0 || _height == null
		|| _height.trim().length() == 0 || _picPath == null
		|| _picPath.trim().length() == 0);
	}
}
