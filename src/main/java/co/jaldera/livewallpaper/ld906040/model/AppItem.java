/*
 * Plain data for a recommended app: its display name, package name and download URL.
 */
package co.jaldera.livewallpaper.ld906040.model;

/**
 * 推荐应用
 */
public class AppItem {
    public String name;
    public String packageName;
    /** APK 下载地址 */
    public String url;
}
