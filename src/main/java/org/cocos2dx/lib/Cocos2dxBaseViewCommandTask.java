package org.cocos2dx.lib;

import co.jaldera.extension.OnCommandEventListener;

/**
 * A queued runnable that sends a command through the view's loader; the loader is looked up when
 * it runs, and the params array is kept as given.
 */
class Cocos2dxBaseViewCommandTask implements Runnable {
    final Cocos2dxBaseView view;
    private final String command;
    private final String[] params;
    private final OnCommandEventListener listener;

    Cocos2dxBaseViewCommandTask(Cocos2dxBaseView v, String c, String[] p,
            OnCommandEventListener l) {
        this.view = v;
        this.command = c;
        this.params = p;
        this.listener = l;
    }

    @Override
    public void run() {
        this.view.getResourceLoader().sendCommandEvent(this.command,
                this.params, this.listener);
    }

}
