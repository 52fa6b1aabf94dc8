/*
 * Runs one download from taskInfo.url to taskInfo.savePath, reports each state change to the
 * listener and stores it through DownloadDispatcher. Each run checks the network and then an
 * existing target file. It then either fetches the whole body into a ".tmp" file or resumes that
 * file with a Range request, and renames the file to the target once sizeLoaded equals size.
 * cancel() may be called from another thread. It sets a volatile flag that the read loops check
 * after each read, so a run stops at most one buffer later.
 */
package cn.zendezo;

import android.content.Context;

import cn.zendezo.core.DownloadInfo;
import cn.zendezo.core.DownloadStatus;
import cn.zendezo.task.DownloadDispatcher;
import cn.zendezo.task.SaveTask;
import co.jaldera.app.util.DeviceInfo;
import co.jaldera.app.util.FileHashUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

public final class DownloadTask implements Runnable {

	private final Context context;
	private final DownloadInfo taskInfo;
	private final DownloadListener listener;
	private volatile boolean paused = false;
	/**
	 * Volatile because cancel() runs on a different thread from run(); the loops read it between
	 * buffer reads.
	 */
	private volatile boolean cancelled = false;
	private final String expectedMd5;

	public DownloadTask(Context context, DownloadInfo info,
			DownloadListener listener) {
		this.context = context.getApplicationContext();
		taskInfo = info;
		expectedMd5 = null;
		this.listener = listener;
	}
	
	// number of bytes between two progress notifications
	private static long notifyStep(long totalSize)
	{
		if (totalSize < 2*1024*1024) {
			return (int)( totalSize >= 100 ? (totalSize/5) : totalSize);
		}else {
			return (int)( totalSize >= 100 ? (totalSize/25) : totalSize);
		}
	}

	private static void closeQuietly(InputStream inputStream) {
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}
	}

	private static void closeQuietly(OutputStream outputStream) {
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (IOException e) {
			}
		}
	}

	private static void closeQuietly(RandomAccessFile randomAccessFile) {
		if (randomAccessFile != null) {
			try {
				randomAccessFile.close();
			} catch (IOException e) {
			}
		}
	}

	/***
	 * cancel a download task
	 * */
	public final synchronized void cancel() {
		cancelled = true;
	}

	/**
	 * A task is identified by the id and type pair of its DownloadInfo.
	 */
	public final boolean matches(long id, int type) {
		return (this.taskInfo.id == id && this.taskInfo.type == type);
	}

	@Override
	public final void run() {
		// With no context the task returns at once, with no listener callback and no state change.
		if (context == null) {
			return;
		}
		// Without a network, partly loaded tasks are paused and kept; tasks with nothing loaded
		// end as errors and are dropped from the database.
		if (!DeviceInfo.getInstance().isNetworkConnected()) {
			// no network connection,need resume later
			if (this.taskInfo.sizeLoaded > 0) {
				taskInfo.state = DownloadStatus.Pause;
				DownloadDispatcher.getInstance(context).updateAsync(taskInfo);
				listener.onPause(taskInfo);
			} else {
				taskInfo.state = DownloadStatus.Error;
				DownloadDispatcher.getInstance(context).deleteAsync(taskInfo);
				listener.onError(taskInfo);
			}
			return ;
		}
		
		// Read before the state becomes Downloading: a task that failed before starts over.
		final boolean failedBefore = taskInfo.state == DownloadStatus.Error;
		// The state is Downloading before onStart, so the listener sees it as started.
		taskInfo.state = DownloadStatus.Downloading;
		listener.onStart(taskInfo);
		final DownloadDispatcher dispatcher = DownloadDispatcher
				.getInstance(context);
		// The stored record is removed first; when needSave is set, a SaveTask is queued on the
		// dispatcher's executor with this info.
		dispatcher.deleteAsync(taskInfo);
		if (taskInfo.needSave) {
			dispatcher.executor.execute(new SaveTask(dispatcher, taskInfo));
		}
		File saveFile = new File(taskInfo.savePath);
		// Creates the target's folders so the later FileOutputStream or RandomAccessFile can
		// create the temp file.
		new File(saveFile.getParent()).mkdirs();
		if (saveFile.exists()) {
			// an existing file with the expected md5 counts as finished
			File existingFile = new File(taskInfo.savePath);
			if (existingFile.exists() && FileHashUtils.isNotEmpty(expectedMd5)
					&& FileHashUtils.getMd5(existingFile).equalsIgnoreCase(expectedMd5)) {
				HttpConnector connector = DefaultHttpConnector
						.getInstance(context);
				HttpURLConnection connection = null;
				try {
					// The URL is still requested and its status read, but the result and any
					// exception are ignored; the task completes either way.
					connection = connector.openConnection(taskInfo.url);
					connection.connect();
					connection.getResponseCode();
					connection.disconnect();
				} catch (Exception e) {
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
				// download cmplete
				taskInfo.state = DownloadStatus.Complete;
				// Size and sizeLoaded both take the existing file's length, so progress shows
				// 100%.
				taskInfo.size = saveFile.length();
				taskInfo.sizeLoaded = taskInfo.size;
				dispatcher.updateAsync(taskInfo);
				listener.onComplete(taskInfo);
				return;
			} else {
				// Any existing file that fails the MD5 check is deleted, so a stale target is
				// never reported as finished.
				saveFile.delete();
			}
		}
		BufferedInputStream bufferedInputStream = null;
		BufferedOutputStream bufferedOutputStream = null;
		RandomAccessFile randomAccessFile = null;
		HttpConnector httpConnector = null;
		// A 100 KiB buffer is shared by both read loops; each read fills at most this much.
		final byte[] buffer = new byte[1024 * 100];
		// Data always goes to savePath plus ".tmp" and becomes the target only through a rename
		// after completion.
		final File tmpSaveFile = new File(taskInfo.savePath + ".tmp");
		try {
			httpConnector = DefaultHttpConnector.getInstance(context);
			// Starts over from byte zero after an error, with nothing loaded, with no known size,
			// or when the temp file is gone.
			if (failedBefore || taskInfo.size < 0
					|| taskInfo.sizeLoaded == 0 || !tmpSaveFile.exists()) 
			{
				// first time download, or download fail
				taskInfo.sizeLoaded = 0;
				// FileOutputStream truncates any old temp file, matching sizeLoaded reset to 0.
				bufferedOutputStream = new BufferedOutputStream(
						new FileOutputStream(tmpSaveFile));
				HttpURLConnection urlConnection = httpConnector
						.openConnection(taskInfo.url);
				int responseCodeConnect = httpConnector.connectAndGetCode(urlConnection);
				// Only 200 starts a fresh download; any other code, including -1 from
				// connectAndGetCode, deletes both files and reports onError.
				if (responseCodeConnect == HttpURLConnection.HTTP_OK) {	//generally success is 200,but we also support 206
					taskInfo.state = DownloadStatus.Downloading;
					// getContentLength returns -1 when the server sends no length.
					taskInfo.size = urlConnection.getContentLength();
					listener.onProgress(taskInfo);		//first notify,loadSize=0,Status=Downloading,Size=totalSize
					dispatcher.updateAsync(taskInfo);	//first update
					int downloadCount = 0;
					final int notifyCount = (int) notifyStep(taskInfo.size);
					bufferedInputStream = new BufferedInputStream(
							urlConnection.getInputStream());
					while (true) {
						int count = bufferedInputStream.read(buffer);
						if (count == -1)
						{
							break;
						}
						// The chunk just read is dropped, so sizeLoaded counts only bytes written
						// to the file. A cancel is reported after the loop.
						if (this.cancelled) {
							break;
						}else if (this.paused) {
							taskInfo.state = DownloadStatus.Pause;
							listener.onPause(taskInfo);
							break;
						}else {
							bufferedOutputStream.write(buffer, 0, count);
							bufferedOutputStream.flush();
						}
						taskInfo.sizeLoaded += count;
						downloadCount += count;
						// onProgress fires once more than notifyCount bytes have arrived since the
						// last call, after which the counter restarts.
						if (downloadCount > notifyCount) {
							downloadCount = 0;
							listener.onProgress(taskInfo);
						}
					}// end while
					bufferedOutputStream.flush();
					
					if (taskInfo.sizeLoaded == taskInfo.size) {
						taskInfo.state = DownloadStatus.Complete;
						saveFile.delete();
						// The old target is deleted before the rename, so the temp file can take
						// its name.
						tmpSaveFile.renameTo(saveFile);
						listener.onComplete(taskInfo);
					}else if ( this.cancelled ) {
						taskInfo.state = DownloadStatus.Error;
						listener.onCancel(taskInfo);
					}else if ( this.paused && taskInfo.sizeLoaded > 0) {
						listener.onPause(taskInfo);
					}else {
						// Any other ending, such as a short body, discards both files, so the next
						// run starts from zero.
						taskInfo.state = DownloadStatus.Error;
						tmpSaveFile.delete();
						saveFile.delete();
						listener.onError(taskInfo);
					}
					dispatcher.updateAsync(taskInfo);
				} else {
					taskInfo.state = DownloadStatus.Error;
					tmpSaveFile.delete();
					saveFile.delete();
					listener.onError(taskInfo);
				}
			}
			else 
			{
				//resume download,then rename file
				randomAccessFile = new RandomAccessFile(tmpSaveFile, "rw");
				// The temp file is extended to the full size, and each chunk is written at its own
				// offset.
				randomAccessFile.setLength(taskInfo.size);
				HttpURLConnection urlConnection = httpConnector
						.openConnection(taskInfo.url);
				// For size 1000 with 400 bytes loaded this sends "bytes=400-999", asking only for
				// the missing tail.
				urlConnection.setRequestProperty("Range", "bytes="
						+ taskInfo.sizeLoaded + "-" + (taskInfo.size-1));
				int responseCodeConnect = httpConnector.connectAndGetCode(urlConnection);
				int downloadCount = 0;
				final int notifyCount = (int) notifyStep(taskInfo.size);
				// A resume needs 206 Partial Content; any other reply deletes the temp file and
				// sets sizeLoaded to -1, so the next run starts over.
				if (responseCodeConnect == HttpURLConnection.HTTP_PARTIAL) {
					taskInfo.state = DownloadStatus.Downloading;
					listener.onProgress(taskInfo);
					dispatcher.updateAsync(taskInfo);
					bufferedInputStream = new BufferedInputStream(
							urlConnection.getInputStream());
					while ( true ) {
						int count = bufferedInputStream.read(buffer);
						if (count == -1)
						{
							break;
						}
						if (this.cancelled) {
							taskInfo.state = DownloadStatus.Error;
							listener.onCancel(taskInfo);
							break;
						}else if (this.paused) {
							taskInfo.state = DownloadStatus.Pause;
							listener.onPause(taskInfo);
							break;
						}
						// Seeking to sizeLoaded places each chunk right after the bytes already on
						// disk.
						randomAccessFile.seek(taskInfo.sizeLoaded);
						randomAccessFile.write(buffer, 0, count);
						taskInfo.sizeLoaded += count;
						downloadCount += count;
						if (downloadCount > notifyCount) {
							downloadCount = 0;
							listener.onProgress(taskInfo);
						}
					}// end while
				} else {
					tmpSaveFile.delete();
					taskInfo.sizeLoaded = -1;
					taskInfo.state = DownloadStatus.Error;
					listener.onError(taskInfo);
				}
				// This check runs after success and failure alike, so a resume that filled the
				// file completes here.
				if (taskInfo.sizeLoaded == taskInfo.size) {
					taskInfo.state = DownloadStatus.Complete;
					tmpSaveFile.renameTo(saveFile);
					listener.onComplete(taskInfo);
				}
				dispatcher.updateAsync(taskInfo);
			}
		} catch (Exception e) {
			
			e.printStackTrace();
			
			// After an exception, a task that has bytes loaded is paused so its temp file can be
			// resumed; one with nothing loaded fails.
			if (taskInfo.sizeLoaded > 0) {
				taskInfo.state = DownloadStatus.Pause;
				listener.onPause(taskInfo);
			}else {
				taskInfo.state = DownloadStatus.Error;
				listener.onError(taskInfo);
			}
		} finally {
			// Whatever happened in the try block, the final state is stored and all streams are
			// closed.
			dispatcher.updateAsync(taskInfo);
			closeQuietly(bufferedOutputStream);
			closeQuietly(bufferedInputStream);
			closeQuietly(randomAccessFile);
		}
	}

}
