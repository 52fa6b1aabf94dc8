/*
 * Keeps the in-memory lists of downloads, starts and tracks download tasks, and forwards each
 * task's events to registered listeners. Construction queues two database loads on the
 * dispatcher's single thread: the full list first, then the completed list. Until a load finishes,
 * its list is null and the methods that use it skip it. resume adds a task to runningTasks and
 * hands it to the three-thread pool. The task reports back through the listener methods here,
 * which notify listeners and drop the task from runningTasks on complete, error or pause.
 */
package cn.zendezo.core;

import android.content.Context;

import cn.zendezo.DownloadListener;
import cn.zendezo.DownloadTask;
import cn.zendezo.task.DownloadDispatcher;
import cn.zendezo.task.LoadAllTask;
import cn.zendezo.task.LoadCompletedTask;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载管理类<br>
 * 该类使用单例<br>
 * 下载任务的管理，获取下载中和下载完成的相关列表，恢复下载，删除下载，添加下载任务 通过
 * {@link #getInstance(android.content.Context)}获取实例<br>
 */
public final class DownloadManager implements DownloadController, DownloadListener {

    /**
     * Lazily created under the class lock, like the dispatcher.
     */
    private static DownloadController instance;

    final Context                            context;
    /**
     * Stays true until the first listener is added. While it is true, onStart, onProgress and
     * onCancel return early and the other events skip notifying listeners.
     */
    private boolean                          idle = true;
    /**
     * Holds the tasks that have been started; findTask searches it by id and type so a download is
     * not started twice.
     */
    private final List                       runningTasks;
    private final List                       listeners;

    /**
     * 数据库中所有的下载列表
     */
    List  allDownloads;

    /**
     * 数据库中所有已完成的下载列表
     */
    List  completedDownloads;

    private final TaskPool                   taskPool;

    private DownloadManager(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold a
        // shorter-lived context.
        this.context = context.getApplicationContext();
        this.runningTasks = new CopyOnWriteArrayList();
        this.listeners = new CopyOnWriteArrayList();

        // The shared pool is created on first use; its three threads run all download tasks.
        if (TaskPool.instance == null) {
            TaskPool.instance = new TaskPool();
        }
        this.taskPool = TaskPool.instance;

        InitialListCallback initialListCallback = new InitialListCallback(this);
        DownloadDispatcher dispatcher = DownloadDispatcher.getInstance(this.context);
        // Both loads go to the dispatcher's single-thread executor, so the full list loads before
        // the completed list, and neither runs on the calling thread.
        dispatcher.executor.execute(new LoadAllTask(dispatcher, initialListCallback));

        CompletedListCallback completedListCallback = new CompletedListCallback(this);
        dispatcher.executor.execute(new LoadCompletedTask(dispatcher, completedListCallback));
    }

    /**
     * 获得 {@link DownloadController} 实例
     * 
     * @param context
     * @return DownloadController
     */
    public static synchronized DownloadController getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Walks runningTasks and returns the first task that matches id and type. It returns null when
     * none matches, including when the list is empty.
     */
    private DownloadTask findTask(long id, int type) {
        DownloadTask task = null;
        Iterator iterator = runningTasks.iterator();

        do {
            if (!iterator.hasNext()) {
                return null;
            }
            task = (DownloadTask) iterator.next();
        } while (!task.matches(id, type));
        return task;
    }

    private void removeTask(long id, int type) {
        DownloadTask task = findTask(id, type);
        if (task != null) {
            runningTasks.remove(task);
        }
    }

    @Override
    public void resume(long id, int type) {
        DownloadInfo info = getDownload(id, type);
        if (info == null) {
            return;
        }
        // Starts only a paused, failed or waiting record that has no running task, so a second
        // call does not start a second task. Records in Complete or Downloading are ignored.
        if ((info.state == DownloadStatus.Pause || info.state == DownloadStatus.Error || info.state == DownloadStatus.Waiting)
                && findTask(id, type) == null) {
            DownloadTask task = new DownloadTask(this.context, info, this);
            runningTasks.add(task);
            taskPool.executor.execute(task);
        }
    }

    @Override
    public void addDownload(DownloadInfo info) {
        // Adds are ignored until the full list has loaded. A record whose id and type already
        // exist is not added again.
        if (allDownloads == null) {
            return;
        }
        if (getDownload(info.id, info.type) == null) {
            allDownloads.add(info);
        }
    }

    @Override
    public void addListener(DownloadListener downloadListener) {
        if (downloadListener == null || listeners.contains(downloadListener)) {
            return;
        }
        listeners.add(downloadListener);
        // The first listener switches event forwarding on; nothing here switches it off again.
        if (idle) {
            idle = false;
        }
    }

    @Override
    public void delete(long id, int type) {
        DownloadInfo downloadInfo = getDownload(id, type);
        if (downloadInfo == null) {
            return;
        }
        // Listeners hear of the cancel first. Then the record leaves both lists, its task is
        // cancelled, and its database row and files are removed.
        onCancel(downloadInfo);
        // Either list may still be loading, and so be null.
        if (allDownloads != null) {
            allDownloads.remove(downloadInfo);
        }
        if (completedDownloads != null) {
            completedDownloads.remove(downloadInfo);
        }

        DownloadTask task = findTask(id, type);
        if (task != null) {
            task.cancel();
        }
        DownloadDispatcher downloadDispatcher = DownloadDispatcher.getInstance(context);
        // The row is deleted on the dispatcher thread; deleteAsync skips records whose enabled
        // flag is false.
        downloadDispatcher.deleteAsync(downloadInfo);

        // 删除本地文件
        new File(downloadInfo.savePath).delete();
        // Both the saved path and its .tmp sibling are deleted. A missing file only makes
        // File.delete return false; it does not throw.
        new File(downloadInfo.savePath + ".tmp").delete();
    }

    @Override
    public void onStart(DownloadInfo info) {
        if (idle) {
            return;
        }
        for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
            DownloadListener downloadListener = (DownloadListener) iterator.next();
            downloadListener.onStart(info);
        }

    }

    @Override
    public DownloadInfo getDownload(long id, int type) {
        Iterator iterator = null;
        // 先查找已完成列表, 如果找不到, 再到所有列表里查找
        if (completedDownloads != null) {
            iterator = completedDownloads.iterator();
            while (iterator.hasNext()) {
                DownloadInfo downloadInfo = (DownloadInfo) iterator.next();
                if (downloadInfo.id == id && downloadInfo.type == type) {
                    return downloadInfo;
                }
            }
        }
        if (allDownloads != null) {
            iterator = allDownloads.iterator();
            while (iterator.hasNext()) {
                DownloadInfo downloadInfo = (DownloadInfo) iterator.next();
                if (downloadInfo.id == id && downloadInfo.type == type) {
                    return downloadInfo;
                }
            }
        }
        // Also reached while both lists are still loading, since each null list is skipped.
        return null;
    }

    @Override
    public void onProgress(DownloadInfo downloadInfo) {
        if (idle) {
            return;
        }
        for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
            DownloadListener downloadListener = (DownloadListener) iterator.next();
            downloadListener.onProgress(downloadInfo);
        }
    }

    @Override
    public void onComplete(DownloadInfo info) {
        // Listeners hear of completion first. Then the record joins the completed list, if that
        // list has loaded, and its task leaves runningTasks.
        if (!idle) {
            for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
                DownloadListener downloadListener = (DownloadListener) iterator.next();
                downloadListener.onComplete(info);
            }
        }
        // The record also stays in allDownloads; getDownload finds it in the completed list first.
        if (completedDownloads != null) {
            completedDownloads.add(info);
        }
        removeTask(info.id, info.type);

    }

    @Override
    public void onError(DownloadInfo downloadInfo) {
        if (!idle) {
            for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
                DownloadListener downloadListener = (DownloadListener) iterator.next();
                downloadListener.onError(downloadInfo);
            }

        }
        // A failed download stays listed, in state Error, so resume can start it again.
        removeTask(downloadInfo.id, downloadInfo.type);

    }

    @Override
    public void onPause(DownloadInfo downloadInfo) {
        if (!idle) {
            for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
                DownloadListener downloadListener = (DownloadListener) iterator.next();
                downloadListener.onPause(downloadInfo);
            }

        }
        // Removing the paused task lets resume start a new task for this record later.
        removeTask(downloadInfo.id, downloadInfo.type);

    }

    @Override
    public void onCancel(DownloadInfo downloadInfo) {
        // Only notifies listeners. Unlike the other end events, it leaves runningTasks unchanged,
        // so delete cancels the task itself.
        if (idle) {
            return;
        }
        for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
            DownloadListener downloadListener = (DownloadListener) iterator.next();
            downloadListener.onCancel(downloadInfo);
        }

    }

}
