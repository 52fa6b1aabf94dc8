/*
 * Builds the background element of locker.xml: a duration, an optional modifier image, and one img
 * child for each valid entry. Every image is referenced in the XML by a path relative to the
 * resource directory, background/ plus its file name. The same relative path is used as the copy
 * target during build, so the written XML points at the copied files.
 */
package cn.alrelio.ldengine.transform.locker.item;

import android.util.Log;

import cn.alrelio.ldengine.locker.util.FileUtils;
import cn.alrelio.ldengine.transform.BaseXmlItem;
import cn.alrelio.ldengine.transform.BaseXmlItemGroup;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public final class BackgroundItem extends BaseXmlItemGroup {

	private static final String TAG = "background";
	private static final String ATTR_DURATION = "duration";
	private static final String ATTR_MODIFIER = "modifier";
	private final String _modifierPath;
	private final String _duration;
	/**
	 * This is the relative subfolder for the modifier image; for example a modifier of /a/m.png
	 * gives background/m.png.
	 */
	private final String SRC_DIR = TAG+File.separator;
	
	public BackgroundItem(XmlSerializer s, String resSaveDir,
			String duration,List items,String modifierPath) {
		super(s, resSaveDir);
		_duration = duration;
		_modifierPath = modifierPath;
		Log.i("devlog", "_modifierPath:"+_modifierPath);
		addAllBackgroundItemData(items);
	}


	/**
	 * A null list gives no children, and entries failing isValid are skipped without notice. Any
	 * element that is not a BackgroundItemData throws ClassCastException.
	 */
	private void addAllBackgroundItemData(List items){
		if(items!=null){
			Iterator i = items.iterator();
			while(i.hasNext()){
				BackgroundItemData item = (BackgroundItemData) i.next();
				if(item.isValid()){
					// Children get this group's serializer and save directory, so their elements
					// are written inside the background element.
					BackgroundChildItem backgroundChildItem = new BackgroundChildItem(this,getXmlSerializer(),_resSaveDir,
							item);
					addItem(backgroundChildItem);
				}
			}
		}
	}
	
	/**
	 * Requires a non-null _modifierPath; both callers check for that first.
	 */
	private String getAttrSrc(){
		return SRC_DIR+new File(_modifierPath).getName();
	}
	
	@Override
	protected final void addAttributes() throws IOException {
		// The duration is written as given, while the modifier attribute appears only when a
		// modifier path was supplied.
		attributes(ATTR_DURATION, _duration);
		if(_modifierPath!=null){
			attributes(ATTR_MODIFIER, getAttrSrc());
			Log.i("devlog", "getAttrSrc:"+getAttrSrc());
		}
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
	protected final void generateNeededResources() throws IOException {
		if(_modifierPath!=null){
			// For example, a save directory of /sd/t/resource/ and a modifier of /a/m.png give
			// /sd/t/resource/background/m.png.
			final String picResSavePath = _resSaveDir+getAttrSrc();
			Log.i("devlog", "picResSavePath:"+picResSavePath);
			// Parent folders are created and any existing target is deleted before the copy.
			new File(picResSavePath).getParentFile().mkdirs();
			new File(picResSavePath).delete();
			FileUtils.copyFile(new File(_modifierPath), new File(picResSavePath));
		}
	}

	/**
	 * Raw values for one background image; width and height stay strings and are written
	 * unchanged.
	 */
	public static class BackgroundItemData {

		final String _width;
		final String _height;
		final String _picPath;
		private final String SRC_DIR = "background"+File.separator;

		public BackgroundItemData(String width, String height,
				String picPath) {
			super();
			this._width = width;
			this._height = height;
			this._picPath = picPath;
		}

		final String getAttrSrc(){
			return SRC_DIR+new File(_picPath).getName();
		}

		/**
		 * Valid only when width, height and picture path are all non-null and not blank after
		 * trimming.
		 */
		final boolean isValid(){
			return !(   _width == null
			|| _width.trim().length() == 0 || _height == null
			|| _height.trim().length() == 0 || _picPath == null
			|| _picPath.trim().length() == 0);
		}
	}

	/**
	 * Writes one img element and, as a leaf, copies its picture after the end tag is written.
	 */
	static class BackgroundChildItem extends BaseXmlItem {

		private static final String TAG = "img";
		private static final String ATTR_WIDTH = "width";
		private static final String ATTR_HEIGHT = "height";
		private static final String ATTR_SRC = "src";
		final BackgroundItem owner;
		private final BackgroundItemData _data;

		protected BackgroundChildItem(BackgroundItem owner,
				XmlSerializer s, String resSaveDir, BackgroundItemData data) {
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

		@Override
		protected void generateNeededResources() throws IOException {
			// For example, a picture of /p/a.jpg is copied to the save directory plus
			// background/a.jpg, matching the src attribute.
			final String picResSavePath =_resSaveDir+_data.getAttrSrc();
			new File(picResSavePath).getParentFile().mkdirs();
			new File(picResSavePath).delete();
			FileUtils.copyFile(new File(_data._picPath), new File(picResSavePath));
		}

	}
}
