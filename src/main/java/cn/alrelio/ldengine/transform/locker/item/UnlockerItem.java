/*
 * The root locker element of locker.xml, carrying width, height and engine version attributes. The
 * children added to it are written between its tags in insertion order, and it copies no resources
 * itself.
 */
package cn.alrelio.ldengine.transform.locker.item;

import cn.alrelio.ldengine.transform.BaseXmlItemGroup;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public final class UnlockerItem extends BaseXmlItemGroup {

	/**
	 * The start and end names are kept equal so the end tag closes the element the start tag
	 * opened.
	 */
	private static final String TAG_START = "locker";
	private static final String TAG_END = "locker";
	private static final String ATTR_WIDTH = "width";
	private static final String ATTR_HEIGHT = "height";
	private static final String ATTR_ENGINE_VERSION = "engver";
	private final String _width;
	private final String _height;
	private final String _engineVersion;
	
	public UnlockerItem(XmlSerializer s, String baseDir, String width,
			String height, String engineVersion) {
		// baseDir becomes _resSaveDir with a trailing separator; it is the save path itself, not
		// the resource subfolder the children use.
		super(s, baseDir);
		_width = width;
		_height = height;
		_engineVersion = engineVersion;
	}

	@Override
	protected final void addAttributes() throws IOException {
		// The values come from LockerXmlBuilder, which has already rejected nulls.
		attributes(ATTR_WIDTH, _width);
		attributes(ATTR_HEIGHT,_height);
		attributes(ATTR_ENGINE_VERSION, _engineVersion);
	}

	@Override
	protected final void addEndTag() throws IOException {
		endTag(TAG_END);
	}

	@Override
	protected final void addStartTag() throws IOException {
		startTag(TAG_START);
	}

	@Override
	protected final void generateNeededResources() {
		//注意，本子项不需要生成任何资源。
	}

	
}
