/*
 * Starts an asynchronous media scan of one path through MediaScanClient and counts finished scans
 * in scanCount.
 */
package cn.dordevan.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * 媒体库操作助手
 * 
 * 
 */
public final class MediaScanHelper
{

    public static String logTag = "MediaFileScanner";

    static int scanCount = 0;


    /**
     * 使用系统API扫描指定媒体文件或文件夹
     * 
     * @param path
     *            媒体文件或文件夹绝对路径
     * @param context
     * @return 成功发起扫描返回1，否则返回-1
     * @see MediaScanClient
     */
    public static int scanFile(String path, Context context)
    {

        // Reset on every call and raised by MediaScanClient when the scan completes; a return of 1
        // only means the connection was requested, not that the scan finished.
        scanCount = 0;
        if (path == null)
            return -1;
        try
        {
            MediaScanClient client = new MediaScanClient(path);
            MediaScannerConnection connection = new MediaScannerConnection(context, client);
            client.setConnection(connection);
            connection.connect();
            return 1;
        }
        catch (Exception e)
        {
        }

        return -1;
    }
}
