/*
 * Runnable that holds a command, its parameters and a listener, and when run sends them as a
 * command event through the resource loader of the given Cocos2dxFragment.
 */
package org.cocos2dx.lib;

import co.jaldera.extension.OnCommandEventListener;

class Cocos2dxFragmentCommandTask implements Runnable {
    final Cocos2dxFragment fragment;
    private final String command;
    private final String[] params;
    private final OnCommandEventListener listener;

    Cocos2dxFragmentCommandTask(Cocos2dxFragment fragment, String command, String[] params,
            OnCommandEventListener listener) {
        this.fragment = fragment;
        this.command = command;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The loader is looked up at run time, so whatever the fragment returns then is the one
        // used.
        this.fragment.getResourceLoader().sendCommandEvent(this.command,
                this.params, this.listener);
    }

}
