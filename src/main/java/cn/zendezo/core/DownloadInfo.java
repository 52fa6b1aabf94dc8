/*
 * Holds one download's record, keyed by id plus type, and converts it to and from a database row.
 * fromCursor URL-decodes the text columns and maps the stored state code to a DownloadStatus.
 * stateOrdinalMap gives the database helper the table it uses to map a status back to a code when
 * writing. The public fields are shared and changed in place by the manager, the list callbacks
 * and the database tasks.
 */
package cn.zendezo.core;

import android.database.Cursor;

import java.net.URLDecoder;

/**
 * 下载文件信息
 */
public final class DownloadInfo {

    /**
     * 文件id
     */
    public long           id;

    /**
     * 文件名称
     */
    public String         name;

    /**
     * 文件Url
     */
    public String         url;

    /**
     * 文件保存路径
     */
    public String         savePath;

    /**
     * 文件展示图片路径
     */
    public String         iconUrl;

    /**
     * 文件上次下载时间
     */
    public long           time;

    /**
     * 文件总大小
     */
    public long           size;

    /**
     * 文件已下载大小
     */
    public long           sizeLoaded;

    /**
     * 文件下载状态
     *
     * @see Pause(暂停)<br>
     *      Waiting(等待)<br>
     *      Error(错误)<br>
     *      Complete(下载完成)<br>
     *      Downloading(下载中)<br>
     */
    public DownloadStatus state;

    /**
     * 是否可以断点续传. 默认为true.
     */
    public boolean        resumable  = true;
    /**
     * 当文件下载完毕, 应当校验文件的完整性.如果不正确, 应当重新下载
     */
    public boolean        needsVerify = true;

    /**
     * 是否启用该下载. 如果为false,则不允许下载和落地操作. 默认为true.
     */
    public boolean        enabled     = true;

    /**
     * 开始下载时是否将记录写回数据库. 默认为true.
     */
    public boolean        needSave    = true;

    /**
     * 文件种类
     */
    public int            type;

    /**
     * 扩展字段
     */
    public String extra;
    public String extra2;
    public String extra3;

    public DownloadInfo() {

    }

    /**
     * 
     * @param id 文件Id
     * @param name 文件名称
     * @param savePath 下载文件保存路径
     * @param url 下载文件Url
     * @param iconUrl 文件展示图片路径
     * @param type 文件分类类型
     * @param extra 扩展字段
     * @param extra2 扩展字段
     * @param extra3 扩展字段
     */
    public DownloadInfo(long id, String name, String savePath, String url,
                        String iconUrl, int type,
                        String extra, String extra2, String extra3) {
        // Null text arguments become empty strings because insert URL-encodes name, url and
        // savePath without a null check. The extras are kept as given, null included.
        this.id = id;
        this.name = name == null ? "" : name;
        this.url = url == null ? "" : url;
        this.iconUrl = iconUrl == null ? "" : iconUrl;
        this.type = type;
        this.savePath = savePath == null ? "" : savePath;
        this.time = System.currentTimeMillis();
        this.sizeLoaded = 0;
        this.size = 0;
        // A new record starts with nothing loaded, size 0 and state Error, which resume accepts as
        // a state it can start.
        this.state = DownloadStatus.Error;
        this.extra = extra;
        this.extra2 = extra2;
        this.extra3 = extra3;
    }

    /**
     * Builds a record from the cursor's current row, reading each column by name, so the column
     * order does not matter.
     */
    public static DownloadInfo fromCursor(Cursor cursor) {
        DownloadInfo downloadInfo = null;
        try {
            downloadInfo = new DownloadInfo();
            downloadInfo.id = cursor.getLong(cursor.getColumnIndex("id"));
            // insert stores the text columns URL-encoded, and they are decoded here to restore the
            // original strings.
            downloadInfo.name = URLDecoder.decode(cursor.getString(cursor
                    .getColumnIndex("name")));

            downloadInfo.url = URLDecoder.decode(cursor.getString(cursor
                    .getColumnIndex("file_url")));

            downloadInfo.size = cursor.getLong(cursor.getColumnIndex("size"));
            downloadInfo.time = cursor.getLong(cursor.getColumnIndex("time"));
            downloadInfo.sizeLoaded = cursor.getLong(cursor
                    .getColumnIndex("size_loaded"));

            downloadInfo.savePath = URLDecoder.decode(cursor
                    .getString(cursor.getColumnIndex("save_path")));
            downloadInfo.extra = cursor.getString(cursor
                    .getColumnIndex("extra"));

            // Null extras are read back as empty strings, while a null icon_url leaves iconUrl
            // null.
            if (downloadInfo.extra == null) {
                downloadInfo.extra = "";
            } else {
                downloadInfo.extra = URLDecoder.decode(downloadInfo.extra);
            }

            downloadInfo.extra2 = cursor.getString(cursor
                    .getColumnIndex("extra2"));

            if (downloadInfo.extra2 == null) {
                downloadInfo.extra2 = "";
            } else {
                downloadInfo.extra2 = URLDecoder.decode(downloadInfo.extra2);
            }

            downloadInfo.extra3 = cursor.getString(cursor
                    .getColumnIndex("extra3"));

            if (downloadInfo.extra3 == null) {
                downloadInfo.extra3 = "";
            } else {
                downloadInfo.extra3 = URLDecoder.decode(downloadInfo.extra3);
            }

            downloadInfo.type = cursor.getInt(cursor.getColumnIndex("type"));
            if (cursor.getString(cursor.getColumnIndex("icon_url")) != null) {
                downloadInfo.iconUrl = URLDecoder.decode(cursor.getString(cursor
                        .getColumnIndex("icon_url")));
            }

            // Stored codes differ from the enum order: 1 Error, 2 Downloading, 3 Complete, 4
            // Pause, 5 Waiting. Any other code is read as Error.
            switch (cursor.getInt(cursor.getColumnIndex("state"))) {
                case 2:
                    downloadInfo.state = DownloadStatus.Downloading;
                    break;
                case 3:
                    downloadInfo.state = DownloadStatus.Complete;
                    break;
                case 4:
                    downloadInfo.state = DownloadStatus.Pause;
                    break;
                case 5:
                    downloadInfo.state = DownloadStatus.Waiting;
                    break;
                case 1:
                default:
                    downloadInfo.state = DownloadStatus.Error;
                    break;
            }
        } catch (Exception exception) {
            // Any failure while reading the row yields null, which both loaders skip, so one bad
            // row does not abort a load.
            exception.printStackTrace();
            downloadInfo = null;
        }
        return downloadInfo;
    }

    @Override
    public boolean equals(Object obj) {
        // Two records count as equal when their hash values match; list remove and contains rely
        // on this.
        return hashCode() == obj.hashCode();
    }

    @Override
    public int hashCode() {
        // Combines id and type: for id 12 and type 3 this gives 12 * 10000 + 3 = 120003.
        return (int) id * 10000 + type;
    }

    /**
     * Cached table from enum ordinal to an intermediate code, built on first use.
     */
    private static int[] stateOrdinals;

    /**
     * Returns codes indexed by ordinal: Downloading 1, Complete 2, Error 3, Pause 4, Waiting 5.
     * The helper's switch turns these into stored codes; for example, Complete gives 2, which is
     * stored as 3.
     */
    public static int[] stateOrdinalMap() {
        if (stateOrdinals == null) {
            int[] ordinals = new int[DownloadStatus.values().length];
            try {
                // Each entry is set in its own try, so a failing assignment leaves only that slot
                // at 0, and the helper's switch sends 0 to its default case.
                ordinals[DownloadStatus.Complete.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[DownloadStatus.Downloading.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[DownloadStatus.Error.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[DownloadStatus.Pause.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[DownloadStatus.Waiting.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
            }
            // The table is assigned to the cache only after every slot has been filled.
            stateOrdinals = ordinals;
        }
        return stateOrdinals;
    }
}
