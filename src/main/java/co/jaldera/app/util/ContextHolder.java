package co.jaldera.app.util;

import android.content.Context;

/**
 * The application context the helpers use; set when the application starts.
 */
public final class ContextHolder {
  /**
   * Helpers here read this without a null check, so they must not run before it is set.
   */
  public static Context context;
}
