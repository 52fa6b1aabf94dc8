/*
 * Writes an icon element whose text is the icon path as given. Its resource step saves the picture
 * into the resource directory under the bare file name of that path.
 */
package cn.alrelio.ldengine.transform.manifest.item;

import cn.alrelio.ldengine.locker.util.Util;
import cn.alrelio.ldengine.transform.BaseXmlItem;

import java.io.File;
import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public class IconItem extends BaseXmlItem {
	private static final String TAG = "icon";

	private final String _value;

	public IconItem(XmlSerializer serializer, String resSaveDir, String value) {
		super(serializer, resSaveDir);
		this._value = value;
	}

	@Override
	protected void generateNeededResources() {
		final File icon = new File(_resSaveDir + getImgName());
		// Creates the resource directory if needed, since the picture is saved inside it.
		icon.getParentFile().mkdirs();
		Util.savePrePicture(_value, getImgName(), _resSaveDir);
	}

	@Override
	protected void addStartTag() throws IOException {
		startTag(TAG);
	}

	@Override
	protected void addEndTag() throws IOException {
		endTag(TAG);
	}

	@Override
	protected void addText() throws IOException {
		super.addText();
		setText(_value);
	}

	@Override
	protected void addAttributes() {
	}

	/**
	 * Keeps only the last path part: "/a/b/icon.png" gives "icon.png".
	 */
	private String getImgName() {
		final File f = new File(_value);
		return f.getName();
	}
}
