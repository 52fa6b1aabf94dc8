/*
 * A leaf element whose build() writes its start tag, attributes, text and end tag in that order,
 * and only then copies the resources the element refers to.
 */
package cn.alrelio.ldengine.transform;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public abstract class BaseXmlItem extends AbstractXmlItem {

	public BaseXmlItem(XmlSerializer s,String resSaveDir) {
		super(s,resSaveDir);
	}

	@Override
	public void build() throws IOException {
		addStartTag();
		addAttributes();
		addText();
		addEndTag();
		generateNeededResources();
	}

	protected abstract void generateNeededResources() throws IOException;

}
