/*
 * Abstract Activity version of the same host, with the view kept in a static field shared by all
 * instances and the window flagged to dismiss the keyguard. onCreate is final and runs a fixed
 * setup order, ending with a background thread that waits for the renderer and may queue a pause
 * on the GL thread. onPause and onResume set the volatile visibility flag that this thread reads,
 * and they drive the helper, the shared view and the battery receiver; finish calls handleOnExit.
 * Most interface methods forward to a pluggable IResourceLoader, and two of them are deferred to
 * the GL thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;

import co.jaldera.extension.LDBatteryReceiver;
import co.jaldera.extension.OnBatteryChangeListener;
import co.jaldera.extension.OnCommandEventListener;
import co.jaldera.extension.OnNativeCallbackListener;
import co.jaldera.extension.OnReplaceSenceListener;
import co.jaldera.extension.OnScreenShootListener;

public abstract class Cocos2dxBaseUnlockActivity extends Activity implements
        OnBatteryChangeListener, OnNativeCallbackListener,
        Cocos2dxHelper.Cocos2dxHelperListener, IResourceLoader {
    // ===========================================================
    // Constants
    // ===========================================================

    private final static String TAG = Cocos2dxActivity.class.getSimpleName();

    /**
     * Static, so it keeps the last activity created; it is null before the first onCreate.
     */
    private static Context sContext = null;

    private IResourceLoader _resLoader = null;

    private LDBatteryReceiver bReceiver;

    public static Context getContext() {
        return sContext;
    }

    protected static final boolean isAndroidEmulator() {
        return true;
    }

    /**
     * 在后台线程中等待渲染器，必要时暂停引擎
     */
    private void pauseEngineIfNeededWhenCreated() {
        // Sleeps 500 ms per tick against a 5000 ms budget, so totalTime goes 4500, 4000 … 0 and
        // the loop ends after at most ten ticks; hasPassedForPause is checked only on the first
        // nine, and an interrupt also ends the wait.
        new Thread(new Runnable() {
            public void run() {
                int tickInterval = 500;
                int totalTime = tickInterval * 10;
                while (true) {
                    try {
                        Thread.sleep(tickInterval);
                        totalTime -= tickInterval;
                        if (totalTime <= 0) {
                            break;
                        }
                    } catch (InterruptedException e) {
                        break;
                    }

                    if (Cocos2dxRenderer.hasPassedForPause()) {
                        break;
                    }
                }

                // Called on every path out of the loop, before shouldPause decides whether to
                // pause.
                Cocos2dxRenderer.setIsActuallyEmulated();

                if (Cocos2dxRenderer.shouldPause()) {
                    // Read on this thread and captured for the queued task, which pauses that
                    // renderer on the GL thread after a 10 ms sleep.
                    final Cocos2dxRenderer renderer = sGLSurfaceView
                            .getRenderer();
                    sGLSurfaceView.queueEvent(new Runnable() {
                        public void run() {
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {

                            }
                            renderer.onPause();
                        }
                    });
                    // mIsVisable is set on the main thread and, being volatile, read fresh here;
                    // if visible, the view resumes right after the queued pause.
                    if (mIsVisable) {
                        sGLSurfaceView.onResume();// resume engine
                    }
                }
                // Runs whether or not a pause was queued, as the thread's last step.
                Cocos2dxRenderer.clearForPause();

            }
        }).start();

    }

    private void setupResLoader(IResourceLoader ld) {
        // A null loader becomes IResourceLoader.NULL, so later forwarding calls need no null
        // check.
        if (ld == null) {
            _resLoader = IResourceLoader.NULL;
        } else {
            _resLoader = ld;
        }
    }

    // ===========================================================
    // Fields
    // ===========================================================

    static Cocos2dxGLSurfaceView sGLSurfaceView;
    /**
     * Set false in onPause and true in onResume; it starts false, so a pause thread that finishes
     * before the first onResume does not resume the view.
     */
    volatile boolean mIsVisable = false;

    Cocos2dxHandler mHandler;

    // ===========================================================
    // Methods
    // ===========================================================
    protected abstract void init(Cocos2dxGLSurfaceView rView);

    protected void onStartCreateView(Bundle savedInstanceState) {

    }

    @Override
    final protected void onCreate(Bundle savedInstanceState) {
        // FLAG_DISMISS_KEYGUARD is added first, before super.onCreate and any view setup, so the
        // window asks the system to dismiss a non-secure keyguard when it is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        super.onCreate(savedInstanceState);
        // This hook runs before the loader, receiver, context, handler and view are set up.
        this.onStartCreateView(savedInstanceState);

        setupResLoader(getResourceLoader());
        this.bReceiver = new LDBatteryReceiver(this);

        sContext = this;

        this.mHandler = new Cocos2dxHandler(this);

        // The view is created once, from the application context, and reused by later activity
        // instances, so init receives the same view each time.
        if (sGLSurfaceView == null) {
            sGLSurfaceView = new Cocos2dxGLSurfaceView(getApplicationContext());
        }

        this.init(sGLSurfaceView);

        // Helper init comes after init has configured the view.
        Cocos2dxHelper.init(this, this);
        this.onFinishedCreateView(savedInstanceState);

        // Started last, because the thread uses sGLSurfaceView and reads mIsVisable.
        pauseEngineIfNeededWhenCreated();
    }

    protected void onFinishedCreateView(Bundle savedInstanceState) {

    }

    protected IResourceLoader getResourceLoader() {
        return IResourceLoader.NULL;
    }

    protected boolean isMakeBackgroundTransparent() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is cleared before the view pauses, so a pause thread that reads it after this
        // point does not resume the view.
        this.mIsVisable = false;
        Cocos2dxHelper.onPause();
        sGLSurfaceView.onPause();

        // Matches the registration in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(this.bReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mIsVisable = true;

        Cocos2dxHelper.onResume();
        sGLSurfaceView.onResume();

        registerReceiver(this.bReceiver, LDBatteryReceiver.getFilter());
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, on every finish call.
        handleOnExit();
    }

    protected abstract void handleOnExit();

    @Override
    public final void runOnGLThread(Runnable r) {
        sGLSurfaceView.queueEvent(r);
    }

    @Override
    public final void showDialog(String message, String title) {
        // Posted to mHandler, which acts on HANDLER_SHOW_DIALOG, rather than shown here.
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
        // Queued directly on the shared static view, the same route that runOnGLThread uses.
        sGLSurfaceView.queueEvent(new Runnable() {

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
    public void sendCommandEvent(String command, String[] params,
            OnCommandEventListener listener) {
        _resLoader.sendCommandEvent(command, params, listener);
    }

    /**
     * Deferred to the GL thread, through _resLoader like the other forwarding methods.
     */
    @Override
    public final void onSendCommandEvent(final String command,
            final String[] params, final OnCommandEventListener listener) {
        sGLSurfaceView.queueEvent(new Runnable() {

            @Override
            public void run() {
                _resLoader.sendCommandEvent(command, params, listener);
            }

        });
    }

    @Override
    public final void onBatteryChange(String type, String state) {
        // Battery changes become a BatteryChange command with params {type, state} and
        // OnCommandEventListener.NULL as the listener.
        _resLoader.sendCommandEvent("BatteryChange", new String[] { type,
                state }, OnCommandEventListener.NULL);
    }

    @Override
    public final void screenShoot(String[] params,
            OnScreenShootListener listener) {
        _resLoader.screenShoot(params, listener);
    }

}
