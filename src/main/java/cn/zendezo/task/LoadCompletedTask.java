/*
 * Reads only the rows stored as complete and passes the list to the callback on the dispatcher
 * thread, then pauses 10 ms. The manager queues it after the full load, so it runs second.
 */
package cn.zendezo.task;

import java.util.List;

/**
 * 加载数据库中已下载完成的数据
 */
public final class LoadCompletedTask implements Runnable {
    final DownloadDispatcher     dispatcher;
    private final ResultCallback callback;

    public LoadCompletedTask(DownloadDispatcher dispatcher, ResultCallback callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    @Override
    public void run() {
        List list = dispatcher.dao.loadCompleted();
        callback.onResult(list);
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
        }
    }
}
