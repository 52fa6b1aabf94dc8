package org.cocos2dx.lib;

import co.jaldera.extension.OnReplaceSenceListener;

/**
 * A queued runnable that reloads a scene directory through the view's loader; the loader is looked
 * up when it runs, not when it is built.
 */
class Cocos2dxBaseViewReloadTask implements Runnable {
    final Cocos2dxBaseView view;
    private final String path;
    private final boolean release;
    private final OnReplaceSenceListener listener;

    Cocos2dxBaseViewReloadTask(Cocos2dxBaseView v, String p, boolean r,
            OnReplaceSenceListener l) {
        this.view = v;
        this.path = p;
        this.release = r;
        this.listener = l;
    }

    @Override
    public void run() {
        this.view.getResourceLoader().loadResDirAysc(this.path, this.release,
                this.listener);
    }

}
