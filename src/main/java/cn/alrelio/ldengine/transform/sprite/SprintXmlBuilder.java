/*
 * Writes Sprite.xml into a resource directory. The constructor checks its arguments, then builds a
 * root SpriteItem carrying the uid and name, with a single ResourceItem inside it. addImg adds one
 * ImgItem to that resource item per call. All items share the XmlSerializer of the builder, and
 * build() writes the tree to the file the same way the manifest builder does, so images must be
 * added before build().
 */
package cn.alrelio.ldengine.transform.sprite;

import android.util.Xml;

import cn.alrelio.ldengine.locker.util.StreamUtils;
import cn.alrelio.ldengine.transform.sprite.item.ImgItem;
import cn.alrelio.ldengine.transform.sprite.item.ResourceItem;
import cn.alrelio.ldengine.transform.sprite.item.SpriteItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 * This is builder for creating Sprite.xml
 */
public final class SprintXmlBuilder {
	private static final String XML_NAME = "Sprite.xml";

	private final XmlSerializer _serializer = Xml.newSerializer();

	private final SpriteItem _spriteItem;

	private final ResourceItem _resourceItem;

	private final String _dirPath;

	public SprintXmlBuilder(String resSaveDir, String uid, String name) {
		if (!isValid(resSaveDir, uid, name)) {
			// sneakyThrow never returns, and the throw keyword only satisfies the compiler. The
			// caller gets a plain Exception with no message, not a RuntimeException.
			throw SprintXmlBuilder.<RuntimeException> sneakyThrow(new Exception());
		}
		_dirPath = resSaveDir.endsWith(File.separator) ? resSaveDir
				: resSaveDir + File.separator;
		_spriteItem = new SpriteItem(_serializer, resSaveDir, uid, name);
		_resourceItem = new ResourceItem(_serializer, resSaveDir);
		_spriteItem.addItem(_resourceItem);
	}

	/**
	 * Returns false when any argument is null or when the path is an existing file. A missing
	 * directory is created here, and a failed mkdirs also gives false.
	 */
	private boolean isValid(String resSaveDir, String uid, String name) {
		return !(resSaveDir == null || uid == null || name == null)
				&& (!new File(resSaveDir).exists() || new File(resSaveDir)
						.isDirectory())
				&& (new File(resSaveDir).exists() || new File(resSaveDir)
						.mkdirs());
	}

	/**
	 * All five values are passed on to the new ImgItem as strings, unchanged.
	 */
	public final void addImg(String imgPath, String width, String height, String scale,
			String rotate) {
		final ImgItem item = new ImgItem(_serializer, _dirPath, imgPath, width, height,
				scale, rotate);
		_resourceItem.addItem(item);
	}

	public final boolean build() {
		boolean ret = true;

		final String saveFilePath = _dirPath + XML_NAME;
		final File saveFile = new File(saveFilePath);
		if (saveFile.exists()) {
			saveFile.delete();
		}
		saveFile.getParentFile().mkdirs();

		FileOutputStream mFOS = null;
		try {
			mFOS = new FileOutputStream(saveFile);
			_serializer.setOutput(mFOS, "utf-8");
			_serializer.startDocument("utf-8", true);
			_spriteItem.build();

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
	 * Throws a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The cast is erased at runtime, so the Throwable is rethrown whatever its class.
		throw (T) thrown;
	}
}
