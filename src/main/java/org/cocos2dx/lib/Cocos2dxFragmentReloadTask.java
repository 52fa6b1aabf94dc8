/*
 * Runnable that holds a path, a flag and a listener, and when run passes them to loadResDirAysc on
 * the resource loader of the given Cocos2dxFragment.
 */
package org.cocos2dx.lib;

import co.jaldera.extension.OnReplaceSenceListener;

class Cocos2dxFragmentReloadTask implements Runnable {
    final Cocos2dxFragment fragment;
    private final String path;
    private final boolean release;
    private final OnReplaceSenceListener listener;

    Cocos2dxFragmentReloadTask(Cocos2dxFragment fragment, String path, boolean release,
            OnReplaceSenceListener listener) {
        this.fragment = fragment;
        this.path = path;
        this.release = release;
        this.listener = listener;
    }

    @Override
    public void run() {
        // release fills the boolean argument of loadResDirAysc, and the loader is fetched when the
        // task runs.
        this.fragment.getResourceLoader().loadResDirAysc(this.path,
                this.release, this.listener);
    }

}
