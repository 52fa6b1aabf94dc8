/*
 * Closes any Closeable and swallows its IOException, so cleanup in a finally block cannot throw.
 */
package cn.alrelio.ldengine.locker.util;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {

	/**
	 * Closes quietly; null is allowed.
	 */
	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
}
