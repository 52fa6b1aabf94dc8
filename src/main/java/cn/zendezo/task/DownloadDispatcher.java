package cn.zendezo.task;

import android.content.Context;

import cn.zendezo.core.DownloadInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * {@link cn.zendezo.task.DownloadDao} 操作调度类 <br>
 * 该类单例 <br>
 * 通过 {@link #getInstance(android.content.Context)} 获取该对象实例 <br>
 */
public final class DownloadDispatcher {

    /**
     * Created lazily under the class lock, so every caller shares one executor and database
     * helper.
     */
    private static DownloadDispatcher instance;

    public final ExecutorService       executor;
    final DownloadDao                        dao;

    private DownloadDispatcher(Context context) {
        dao = DownloadDbHelper.create(context.getApplicationContext());
        // A single worker thread runs every database task in submission order, so a delete queued
        // before an update always runs first.
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * 获得 {@link cn.zendezo.task.DownloadDispatcher} 实例
     * 
     * @param context
     * @return {@link cn.zendezo.task.DownloadDispatcher}
     */
    public static synchronized DownloadDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDispatcher(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 从数据库删除
     * 
     * @param downloadInfo {@link cn.zendezo.core.DownloadInfo}
     */
    public void deleteAsync(DownloadInfo downloadInfo) {
        // Disabled downloads are never written to or removed from the database.
        if (!downloadInfo.enabled) {
            return;
        }
        DeleteTask task = new DeleteTask(this, downloadInfo);
        executor.execute(task);
    }

    /**
     * 更新到数据库
     * 
     * @param downloadInfo {@link cn.zendezo.core.DownloadInfo}
     */
    public void updateAsync(DownloadInfo downloadInfo) {
        if (!downloadInfo.enabled) {
            return;
        }
        UpdateTask task = new UpdateTask(this, downloadInfo);
        executor.execute(task);
    }

}
