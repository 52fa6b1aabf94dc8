package cn.alrelio.ldengine.locker.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.provider.MediaStore;

import cn.alrelio.ldengine.locker.manager.LockerManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Util {

	static boolean isOpen = false;// 闪光灯是否开启
	static Camera camera;

	public static boolean isLegalString(String str) {
		// Also rejects any string ending in "null", for example "pathnull", not only the exact
		// word.
		return null != str && !"".equals(str) && !"null".equals(str)
				&& !str.endsWith("null");
	}

	/**
	 * 打开照相
	 */
	public static void openCamera() {
		LockerManager.getInstance().getLockerActivity()
				.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						LockerManager.getInstance().getLockerActivity()
								.startActivity(intent);
					}
				});
	}

	/**
	 * 打开闪光灯
	 */
	public static void openLighter() {
		LockerManager.getInstance().getLockerActivity()
				.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							// Each call toggles the torch: the first opens the camera and lights
							// it, the next stops and releases it. isOpen and camera are static, so
							// the state is shared by every caller.
							if (!isOpen) {
								camera = Camera.open();
								Parameters mParameters = camera.getParameters();
								mParameters
										.setFlashMode(Parameters.FLASH_MODE_TORCH);
								camera.setParameters(mParameters);
								camera.startPreview();
								isOpen = true;
							} else {
								camera.stopPreview();
								camera.release();
								isOpen = false;
							}
						} catch (Exception e) {
							e.printStackTrace();
							// A camera that would not light is released, so a later open finds it free.
							if (!isOpen && camera != null) {
								camera.release();
							}
						}
					}
				});
	}

	/**
	 * 将图片以JPEG格式保存到指定目录
	 * 
	 * @param bm
	 * @param fileName
	 * @param strDir
	 */
	public static void saveFile(Bitmap bm, String fileName, String strDir)
			throws IOException {
		File folder = new File(strDir);
		if (!folder.exists()) {
			// Missing parent directories are created too. strDir must end with a separator, since
			// the file name is appended directly.
			folder.mkdirs();
		}
		File myCaptureFile = new File(strDir + fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		// JPEG at quality 80. The stream is closed even if compress throws.
		try {
			bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
		} finally {
			bos.close();
		}
	}

	/**
	 * 保存预览图
	 * 
	 * @param url
	 * @param fileName
	 * @param strDir
	 */
	public static void savePrePicture(final String url, final String fileName,
			final String strDir) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.outWidth = 100;
					options.outHeight = 178;
					options.inJustDecodeBounds = false;
					options.inPreferredConfig = Bitmap.Config.ARGB_4444;
					options.inPurgeable = true;
					options.inInputShareable = true;
					// A sample size of 4 decodes at a quarter of the width and height, for example
					// 1080x1920 becomes 270x480. The outWidth and outHeight values set above do
					// not limit the decode.
					options.inSampleSize = 4;// 宽高缩小为原来的四分之一
					// decodeFile returns null for an unreadable file; saveFile then throws, and
					// the catch below only logs it.
					Bitmap bm = BitmapFactory.decodeFile(url, options);
					saveFile(bm, fileName, strDir);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

}
