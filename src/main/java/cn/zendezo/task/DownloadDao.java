package cn.zendezo.task;

import cn.zendezo.core.DownloadInfo;

import java.util.List;

/**
 * 下载文件固化数据信息连接接口
 */
interface DownloadDao {

    /**
     * 加载数据库中的所有
     * 
     * @return list
     */
    List loadAll();

    /**
     * 插入
     * 
     * @param info
     */
    void insert(DownloadInfo info);

    /**
     * 加载数据库中已下载完成的数据
     * 
     * @return list
     */
    List loadCompleted();

    /**
     * 从数据库按id和type删除
     * 
     * @param info
     */
    void delete(DownloadInfo info);

    /**
     * 更新数据库
     * 
     * @param info
     */
    void update(DownloadInfo info);

}
