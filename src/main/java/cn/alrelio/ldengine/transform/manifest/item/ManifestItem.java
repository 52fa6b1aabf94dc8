/*
 * Root element named manifest that holds the items added with addItem, as its group base class
 * allows; it writes no attributes and creates no resource files of its own.
 */
package cn.alrelio.ldengine.transform.manifest.item;

import cn.alrelio.ldengine.transform.BaseXmlItemGroup;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public class ManifestItem extends BaseXmlItemGroup {
	private static final String TAG = "manifest";

	public ManifestItem(XmlSerializer serializer, String resSaveDir) {
		super(serializer, resSaveDir);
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
	protected void addAttributes() {
	}
}
