/*
 * Writes a record's full row through insert, which replaces any row with the same id and type. It
 * then sleeps 10 ms, ignoring interrupts.
 */
package cn.zendezo.task;

import cn.zendezo.core.DownloadInfo;

/**
 * 保存到数据库
 */
public final class SaveTask implements Runnable {
    final DownloadDispatcher          dispatcher;
    private final DownloadInfo        info;

    public SaveTask(DownloadDispatcher dispatcher, DownloadInfo info) {
        this.dispatcher = dispatcher;
        this.info = info;
    }

    @Override
    public void run() {
        dispatcher.dao.insert(info);
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
        }
    }
}
