/*
 * Downloads the file at apkurl into apkFile on its own thread and reports through the activity's
 * handler. Each read updates downstate and sends message 1. End of stream sends message 0, and an
 * I/O failure deletes the file and sends message 3.
 */
package cn.dordevan;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread {
    final Down_sc_actvity activity;

    DownloadThread(Down_sc_actvity activityBack) {
        activity = activityBack;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(activity.apkurl);
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            // getContentLength returns -1 when the server sends no length, which is why the
            // percentage below is guarded.
            int filesize = conn.getContentLength();
            is = conn.getInputStream();

            if (!activity.apkDir.exists())
                activity.apkDir.mkdirs();

            fos = new FileOutputStream(activity.apkFile);
            int count = 0;
            byte[] buffer = new byte[1024];
            int length = 0;
            // Each pass reads up to 1024 bytes; for example, after 51200 of 204800 bytes downstate
            // is (51200/204800)*100 = 25.
            while (true) {
                length = is.read(buffer);
                if (length > 0)
                    count += length;
                // Without a content length the progress stays where it is.
                if (filesize > 0)
                    activity.downstate = (int) (((float) count / filesize) * 100);
                activity.handler.sendEmptyMessage(1);
                if (length > 0) {
                    fos.write(buffer, 0, length);
                } else {
                    activity.handler.sendEmptyMessage(0);
                    break;
                }
                // checkedFlag is read only after a write, so a cancel stops at the next chunk and
                // keeps what was already written.
                if (activity.checkedFlag)
                    break;
            }
        } catch (MalformedURLException e) {
            // A malformed URL is only logged; no message is sent.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed download leaves no partial file to install; the screen offers it again.
            activity.apkFile.delete();
            activity.handler.sendEmptyMessage(3);
        } finally {
            // Streams and the connection are closed on every path, including the cancel break.
            try {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null)
                conn.disconnect();
        }
    }
}
