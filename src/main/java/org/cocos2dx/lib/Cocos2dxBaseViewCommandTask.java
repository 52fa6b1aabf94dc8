/*
 * Runnable that holds a command, its parameters and a listener, and when run sends them as a
 * command event through the resource loader of the given Cocos2dxBaseView.
 */
package org.cocos2dx.lib;

import co.jaldera.extension.OnCommandEventListener;

class Cocos2dxBaseViewCommandTask implements Runnable {
    final Cocos2dxBaseView view;
    private final String command;
    private final String[] params;
    private final OnCommandEventListener listener;

    Cocos2dxBaseViewCommandTask(Cocos2dxBaseView view, String command, String[] params,
            OnCommandEventListener listener) {
        this.view = view;
        this.command = command;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The loader is looked up when the task runs, not when it is built.
        this.view.getResourceLoader().sendCommandEvent(this.command,
                this.params, this.listener);
    }

}
