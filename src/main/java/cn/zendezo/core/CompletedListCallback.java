/*
 * Receives the completed rows loaded from the database and installs them as the manager's
 * completed list, with each record marked as already verified.
 */
package cn.zendezo.core;

import cn.zendezo.task.ResultCallback;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 获取所有已完成的列表
 */
final class CompletedListCallback implements ResultCallback {

    final DownloadManager manager;

    CompletedListCallback(DownloadManager downloadManager) {
        manager = downloadManager;
    }

    @Override
    public void onResult(Object result) {
        List list = (List) result;
        // Replaces the list as a whole, so entries the manager added before this load ran are not
        // kept. The copy-on-write list lets other threads iterate it while it changes.
        manager.completedDownloads = new CopyOnWriteArrayList();
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            DownloadInfo info = (DownloadInfo) iterator.next();
            // Rows loaded here are finished files, so no integrity check is requested for them.
            info.needsVerify = false;
            manager.completedDownloads.add(info);
        }
    }
}
