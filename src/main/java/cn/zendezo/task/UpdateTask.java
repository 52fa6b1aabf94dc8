/*
 * Rewrites a record's time, sizes and state in its row. updateAsync queues it on the dispatcher's
 * single thread, so writes apply in queue order.
 */
package cn.zendezo.task;

import cn.zendezo.core.DownloadInfo;

/**
 * 更新数据库
 */
final class UpdateTask implements Runnable {
    final DownloadDispatcher dispatcher;
    private final DownloadInfo info;

    UpdateTask(DownloadDispatcher dispatcher, DownloadInfo info) {
        this.dispatcher = dispatcher;
        this.info = info;
    }

    @Override
    public void run() {
        dispatcher.dao.update(info);
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
        }
    }
}
