/*
 * Reads every stored row on the dispatcher thread and hands the list to the callback on that same
 * thread. The list may be null if the query failed. It then pauses 10 ms.
 */
package cn.zendezo.task;

import java.util.List;

/**
 * 加载数据库中的所有数据
 */
public final class LoadAllTask implements Runnable {
    final DownloadDispatcher     dispatcher;
    private final ResultCallback callback;

    public LoadAllTask(DownloadDispatcher dispatcher, ResultCallback callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    @Override
    public void run() {
        List list = dispatcher.dao.loadAll();
        callback.onResult(list);
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
        }

    }
}
