/*
 * Receives every stored row and builds the manager's full list. Entries with size 0 are dropped,
 * and unfinished ones are reset to paused.
 */
package cn.zendezo.core;

import cn.zendezo.task.DownloadDispatcher;
import cn.zendezo.task.ResultCallback;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 获取数据库所有列表
 */
final class InitialListCallback implements ResultCallback {

    final DownloadManager manager;

    InitialListCallback(DownloadManager downloadManager) {
        manager = downloadManager;
    }

    @Override
    public void onResult(Object result) {
        List results = (List) result;
        manager.allDownloads = new CopyOnWriteArrayList();
        for (Iterator iterator = results.iterator(); iterator.hasNext();) {
            DownloadInfo info = (DownloadInfo) iterator.next();
            // A record with size 0 is deleted from the database and left out of the list.
            if (info.size == 0) {
                DownloadDispatcher.getInstance(manager.context).deleteAsync(info);
                continue;
            }
            // Downloading, Waiting and Error all load as Pause, since no task is running for them
            // yet. Complete rows skip verification.
            if (info.state == DownloadStatus.Downloading || info.state == DownloadStatus.Waiting
                    || info.state == DownloadStatus.Error) {
                info.state = DownloadStatus.Pause;
            } else if (info.state == DownloadStatus.Complete) {
                info.needsVerify = false;
            }
            manager.allDownloads.add(info);
        }

    }
}
