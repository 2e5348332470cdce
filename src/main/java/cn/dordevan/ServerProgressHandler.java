/*
 * Receives the server transfer service's messages on the receive screen and keeps its tallies.
 * Message 1222 reports one finished file, which is counted and sized by type code; photo, music
 * and video paths go into transferredFiles. Message 1224 stores the total length and, unless it is
 * -1, sends message 0 to ServerHandler to begin restoring. Message 1223 moves the progress view.
 * Message 1230 passes a saved path to MediaScanHelper or deletes files with the .ceshi.dump
 * suffix. Messages 1221, 1226, 1227 and 1229 show a space warning or close the screen.
 */
package cn.dordevan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import cn.dordevan.utils.MediaScanHelper;

final class ServerProgressHandler extends Handler
{

    public final void handleMessage(Message message)
    {
        String s0 = (new StringBuilder()).append("========================").append(message.what).toString();
        switch(message.what)
        {
        default:
            return;

        case 1222: 
            activity.titleText.setText(R.string.receiving);
            // isDone turns true with the first received file; ServerStopListener and onBackPressed
            // then pick stopServer and the send_exit text.
            activity.isDone = true;
            Bundle bundle = (Bundle)message.obj;
            // A missing type gives -1, which matches no branch below, so the file is shown but not
            // counted.
            activity.fileType = bundle.getInt("type", -1);
            activity.filePath = bundle.getString("path");
            long l = bundle.getLong("fileSize");
            String s1 = bundle.getString("fileName");
            activity.statusText.setVisibility(View.VISIBLE);
            activity.statusText.setText((new StringBuilder(String.valueOf(activity.getResources().getString(R.string.receive_success)))).append(s1).toString());
            // Worked example: two 12292 files of 1000 and 2500 bytes leave photoCount 2 and
            // photoSize 3500, with both paths in transferredFiles. APK files are counted and sized
            // but their paths are not added.
            if(activity.fileType == 12291)
            {
                activity.apkCount = 1 + activity.apkCount;
                activity.apkSize = l + activity.apkSize;
            }
            if(activity.fileType == 12292)
            {
                activity.photoCount = 1 + activity.photoCount;
                activity.photoSize = l + activity.photoSize;
                activity.transferredFiles.add(activity.filePath);
            }
            if(activity.fileType == 12294)
            {
                activity.musicCount = 1 + activity.musicCount;
                activity.musicSize = l + activity.musicSize;
                activity.transferredFiles.add(activity.filePath);
            }
            if(activity.fileType == 12293)
            {
                activity.videoCount = 1 + activity.videoCount;
                activity.videoSize = l + activity.videoSize;
                activity.transferredFiles.add(activity.filePath);
            }
            String s2 = activity.filePath;
            // For 12289 and 12290 the size replaces the stored value instead of adding to it, so a
            // repeat keeps only the last size.
            if(activity.fileType == 12289)
                activity.contactsSize = bundle.getLong("fileSize");
            if(activity.fileType == 12290)
            {
                activity.smsSize = bundle.getLong("fileSize");
                String s3 = (new StringBuilder("获取短信大小")).append(activity.smsSize).toString();
            }
            return;

        case 1230: 
            Bundle bundle1 = (Bundle)message.obj;
            String s = bundle1.getString("path");
            String s4 = bundle1.getString("suffix");
            // The suffix must be present, because a null suffix makes equals throw.
            if(s4.equals(".ceshi.dump"))
            {
                File file = new File(s);
                if(file.exists())
                    file.delete();
                return;
            }
            MediaScanHelper.scanFile(s, activity);
            return;

        case 1224: 
            activity.totalLength = ((Long)message.obj).longValue();
            // -1 is the only value that does not start the restore step; any other total,
            // including 0, sends message 0.
            if(-1L != activity.totalLength)
                activity.serviceHandler.sendEmptyMessage(0);
            return;

        case 1229: 
            // serverService is null until ServerServiceConnection connects, hence the check before
            // stopSelf.
            if(activity.serverService != null)
                activity.serverService.stopSelf();
            activity.finish();
            activity.overridePendingTransition(R.anim.zoom_enter, R.anim.no_zoom_out);
            return;

        case 1221: 
            Bundle bundle2 = (Bundle)message.obj;
            boolean flag = bundle2.getBoolean("isAdequate");
            bundle2.getString("who");
            // A missing isAdequate key reads as false and so also shows the toast.
            if(!flag)
                Toast.makeText(activity, R.string.no_enough_size, Toast.LENGTH_SHORT).show();
            return;

        case 1227: 
            // 1227 differs from 1229 only by the user_disconnected toast.
            if(activity.serverService != null)
                activity.serverService.stopSelf();
            Toast.makeText(activity, R.string.user_disconnected, Toast.LENGTH_SHORT).show();
            activity.finish();
            activity.overridePendingTransition(R.anim.zoom_enter, R.anim.no_zoom_out);
            return;

        case 1226: 
            String s5 = (new StringBuilder("===========eeeeeeeeeeffaaa=============")).append(message.what).toString();
            // Unlike 1227 and 1229, 1226 finishes without stopping the service or setting a
            // transition.
            activity.finish();
            return;

        case 1223: 
            // message.obj must be an Integer here.
            int j2 = ((Integer)message.obj).intValue();
            activity.progressView.setProgress(j2);
            return;
        }
    }

    final activity_server_progress activity;

    ServerProgressHandler(activity_server_progress server_progress)
    {
        super();
        activity = server_progress;
    }
}
