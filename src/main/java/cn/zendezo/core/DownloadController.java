package cn.zendezo.core;

import cn.zendezo.DownloadListener;

/**
 * 下载功能接口 <br>
 */
public interface DownloadController {

    /**
     * 添加下载
     * 
     * @param info
     */
    public void addDownload(DownloadInfo info);

    /**
     * 恢复下载, 如果此下载项已在执行, 此方法将不会起作用
     * 
     * @param id
     * @param type
     */
    public void resume(long id, int type);

    /**
     * 删除下载, 如果下载正在执行, 则将取消
     * 
     * @param id
     * @param type
     */
    public void delete(long id, int type);

    /**
     * 按id和type查找下载项
     *
     * @param id
     * @param type
     */
    public DownloadInfo getDownload(long id, int type);

    /**
     * 增加下载事件监听器
     * 
     * @param downloadListener
     */
    public void addListener(DownloadListener downloadListener);

}
