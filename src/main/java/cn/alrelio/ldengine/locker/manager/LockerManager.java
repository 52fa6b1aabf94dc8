/*
 * Process-wide singleton that holds the locker Activity, screen size, scale factors, a Handler and
 * a Context, plus static resource paths. Whichever getInstance overload runs first picks the
 * constructor. The Context one rebases every path under the app files directory and stores the
 * application context. The no-argument one keeps the default paths and leaves context null until
 * setContext. Later calls return that same instance and ignore any Context passed.
 */
package cn.alrelio.ldengine.locker.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import cn.alrelio.ldengine.locker.model.SignatureBean;

public class LockerManager {

	private static LockerManager instance;

	private Activity lockerActivity;// 锁屏的Activity
	private float screenHeight;// 屏幕高度
	private float screenWidth;// 屏幕宽度

	/**
	 * Both scale factors default to 1, meaning no scaling until they are set.
	 */
	private float scaleXValue = 1f;// x的参考区间值
	private float scaleYValue = 1f;// y的参考区间值

	private Handler handler;
	private Context context;

	public static String STORAGE_PATH = "/data/data//";
	public static String ROOT_LOCKER_PATH = STORAGE_PATH
			+ "ldengine/locker/resource/";
	public static String ROOT_WALLPAPER_PATH = STORAGE_PATH
			+ "ldengine/wallpaper/resource/";
	public static String ROOT_WALLPAPER_PATH2 = STORAGE_PATH
			+ "ldengine/wallpaper2/resource/";
	/**
	 * Initialized from the default paths at class load; the Context constructor resets it to the
	 * rebased ROOT_WALLPAPER_PATH.
	 */
	public static String ROOT_CURRENT_PATH = ROOT_WALLPAPER_PATH;
	public static final int WALLPAPER1 = 1;//第一个壁纸
	public static final int WALLPAPER2 = 2;//第二个壁纸

	private LockerManager(Context context) {
		this.context = context.getApplicationContext();
		// STORAGE_PATH must be set first because each later path is built from it; for a files dir
		// of /a/files, ROOT_LOCKER_PATH becomes /a/files/ldengine/locker/resource/.
		STORAGE_PATH = context.getFilesDir().toString() + "/";
		ROOT_LOCKER_PATH = STORAGE_PATH + "ldengine/locker/resource/";
		ROOT_WALLPAPER_PATH = STORAGE_PATH + "ldengine/wallpaper/resource/";
		ROOT_WALLPAPER_PATH2 = STORAGE_PATH + "ldengine/wallpaper2/resource/";
		ROOT_CURRENT_PATH = ROOT_WALLPAPER_PATH;
	}

	private LockerManager() {
	}

	public static LockerManager getInstance() {
		if (null == instance) {
			instance = new LockerManager();
		}
		return instance;
	}

	public static LockerManager getInstance(Context context) {
		if (null == instance) {
			instance = new LockerManager(context);
		}
		return instance;

	}

	// 添加签名消息
	public void addSignatureByBean(SignatureBean signatureBean) {
		removeSignatureByLastBean();
	}

	// 删除上次的签名信息
	public void removeSignatureByLastBean() {
	}

	/**
	 * 结束锁屏Activity
	 */
	public void finish() {
		// Needs setLockerActivity first; with no Activity set this throws NullPointerException.
		this.lockerActivity.finish();
	}

	/**
	 * 将界面退到后台
	 */
	public void moveTaskToBack() {
		// Passing false moves the task back only when this Activity is the root of its task.
		this.lockerActivity.moveTaskToBack(false);
	}

	public float getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(float screenWidth) {
		this.screenWidth = screenWidth;
	}

	public float getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(float screenHeight) {
		this.screenHeight = screenHeight;
	}

	public Activity getLockerActivity() {
		return lockerActivity;
	}

	public void setLockerActivity(Activity lockerActivity) {
		this.lockerActivity = lockerActivity;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setScaleXValue(float scaleXValue) {
		this.scaleXValue = scaleXValue;
	}

	public void setScaleYValue(float scaleYValue) {
		this.scaleYValue = scaleYValue;
	}

	public float getScaleXValue() {
		return scaleXValue;
	}

	public float getScaleYValue() {
		return scaleYValue;
	}

}
