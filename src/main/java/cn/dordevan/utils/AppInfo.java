package cn.dordevan.utils;

/**
 * One installed app offered for sending: its label, the path of its APK, its size as text and the
 * key ImageLoader draws its icon from (the APK path).
 */
public class AppInfo {
    public String name;
    public String path;
    public String size;
    public String iconKey;
    public boolean checked;
}
