package cn.alrelio.ldengine.transform.locker.item;

import android.util.Log;

import cn.alrelio.ldengine.locker.util.FileUtils;
import cn.alrelio.ldengine.transform.BaseXmlItemGroup;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * Writes one background element and copies its modifier file and every child picture into the
 * resource directory.
 */
public final class BackgroundItem extends BaseXmlItemGroup {

	private static final String TAG = "background";
	private static final String ATTR_DURATION = "duration";
	private static final String ATTR_MODIFIER = "modifier";
	private final String _modifierPath;
	private final String _duration;
	/**
	 * Must match the directory in BackgroundItemData so all background files share one folder.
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
	 * Entries failing isValid are dropped without notice; a null list adds no children.
	 */
	private void addAllBackgroundItemData(List items){
		if(items!=null){
			Iterator i = items.iterator();
			while(i.hasNext()){
				BackgroundItem$BackgroundItemData item = (BackgroundItem$BackgroundItemData) i.next();
				if(item.isValid()){
					BackgroundItem$BackgroundChildItem backgroundChildItem = new BackgroundItem$BackgroundChildItem(this,getXmlSerializer(),_resSaveDir,
							item);
					addItem(backgroundChildItem);
				}
			}
		}
	}
	
	/**
	 * Only the file name is kept, e.g. "/a/b/m.png" gives "background/m.png".
	 */
	private String getAttrSrc(){
		return SRC_DIR+new File(_modifierPath).getName();
	}
	
	@Override
	protected final void addAttributes() throws IOException {
		// The duration attribute is always written, even when null.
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

	/**
	 * Deleting first makes the copy overwrite any older file of the same name.
	 */
	@Override
	protected final void generateNeededResources() throws IOException {
		if(_modifierPath!=null){
			final String picResSavePath = _resSaveDir+getAttrSrc();
			Log.i("devlog", "picResSavePath:"+picResSavePath);
			new File(picResSavePath).getParentFile().mkdirs();
			new File(picResSavePath).delete();
			FileUtils.copyFile(new File(_modifierPath), new File(picResSavePath));
		}
	}
	

}
