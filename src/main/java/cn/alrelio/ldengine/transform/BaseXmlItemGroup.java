/*
 * An element that nests children. Its build() writes its own start tag, attributes and text,
 * copies its resources, then builds each added child in insertion order before closing its tag.
 */
package cn.alrelio.ldengine.transform;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

import org.xmlpull.v1.XmlSerializer;

public abstract class BaseXmlItemGroup extends AbstractXmlItem {

	/**
	 * Holds AbstractXmlItem objects in insertion order; they are cast back when building.
	 */
	private LinkedList _childs;

	public BaseXmlItemGroup(XmlSerializer s, String resSaveDir) {
		super(s,resSaveDir);
		_childs = new LinkedList();
	}

	public final void addItem(AbstractXmlItem item) {
		_childs.add(item);
	}

	@Override
	public void build() throws IOException {
		addStartTag();
		addAttributes();
		addText();
		// Resources are generated before the children are written, whereas a leaf generates them
		// after its end tag.
		generateNeededResources();
		Iterator it = _childs.iterator();
		while(it.hasNext()){
			AbstractXmlItem child  = (AbstractXmlItem) it.next();
			child.build();
		}
		addEndTag();
	}

	protected abstract void generateNeededResources() throws IOException;

	protected final LinkedList getChildItems() {
		return _childs;
	}

}
