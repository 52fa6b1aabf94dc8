/*
 * Runnable that holds a path, a flag and a listener, and when run passes them to loadResDirAysc on
 * the resource loader of the given Cocos2dxBaseView.
 */
package org.cocos2dx.lib;

import co.jaldera.extension.OnReplaceSenceListener;

class Cocos2dxBaseViewReloadTask implements Runnable {
    final Cocos2dxBaseView view;
    private final String path;
    private final boolean release;
    private final OnReplaceSenceListener listener;

    Cocos2dxBaseViewReloadTask(Cocos2dxBaseView view, String path, boolean release,
            OnReplaceSenceListener listener) {
        this.view = view;
        this.path = path;
        this.release = release;
        this.listener = listener;
    }

    @Override
    public void run() {
        // release fills the boolean argument of loadResDirAysc, and the loader is fetched when the
        // task runs.
        this.view.getResourceLoader().loadResDirAysc(this.path, this.release,
                this.listener);
    }

}
