package co.jaldera.extension;

/**
 * Calls from the native engine to its host.
 */
public interface OnNativeCallbackListener {
    /**
     * These calls arrive through NativeCallbackCenter, and only while this listener is the one set
     * there.
     */
    void onEngineInitialized();

    void onReloadSceneByResDir(String resDir, boolean isBuiltin, OnReplaceSenceListener listener);

    void onSendCommandEvent(String command, String[] params, OnCommandEventListener listener);
}
