package co.jaldera.extension;

/**
 * Hands the native engine's callbacks on to the listener that is set.
 */
public final class NativeCallbackCenter {

    /**
     * There is only one listener; setting a new one replaces the old.
     */
    private static OnNativeCallbackListener sListener;

    public static void setListener(OnNativeCallbackListener listener) {
        sListener = listener;
    }

    public static void release() {
        sListener = null;
    }

    /**
     * Called by the engine once it is initialized.
     */
    public static void onEngineInitialized() {
        // Copied to a local so that a concurrent release cannot null it between the check and the
        // call.
        OnNativeCallbackListener listener = sListener;
        if (listener != null) {
            listener.onEngineInitialized();
        }
    }
}
