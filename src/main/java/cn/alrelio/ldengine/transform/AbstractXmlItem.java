/*
 * Base for objects that each write one XML element through a shared pull serializer and may copy
 * resource files into a save directory. Subclasses supply the start tag, attributes, text and end
 * tag, and their build() decides the call order. The helpers here forward to the serializer with
 * no namespace and do nothing when the serializer is null.
 */
package cn.alrelio.ldengine.transform;

import java.io.File;
import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public abstract class AbstractXmlItem {

	private final XmlSerializer _serializer;
	/**
	 * A null namespace makes startTag, attribute and endTag write plain, unprefixed names.
	 */
	private static final String NAME_SPACE = null;
	protected String _resSaveDir;

	protected AbstractXmlItem(XmlSerializer s,String resSaveDir) {
		super();
		_serializer = s;
		// Guarantees a trailing separator so subclasses can append relative paths directly; for
		// example "/sd/res" becomes "/sd/res/". A null resSaveDir throws here.
		_resSaveDir = resSaveDir.endsWith(File.separator)?resSaveDir:resSaveDir+File.separator;
	}

	protected abstract void addAttributes() throws IOException;

	protected abstract void addEndTag() throws IOException;

	protected abstract void addStartTag() throws IOException;

	/**
	 * By default no text is written; override this to add element content.
	 */
	protected void addText() throws IOException {

	}

	protected final void attributes(String key, String value)
			throws IOException {
		if (_serializer != null)
			_serializer.attribute(NAME_SPACE, key, value);
	}

	abstract public void build() throws IOException;

	protected final void endTag(String tagName) throws IOException {
		if (_serializer != null)
			_serializer.endTag(NAME_SPACE, tagName);
	}

	protected XmlSerializer getXmlSerializer() {
		return _serializer;
	}

	protected final void setText(String str)throws IOException{
		if(_serializer!=null){
				// If text() throws any exception, the fixed fallback word is written in its place
				// and the stack trace printed. An IOException from that second call still
				// propagates.
				try {
					_serializer.text(str);
				} catch (Exception e) {
					_serializer.text("未知");
					e.printStackTrace();
				}
		}
	}
	
	/**
	 * Unlike the constructor, this does not append a separator, so the caller must pass a path
	 * that already ends in one.
	 */
	public void set_resSaveDir(String _resSaveDir) {
		this._resSaveDir = _resSaveDir;
	}

	protected final void startTag(String tagName) throws IOException {
		if (_serializer != null)
			_serializer.startTag(NAME_SPACE, tagName);
	}

}
