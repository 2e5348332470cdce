/*
 * Connection client that scans one path: once the scanner service connects it requests the scan,
 * and on completion it raises MediaScanHelper.scanCount and disconnects. setConnection must run
 * before the connection connects.
 */
package cn.dordevan.utils;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient
{
    private MediaScannerConnection connection;

    private final String path;


    public MediaScanClient(String path)
    {
        this.connection = null;
        this.path = path;
    }


    public final void setConnection(MediaScannerConnection connection)
    {
        this.connection = connection;
    }


    @Override
    public final void onMediaScannerConnected()
    {
        // A null MIME type lets the scanner infer the type from the file extension.
        connection.scanFile(path, null);
    }


    @Override
    public final void onScanCompleted(String path, Uri uri)
    {
        MediaScanHelper.scanCount = MediaScanHelper.scanCount + 1;
        this.connection.disconnect();
    }
}
