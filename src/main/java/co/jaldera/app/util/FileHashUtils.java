/*
 * Two small helpers: a non-empty check for strings, and an MD5 digest of a file read in 8 KB
 * chunks and returned as lower-case hex.
 */
package co.jaldera.app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileHashUtils {

  /**
   * False for null and for the empty string, while a string of only spaces counts as not empty.
   */
  public static boolean isNotEmpty(String str) {
    return str != null && str.length() > 0;
  }

  /**
   * Lower-case hex md5 of the file's bytes; an empty string when the file cannot be read.
   */
  public static String getMd5(File file) {
    InputStream in = null;
    try {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      in = new FileInputStream(file);
      byte[] buffer = new byte[8192];
      int count;
      while ((count = in.read(buffer)) != -1) {
        digest.update(buffer, 0, count);
      }
      StringBuilder sb = new StringBuilder();
      for (byte b : digest.digest()) {
        // Masking with 0xff keeps a negative byte such as -1 from sign-extending, so it prints as
        // ff; each byte gives two digits, 32 in all.
        sb.append(String.format("%02x", b & 0xff));
      }
      return sb.toString();
    } catch (IOException e) {
      return "";
    } catch (NoSuchAlgorithmException e) {
      return "";
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException ignore) {
        }
      }
    }
  }
}
