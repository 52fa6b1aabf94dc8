/*
 * Abstract Android Service that hosts a Cocos2dx GL surface view and the pieces around it: a
 * message handler for dialogs, a battery receiver, and a pluggable IResourceLoader that most
 * interface methods forward to. onCreate runs a fixed order: subclass hook, loader setup, static
 * context, handler, the shared static view (built once), battery receiver, subclass init, helper
 * init, second hook, and finally a background thread that may pause the renderer. The protected
 * onPause and onResume toggle the visibility flag, the helper, the view and the battery receiver,
 * and must alternate because the receiver is registered only between them.
 */
package org.cocos2dx.lib;

import android.app.Service;
import android.content.Context;
import android.os.Message;

import co.jaldera.extension.LDBatteryReceiver;
import co.jaldera.extension.OnBatteryChangeListener;
import co.jaldera.extension.OnCommandEventListener;
import co.jaldera.extension.OnNativeCallbackListener;
import co.jaldera.extension.OnReplaceSenceListener;
import co.jaldera.extension.OnScreenShootListener;

abstract class BaseUnlockService extends Service implements
		OnBatteryChangeListener, OnNativeCallbackListener,
		Cocos2dxHelper.Cocos2dxHelperListener, IResourceLoader {

	private static final String TAG = Cocos2dxActivity.class.getSimpleName();
	private static Context sContext = null;
	private IResourceLoader _resLoader = null;
	private LDBatteryReceiver bReceiver;

	protected static final boolean isAndroidEmulator() {
		return true;
	}

	/**
	 * 在后台线程中等待渲染器，必要时暂停引擎
	 */
	private void pauseEngineIfNeededWhenCreated() {
		// Polls every 500 ms against a 5000 ms budget: totalTime drops 4500, 4000 … 0, so there
		// are at most ten sleeps, and hasPassedForPause is checked only after the first nine; an
		// interrupt also ends the wait early.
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

				// Runs whether the wait ended by timeout, by interrupt or by the renderer passing,
				// and before shouldPause is asked.
				Cocos2dxRenderer.setIsActuallyEmulated();

				if (Cocos2dxRenderer.shouldPause()) {
					// The renderer is read on this background thread and captured, so the queued
					// task pauses that instance on the GL thread.
					final Cocos2dxRenderer renderer = sGLSurfaceView
							.getRenderer();
					sGLSurfaceView.queueEvent(new Runnable() {
						public void run() {
							try {
								Thread.sleep(10);
							} catch (InterruptedException e) {

							}
							// Reached even if the 10 ms sleep is interrupted, because the
							// exception is swallowed.
							renderer.onPause();
						}
					});
					// mIsVisable is written on the main thread; being volatile, it is read fresh here.
					if (mIsVisable) {
						sGLSurfaceView.onResume();// resume engine
					}
				}

			}
		}).start();

	}

	private void setupResLoader(IResourceLoader ld) {
		if (ld == null) {
			// A null from getResourceLoader becomes IResourceLoader.NULL, so once onCreate has run
			// the forwarding methods can call _resLoader without a null check.
			_resLoader = IResourceLoader.NULL;
		} else {
			_resLoader = ld;
		}
	}

	private volatile boolean mIsVisable = false;

	// ===========================================================
	// Fields
	// ===========================================================

	private static Cocos2dxGLSurfaceView sGLSurfaceView;

	Cocos2dxHandler mHandler;

	/**
	 * Holds the most recently created service; it stays null until onCreate has run.
	 */
	public static Context getContext() {
		return sContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// This hook runs before anything else is set up, so an override cannot use the handler,
		// view or loader yet.
		onStartCreateView();
		setupResLoader(getResourceLoader());
		sContext = this;
		this.mHandler = new Cocos2dxHandler(this);
		// The view is static and is built only when none exists yet, from the application context;
		// later service instances reuse it and pass the same view to init.
		if (sGLSurfaceView == null) {
			sGLSurfaceView = new Cocos2dxGLSurfaceView(getApplicationContext());
		}

		// Created here but registered only in onResume.
		bReceiver = new LDBatteryReceiver(this);

		init(sGLSurfaceView);

		Cocos2dxHelper.init(this, this);

		onFinishedCreateView();

		// Started last, once the view and helper exist, because the thread uses sGLSurfaceView.
		pauseEngineIfNeededWhenCreated();
	}

	protected void onFinishedCreateView() {

	}

	// ===========================================================
	// Methods
	// ===========================================================
	protected abstract void init(Cocos2dxGLSurfaceView glsv);

	protected void onStartCreateView() {

	}

	protected boolean isMakeBackgroundTransparent() {
		return false;
	}

	protected IResourceLoader getResourceLoader() {
		return IResourceLoader.NULL;
	}

	protected void onPause() {
		this.mIsVisable = false;
		Cocos2dxHelper.onPause();
		sGLSurfaceView.onPause();

		// Unregistering a receiver that is not registered throws IllegalArgumentException, so this
		// call needs a prior onResume.
		unregisterReceiver(bReceiver);
	}

	protected abstract void handleOnExit();

	protected void onResume() {
		this.mIsVisable = true;
		Cocos2dxHelper.onResume();
		sGLSurfaceView.onResume();

		registerReceiver(bReceiver, LDBatteryReceiver.getFilter());
	}

	@Override
	public final void runOnGLThread(Runnable r) {
		sGLSurfaceView.queueEvent(r);
	}

	@Override
	public final void showDialog(String message, String title) {
		// The dialog is not shown here; the message is posted to mHandler, which acts on
		// HANDLER_SHOW_DIALOG.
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
	 * Runs on the GL thread, through _resLoader like the other forwarding methods.
	 */
	@Override
	public final void onReloadSceneByResDir(final String resDir,
			final boolean isBuiltin, final OnReplaceSenceListener listener) {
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
	 * Same as onReloadSceneByResDir: deferred to the GL thread, through _resLoader.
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
		// Battery updates become a BatteryChange command whose params are type then state, with
		// OnCommandEventListener.NULL passed as the listener.
		_resLoader.sendCommandEvent("BatteryChange", new String[] { type,
				state }, OnCommandEventListener.NULL);
	}

	@Override
	public final void screenShoot(String[] params,
			OnScreenShootListener listener) {
		_resLoader.screenShoot(params, listener);
	}

}
