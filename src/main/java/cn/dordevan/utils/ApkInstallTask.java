/*
 * Installs an APK through a root shell on a worker thread and reports the outcome through a
 * Handler. run quotes the path, passes pm install -r to ApkUtils.runRootCommandForSuccess, then
 * posts message 3 whose Bundle in obj carries the path and whether the shell output contained
 * success.
 */
package cn.dordevan.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 安装APK线程任务，安装完成之后发送消息通知
 */
final class ApkInstallTask implements Runnable
{
    private String apkPath;
    private Context context;
    private Handler handler;


    /**
     * 初始化安装APK对象
     */
    public ApkInstallTask(Context context, String path, Handler handler)
    {
        this.apkPath = path;
        this.context = context;
        this.handler = handler;
    }



    @Override
    public final void run()
    {
        // Looper.prepare throws if the thread already has a Looper, so each task needs a fresh
        // thread, which installApk provides.
        Looper.prepare();

        // 路径加单引号，避免文件名中的空格或特殊字符被shell解析
        String quotedPath = "'" + String.valueOf(apkPath).replace("'", "'\\''") + "'";
        // For a path /sdcard/a'b.apk the command becomes pm install -r '/sdcard/a'\''b.apk'; -r
        // lets pm replace a package that is already installed.
        boolean isSuccess = ApkUtils.runRootCommandForSuccess("pm install -r " + quotedPath);

        Message msg = handler.obtainMessage();
        msg.what = 3;

        Bundle bundle = new Bundle();
        bundle.putString("filePath", apkPath);
        bundle.putBoolean("success", isSuccess);
        msg.obj = bundle;

        handler.sendMessage(msg);
    }

}
