/*
 * Declares the read-only view of a theme manifest as seven string properties, along with the XML
 * child element names each property is read from.
 */
package cn.alrelio.ldengine.manifest;

public interface IManifest {

	public static final String TAG_NAME = "name";
	public static final String TAG_PUBLIC_DATE = "publicDate";
	public static final String TAG_PROFILE = "profile";
	public static final String TAG_ICON = "icon";
	public static final String TAG_AUTHOR = "author";
	public static final String TAG_LABELS = "labels";
	/**
	 * The UUID is stored under the element name uid, not uuid.
	 */
	public static final String TAG_UUID = "uid";
	
	/* 作者:<String> 本df文件的制作者。 */
	public String getAuthor();

	/* 代表封面的地址 */
	public String getIconPath();

	/* 标签:<String> */
	public String getLabels();

	/* 名称：<String> 主题名称 */
	public String getName();

	/* 简介：<String> 主题简介 */
	public String getProfile();

	/* 发布日期:<String>发布日期 */
	public String getPublicDate();
	
	/**
	 * Returns the value read from the element named by TAG_UUID.
	 */
	public String getUUID();

}
