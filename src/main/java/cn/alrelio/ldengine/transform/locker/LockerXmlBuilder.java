/*
 * Writes locker.xml, plus the images it references, into a resource subfolder of a given
 * directory. The constructor validates its arguments and creates the root locker element.
 * addBackground and addDecoration attach child groups that share one serializer. build() then
 * opens the file, serializes the tree in the order children were added, and copies each item's
 * resources as it goes.
 */
package cn.alrelio.ldengine.transform.locker;

import android.util.Xml;

import cn.alrelio.ldengine.coco.VideoItemData;
import cn.alrelio.ldengine.locker.util.StreamUtils;
import cn.alrelio.ldengine.transform.locker.item.BackgroundItem;
import cn.alrelio.ldengine.transform.locker.item.UnlockerItem;
import cn.alrelio.ldengine.transform.sprite.item.DecorationItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/*
 * #储存在 locker.xml 中。 格式为： xml <locker width="720" height="1280" engver="10"></locker>
 */
public final class LockerXmlBuilder{
	private static final String XML_NAME = "locker.xml";
	private static final String RESOURCE_NAME = "resource";
	private final XmlSerializer _serializer;
	private final UnlockerItem _unlockerItem;
	private final String _dirPath;
	private VideoItemData _videoItem;
	public LockerXmlBuilder(String resSavePath, String width, String height,
			String engineVersion) {
		super();
		_serializer = Xml.newSerializer();
		// Invalid arguments throw a plain Exception with no message, which is passed through
		// rethrow so the constructor needs no throws clause.
		if (!isValid(resSavePath, width, height, engineVersion)) {
			throw LockerXmlBuilder.<RuntimeException>rethrow(new Exception());
		}else{
			// The resource directory is resSavePath plus resource/ with exactly one separator; for
			// example both "/sd/t" and "/sd/t/" give "/sd/t/resource/".
			_dirPath = resSavePath.endsWith(File.separator)?resSavePath+RESOURCE_NAME+File.separator:resSavePath+File.separator+RESOURCE_NAME+File.separator;
		}
		// The root item receives resSavePath itself, while the child items receive _dirPath.
		_unlockerItem = new UnlockerItem(_serializer, resSavePath, width, height,
				engineVersion);
	}
	/**
	 * Returns false if any argument is null, if the path exists but is not a directory, or if it
	 * does not exist and mkdirs fails. As a side effect, a missing directory is created.
	 */
	private boolean isValid(String resSavePath, String width, String height,
			String engineVersion) {
		return !(resSavePath == null || width == null || height == null || engineVersion == null
				|| (new File(resSavePath).exists() && !new File(resSavePath)
						.isDirectory()) ||  (!new File(resSavePath).exists() && !new File(resSavePath).mkdirs()));
	}

	/**
	 * Children are written in the order these methods are called; each method returns this so
	 * calls can be chained.
	 */
	public final LockerXmlBuilder addBackground(String duration,List backgrounds,String modifierPath) {
		BackgroundItem bgItem = new BackgroundItem(_serializer,	_dirPath, duration,backgrounds, modifierPath);
		_unlockerItem.addItem(bgItem);
		return this;
	}
	public final LockerXmlBuilder addDecoration(List decorations) {
		DecorationItem dItem = new DecorationItem(_serializer,	_dirPath, decorations);
		_unlockerItem.addItem(dItem);
		return this;
	}

	public final void addVideo(VideoItemData videoItem) {
		_videoItem = videoItem;
	}
	
	public final boolean build() {
		boolean flag = true;
		// The XML goes into the resource folder, next to the images copied there by the items.
		final String xmlPath = _dirPath+XML_NAME;
		FileOutputStream fos = null;
		File xmlFile = new File(xmlPath);
		// Any old file is deleted and the parent folders are created before the stream is opened.
		if (xmlFile.exists()) {
			xmlFile.delete();
		}
		xmlFile.getParentFile().mkdirs();
		try {
			fos = new FileOutputStream(xmlFile);
			_serializer.setOutput(fos, "utf-8");
			_serializer.startDocument("utf-8", true);
			_unlockerItem.build();
		} catch (IOException e) {
			e.printStackTrace();
			flag = false;
		} finally {
			// endDocument runs in finally so open tags are closed and output flushed even after a
			// failure; an exception here also makes the result false.
			try {
				_serializer.endDocument();
			} catch (Exception e) {
				flag = false;
			}
			StreamUtils.close(fos);
		}
		// False for an IOException or a failed endDocument; runtime exceptions from the item tree
		// propagate.
		return flag;
	}

	// Throws a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Never returns normally. The RuntimeException return type only lets callers write throw
		// rethrow(e) so the compiler treats that path as ending.
		throw (T) thrown;
	}
	
}
