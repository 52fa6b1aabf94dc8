/*
 * Writes manifest.xml into a given directory. Each setter wraps its string in one item and adds it
 * to a root ManifestItem, and every item holds the same XmlSerializer as the builder. build()
 * points that serializer at the file, starts a UTF-8 document and asks the root item to write
 * itself, so the setters must run before build() for their values to appear.
 */
package cn.alrelio.ldengine.transform.manifest;

import android.util.Xml;

import cn.alrelio.ldengine.locker.util.StreamUtils;
import cn.alrelio.ldengine.transform.manifest.item.AuthorItem;
import cn.alrelio.ldengine.transform.manifest.item.IconItem;
import cn.alrelio.ldengine.transform.manifest.item.LabelsItem;
import cn.alrelio.ldengine.transform.manifest.item.ManifestItem;
import cn.alrelio.ldengine.transform.manifest.item.NameItem;
import cn.alrelio.ldengine.transform.manifest.item.ProfileItem;
import cn.alrelio.ldengine.transform.manifest.item.PublicDateItem;
import cn.alrelio.ldengine.transform.manifest.item.UidItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 * This is builder for creating manifest.xml
 */
public class ManifestXmlBuilder {
	private static final String XML_NAME = "manifest.xml";

	private final XmlSerializer _serializer = Xml.newSerializer();

	private final ManifestItem _manifest;

	private final String _dirPath;

	/**
	 * The path gains a trailing separator when it lacks one, so "/sdcard/t" becomes "/sdcard/t/"
	 * and build() writes "/sdcard/t/manifest.xml".
	 */
	public ManifestXmlBuilder(String dirPath) {
		_dirPath = dirPath.endsWith(File.separator) ? dirPath : dirPath
				+ File.separator;
		_manifest = new ManifestItem(_serializer, dirPath);
	}

	public boolean build() {
		boolean ret = true;
		final String saveFilePath = _dirPath + XML_NAME;
		final File saveFile = new File(saveFilePath);
		// Any older file is removed first. The results of delete and mkdirs are not checked, so a
		// path that cannot be written fails when the stream opens, as an IOException.
		if (saveFile.exists()) {
			saveFile.delete();
		}
		saveFile.getParentFile().mkdirs();

		FileOutputStream mFOS = null;
		try {
			mFOS = new FileOutputStream(saveFile);
			// Binding the shared serializer here is what sends the output of every item into this
			// file.
			_serializer.setOutput(mFOS, "utf-8");
			_serializer.startDocument("utf-8", true);
			_manifest.build();

		} catch (IOException ex) {
			ex.printStackTrace();
			ret = false;
		} finally {
			try {
				// Runs even after a failure, to close open tags; its own errors fail the build, and
				// the stream still gets closed.
				_serializer.endDocument();
			} catch (Exception e) {
				ret = false;
			}
			StreamUtils.close(mFOS);
		}
		// False when an IOException reached the catch or endDocument failed; other exceptions
		// propagate.
		return ret;
	}

	/**
	 * Each setter call adds one more item to the root, kept in call order.
	 */
	public void setAuthor(String author) {
		final AuthorItem item = new AuthorItem(_serializer, _dirPath, author);
		_manifest.addItem(item);
	}

	public void setIcon(String icon) {
		final IconItem item = new IconItem(_serializer, _dirPath, icon);
		_manifest.addItem(item);
	}

	public void setLabels(String labels) {
		final LabelsItem item = new LabelsItem(_serializer, _dirPath, labels);
		_manifest.addItem(item);
	}

	public void setName(String name) {
		final NameItem item = new NameItem(_serializer, _dirPath, name);
		_manifest.addItem(item);
	}

	public void setProfile(String profile) {
		final ProfileItem item = new ProfileItem(_serializer, _dirPath, profile);
		_manifest.addItem(item);
	}

	public void setPublicDate(String publicDate) {
		final PublicDateItem item = new PublicDateItem(_serializer, _dirPath,
				publicDate);
		_manifest.addItem(item);
	}

	public void setUid(String uid) {
		final UidItem item = new UidItem(_serializer, _dirPath, uid);
		_manifest.addItem(item);
	}
}
