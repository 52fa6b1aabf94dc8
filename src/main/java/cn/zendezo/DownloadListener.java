/*
 * Callbacks that DownloadTask invokes as a download changes state; EMPTY is a shared listener that
 * ignores every event.
 */
package cn.zendezo;

import cn.zendezo.core.DownloadInfo;

public interface DownloadListener {
	void onStart(DownloadInfo info);

	void onProgress(DownloadInfo info);

	void onComplete(DownloadInfo info);

	void onError(DownloadInfo info);

	void onPause(DownloadInfo info);

	void onCancel(DownloadInfo info);

	public static final DownloadListener EMPTY = new EmptyDownloadListener();
}
