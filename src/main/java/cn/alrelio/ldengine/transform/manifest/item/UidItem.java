/*
 * Writes a uid element whose text is the string given at construction; it adds no attributes and
 * creates no resource files.
 */
package cn.alrelio.ldengine.transform.manifest.item;

import cn.alrelio.ldengine.transform.BaseXmlItem;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public class UidItem extends BaseXmlItem {
	private static final String TAG = "uid";

	private final String _value;

	public UidItem(XmlSerializer serializer, String resSaveDir, String value) {
		super(serializer, resSaveDir);
		this._value = value;
	}

	@Override
	protected void generateNeededResources() {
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
		// The text step of the base class runs first, then the stored uid is set as the element
		// text.
		super.addText();
		setText(_value);
	}

	@Override
	protected void addAttributes() {
	}
}
