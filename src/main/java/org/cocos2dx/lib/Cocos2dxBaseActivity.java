/*
 * Abstract FragmentActivity that hosts a Cocos2dx GL surface view and wires it to a dialog
 * handler, a battery receiver, and a pluggable IResourceLoader that most interface methods forward
 * to. Unlike the unlock variants, each activity owns its own view, obtained from the overridable
 * getCocos2dxGlSurfaceView. onCreate is final and runs hooks around a fixed setup order. onPause
 * and onResume drive the helper, the view and the battery receiver together, and finish triggers
 * handleOnExit.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import co.jaldera.extension.LDBatteryReceiver;
import co.jaldera.extension.OnBatteryChangeListener;
import co.jaldera.extension.OnCommandEventListener;
import co.jaldera.extension.OnNativeCallbackListener;
import co.jaldera.extension.OnReplaceSenceListener;
import co.jaldera.extension.OnScreenShootListener;

public abstract class Cocos2dxBaseActivity extends FragmentActivity implements
        OnBatteryChangeListener, OnNativeCallbackListener,
        Cocos2dxHelper.Cocos2dxHelperListener, IResourceLoader {
    // ===========================================================
    // Constants
    // ===========================================================

    private final static String TAG = Cocos2dxActivity.class.getSimpleName();

    /**
     * Static, so it points at the last activity created and outlives it; getContext returns null
     * before the first onCreate.
     */
    private static Context sContext = null;

    /**
     * Null until onCreate calls setupResLoader; every forwarding method relies on that having
     * happened.
     */
    private IResourceLoader _resLoader = null;

    private LDBatteryReceiver bReceiver;

    public static Context getContext() {
        return sContext;
    }

    protected static final boolean isAndroidEmulator() {
        return true;
    }

    private void setupResLoader(IResourceLoader ld) {
        // A null loader from a subclass is replaced by IResourceLoader.NULL.
        if (ld == null) {
            _resLoader = IResourceLoader.NULL;
        } else {
            _resLoader = ld;
        }
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private Cocos2dxGLSurfaceView mGLSurfaceView;

    private Cocos2dxHandler mHandler;

    // ===========================================================
    // Getter & Setter
    // ===========================================================
    protected Cocos2dxGLSurfaceView getCocos2dxGlSurfaceView() {
        // Builds a new view on each call; onCreate calls it once and keeps the result, so an
        // override supplies the activity's only view.
        return new Cocos2dxGLSurfaceView(this);
    }

    // ===========================================================
    // Methods
    // ===========================================================
    protected abstract void init(Cocos2dxGLSurfaceView rView);

	protected void onStartCreateView(Bundle savedInstanceState) {
		
	}

    /**
     * Final, so subclasses customise creation only through onStartCreateView, getResourceLoader,
     * getCocos2dxGlSurfaceView, init and onFinishedCreateView.
     */
    @Override
    final protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the loader, context, handler and view exist.
        this.onStartCreateView(savedInstanceState);

        setupResLoader(getResourceLoader());

        sContext = this;

        // Only built here; registration waits for onResume.
        this.bReceiver = new LDBatteryReceiver(this);

        this.mHandler = new Cocos2dxHandler(this);

        this.mGLSurfaceView = getCocos2dxGlSurfaceView();

        // init gets the view before Cocos2dxHelper.init runs, with the handler and loader already
        // in place.
        this.init(this.mGLSurfaceView);

        Cocos2dxHelper.init(this, this);

        // This is the last step, so the hook sees the whole setup.
        this.onFinishedCreateView(savedInstanceState);
    }

    protected void onFinishedCreateView(Bundle savedInstanceState) {

    }

    /**
     * Default loader; subclasses override this to return their own.
     */
    protected IResourceLoader getResourceLoader() {
        return IResourceLoader.NULL;
    }

    protected boolean isMakeBackgroundTransparent() {
        return false;
    }

    @Override
    protected void onPause() {
        // The framework callback runs first, then the helper and view, then the receiver;
        // unregistering a receiver that is not registered throws IllegalArgumentException, which
        // the matching registration in onResume prevents.
        super.onPause();
        Cocos2dxHelper.onPause();
        mGLSurfaceView.onPause();
        unregisterReceiver(this.bReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Cocos2dxHelper.onResume();
        mGLSurfaceView.onResume();

        // Registered on every resume with LDBatteryReceiver's filter and removed on every pause,
        // so updates arrive only while the activity is in the foreground.
        registerReceiver(this.bReceiver, LDBatteryReceiver.getFilter());
    }

    @Override
    public void finish() {
        super.finish();
        // handleOnExit runs after super.finish, on every finish call.
        handleOnExit();
    }

    protected abstract void handleOnExit();

    @Override
    public final void runOnGLThread(Runnable r) {
        mGLSurfaceView.queueEvent(r);
    }

    @Override
    public final void showDialog(String message, String title) {
        // Posted to mHandler instead of acting here; the handler reacts to HANDLER_SHOW_DIALOG
        // with the DialogMessage as obj.
        Message msg = new Message();
        msg.what = Cocos2dxHandler.HANDLER_SHOW_DIALOG;
        msg.obj = new Cocos2dxHandler.DialogMessage(message, title);
        this.mHandler.sendMessage(msg);
    }

    @Override
    public final void showEditTextDialog(String title, String content,
            int inputMode, int inputFlag, int returnType, int maxLength) {
        Message msg = new Message();
        msg.what = Cocos2dxHandler.HANDLER_SHOW_EDITBOX_DIALOG;
        msg.obj = new Cocos2dxHandler.EditBoxMessage(title, content, inputMode,
                inputFlag, returnType, maxLength);
        this.mHandler.sendMessage(msg);
    }

    @Override
    public void addSpritesByResDir(String resDir, String plistFileName,
            boolean isBuiltin) {
        _resLoader.addSpritesByResDir(resDir, plistFileName, isBuiltin);
    }

    @Override
    public void addSpritesByResZip(String resZip, String plistFileName,
            boolean isBuiltin) {
        _resLoader.addSpritesByResZip(resZip, plistFileName, isBuiltin);
    }

    @Override
    public final void loadResDirAysc(String resDir, boolean isBuiltin,
            OnReplaceSenceListener listener) {
        _resLoader.loadResDirAysc(resDir, isBuiltin, listener);
    }

    /**
     * Deferred to the GL thread, through _resLoader like the other forwarding methods.
     */
    @Override
    public final void onReloadSceneByResDir(final String resDir,
            final boolean isBuiltin, final OnReplaceSenceListener listener) {
        // Goes through runOnGLThread, which queues the task on mGLSurfaceView.
        runOnGLThread(new Runnable() {

            @Override
            public void run() {
                _resLoader.loadResDirAysc(resDir, isBuiltin, listener);
            }

        });
    }

    @Override
    public final void loadResZipAysc(String zipRes) {
        _resLoader.loadResZipAysc(zipRes);
    }

    @Override
    public final void loadUnlockResDirAysc(String resDir, boolean isBuiltin,
            int state) {
        _resLoader.loadUnlockResDirAysc(resDir, isBuiltin, state);
    }

    @Override
    public final void sendCommandEvent(String command, String[] params,
            OnCommandEventListener listener) {
        _resLoader.sendCommandEvent(command, params, listener);
    }

    /**
     * Deferred to the GL thread, through _resLoader like the other forwarding methods.
     */
    @Override
    public final void onSendCommandEvent(final String command,
            final String[] params, final OnCommandEventListener listener) {
        runOnGLThread(new Runnable() {

            @Override
            public void run() {
                _resLoader.sendCommandEvent(command, params, listener);
            }

        });
    }

    @Override
    public final void onBatteryChange(String type, String state) {
        // Battery changes turn into a BatteryChange command with params {type, state} and
        // OnCommandEventListener.NULL as the listener.
        _resLoader.sendCommandEvent("BatteryChange", new String[] { type,
                state }, OnCommandEventListener.NULL);
    }

    @Override
    public final void screenShoot(String[] params,
            OnScreenShootListener listener) {
        _resLoader.screenShoot(params, listener);
    }

    @Override
    public final void changeFontInfo(String fontNames,
            String defaultFontSizeScale, String defaultTextAlignment,
            String defaultVerticalTextAlignment, String fontNamesBold,
            String defaultFontSizeScaleBold, String touchDownColor,
            OnScreenShootListener listener) {
        // Passed through unchanged, with an OnScreenShootListener as the callback.
        _resLoader.changeFontInfo(fontNames, defaultFontSizeScale,
                defaultTextAlignment, defaultVerticalTextAlignment,
                fontNamesBold, defaultFontSizeScaleBold, touchDownColor,
                listener);
    }

}
