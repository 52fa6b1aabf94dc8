package co.jaldera.extension;

/**
 * Told when the engine starts and ends replacing its scene.
 */
public interface OnReplaceSenceListener {
    void onReplaceStart();

    void onReplaceEnd();
}
