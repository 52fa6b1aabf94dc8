package cn.zendezo.core;

/**
 * 下载状态
 */
public enum DownloadStatus {

    /**
     * 正在下载
     */
    Downloading,

    /**
     * 下载完成
     */
    Complete,

    /**
     * 下载出错
     */
    Error,

    /**
     * 暂停下载
     */
    Pause,

    /**
     * 等待下载
     */
    Waiting,
}
