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
        try {
            URL url = new URL(activity.apkurl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            int filesize = conn.getContentLength();
            InputStream is = conn.getInputStream();

            if (!activity.apkDir.exists())
                activity.apkDir.mkdirs();

            FileOutputStream fos = new FileOutputStream(activity.apkFile);
            int count = 0;
            byte[] buffer = new byte[1024];
            int length = 0;
            while (true) {
                length = is.read(buffer);
                count += length;
                activity.downstate = (int) (((float) count / filesize) * 100);
                activity.handler.sendEmptyMessage(1);
                if (length > 0) {
                    fos.write(buffer, 0, length);
                } else {
                    activity.handler.sendEmptyMessage(0);
                    break;
                }
                if (activity.checkedFlag)
                    break;
            }

            is.close();
            fos.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
