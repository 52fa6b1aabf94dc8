/*
 * Fragment whose whole content is a plain cocos2dx GL view that it pauses and resumes along with
 * the fragment. Scene reloads and commands are wrapped as tasks and queued to run on that view's
 * GL thread.
 */
package org.cocos2dx.lib;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.jaldera.extension.OnCommandEventListener;
import co.jaldera.extension.OnReplaceSenceListener;

/**
 * Fragment hosting a cocos2dx GL view; scene reloads and commands run on its GL thread through
 * the loader that getResourceLoader() gives when they run.
 */
public abstract class Cocos2dxFragment extends Fragment {

    /**
     * Set in onCreateView, so the pause, resume and queueing methods need the view to have been
     * created first.
     */
    private Cocos2dxGLSurfaceView mGLSurfaceView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mGLSurfaceView = new Cocos2dxGLSurfaceView(getActivity());
        return mGLSurfaceView;
    }

    @Override
    public void onPause() {
        super.onPause();
        mGLSurfaceView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mGLSurfaceView.onResume();
    }

    /**
     * Subclasses override this; the default ignores every load and command.
     */
    protected IResourceLoader getResourceLoader() {
        return IResourceLoader.NULL;
    }

    public void onReloadSceneByResDir(String resDir, boolean isBuiltin,
            OnReplaceSenceListener listener) {
        // queueEvent returns at once, and the task runs later on the GL thread.
        mGLSurfaceView.queueEvent(new Cocos2dxFragmentReloadTask(this, resDir, isBuiltin,
                listener));
    }

    public void onSendCommandEvent(String command, String[] params,
            OnCommandEventListener listener) {
        mGLSurfaceView.queueEvent(new Cocos2dxFragmentCommandTask(this, command, params,
                listener));
    }
}
