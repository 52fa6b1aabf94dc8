package co.jaldera.extension;

/**
 * Listener of a screen shot taken by the engine.
 */
public interface OnScreenShootListener {
}
