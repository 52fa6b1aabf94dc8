/*
 * Holds a single video item path, set once at construction.
 */
package cn.alrelio.ldengine.coco;

public class VideoItemData {
    String _path;

    public VideoItemData(String path) {
        this._path = path;
    }
}
