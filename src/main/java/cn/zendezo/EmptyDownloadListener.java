/*
 * A listener that does nothing for every callback; DownloadListener.EMPTY holds its shared
 * instance for callers that want no download events.
 */
package cn.zendezo;

import cn.zendezo.core.DownloadInfo;

final class EmptyDownloadListener implements DownloadListener {
    @Override
    public final void onStart(final DownloadInfo info) {}

    @Override
    public final void onProgress(final DownloadInfo info) {}

    @Override
    public final void onComplete(final DownloadInfo info) {}

    @Override
    public final void onError(final DownloadInfo info) {}

    @Override
    public final void onPause(final DownloadInfo info) {}

    @Override
    public final void onCancel(final DownloadInfo info) {}
}
