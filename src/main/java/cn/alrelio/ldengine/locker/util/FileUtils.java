/*
 * Copies one file's bytes into another through an 8 KB buffer, creating or overwriting the
 * destination.
 */
package cn.alrelio.ldengine.locker.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	public static void copyFile(File src, File dest) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(dest);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} finally {
			// Both streams are closed even when opening the destination or copying throws, and a
			// stream left null by a failed open is skipped.
			StreamUtils.close(in);
			StreamUtils.close(out);
		}
	}
}
