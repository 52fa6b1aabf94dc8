/*
 * Deletes one record's row by id and type on the dispatcher thread. It then pauses 10 ms before
 * the next queued task, ignoring an interrupt during that pause.
 */
package cn.zendezo.task;

import cn.zendezo.core.DownloadInfo;

/**
 * 从数据库中删除
 */
final class DeleteTask implements Runnable {
    final DownloadDispatcher dispatcher;
    private final DownloadInfo info;

    DeleteTask(DownloadDispatcher dispatcher, DownloadInfo info) {
        this.dispatcher = dispatcher;
        this.info = info;
    }

    @Override
    public void run() {
        dispatcher.dao.delete(info);
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
        }
    }
}
