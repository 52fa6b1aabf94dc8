/*
 * Reads the manifest properties from the children of a JDOM element once, at construction, and
 * holds them as plain strings. Afterwards, only the UUID can be changed.
 */
package cn.alrelio.ldengine.manifest;

import org.jdom2.Element;

public class Manifest implements IManifest {

	private String _name;
	private String _author;
	private String _publicDate;
	private String _profile;
	private String _iconPath;
	private String _labels;
	private String _uuid;

	/**
	 * getChildText returns the untrimmed text of the first child with the given name in no
	 * namespace, or null when no such child exists. So a missing element leaves that property
	 * null. root must not be null.
	 */
	public Manifest(Element root) {
		super();
		_name = root.getChildText(IManifest.TAG_NAME);
		_author = root.getChildText(IManifest.TAG_AUTHOR);
		_publicDate = root.getChildText(IManifest.TAG_PUBLIC_DATE);
		_profile = root.getChildText(IManifest.TAG_PROFILE);
		_iconPath = root.getChildText(IManifest.TAG_ICON);
		_labels = root.getChildText(IManifest.TAG_LABELS);
		_uuid = root.getChildText(IManifest.TAG_UUID);
	}

	@Override
	public String getAuthor() {
		return _author;
	}

	@Override
	public String getIconPath() {
		return _iconPath;
	}

	@Override
	public String getLabels() {
		return _labels;
	}

	@Override
	public String getName() {
		return _name;
	}

	@Override
	public String getProfile() {
		return _profile;
	}

	@Override
	public String getPublicDate() {
		return _publicDate;
	}

	@Override
	public String getUUID() {
		return _uuid;
	}
	
	/**
	 * This is the only mutator; after it is called, getUUID no longer reflects the source element.
	 */
	public void setUUID(String uuid){
		_uuid = uuid;
	}

}
