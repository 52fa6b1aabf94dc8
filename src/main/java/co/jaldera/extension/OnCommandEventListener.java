package co.jaldera.extension;

/**
 * Listener of a command sent to the engine.
 */
public interface OnCommandEventListener {

    /**
     * Listener for commands whose result nobody waits for.
     */
    OnCommandEventListener NULL = new OnCommandEventListener() {
    };
}
