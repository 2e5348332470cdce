/*
 * Static helpers for APK files and root shell work. Results come back either as return values or
 * as Handler messages: 2 after a copy, 3 from the install thread. Both root runners feed one
 * command followed by exit into an su process and wait for it to end. One judges the result by the
 * exit code; the other scans the output for the word success, which the install path relies on.
 */
package cn.dordevan.utils;

import cn.dordevan.R;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * APK相关类方法，比如改变权限和运行Root命令
 * 
 */
public final class ApkUtils
{
    /**
     * chmodPackageCode resets it to 0 before each run.
     */
    public static int chmodResult = 0;

    

    /**
     * Parses the archive at path without installing it and returns its application label, or null
     * when the package manager cannot parse the file.
     */
    public static String getApkLabel(Context context, String path)
    {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        String appName = null;
        if (info != null)
        {
            ApplicationInfo appInfo = info.applicationInfo;
            // The label is read from the file's own resources.
            appInfo.sourceDir = path;
            appInfo.publicSourceDir = path;
            appName = pm.getApplicationLabel(appInfo).toString();
        }
        return appName;
    }

    
    /**
     * Swaps in this app's scale-and-translate animations for the next activity change; Android
     * applies them only when this is called right after startActivity or finish.
     */
    public static void overrideActivityTransition(Activity activity)
    {
        activity.overridePendingTransition(R.anim.scale_and_translate_enter, R.anim.scale_and_translate_exit);

    }

    /**
     * root权限安装应用
     * 
     * @param context
     * @param path
     *            存储路径
     * @param handler
     *            安装成功后发送消息更新
     */
    public static void installApk(Context context, String path, Handler handler)
    {
        // Returns at once; the result arrives later as message 3 on handler, sent from the worker
        // thread.
        new Thread(new ApkInstallTask(context, path, handler)).start();
    }

    /**
     * copy到外部存储设备
     * 
     */
    public static void copyApkToExternal(String apkPath, Handler handler)
    {
        final File oldFile = new File(apkPath);
        final File path = Environment.getExternalStorageDirectory();

        // Naming the copy after the current millisecond clock gives repeated copies distinct names
        // in the storage root.
        final File newFile = new File(path, System.currentTimeMillis() + ".apk");
        InputStream inStream = null;
        FileOutputStream fs = null;
        try
        {

            inStream = new FileInputStream(oldFile);
            fs = new FileOutputStream(newFile);

            // Copies in 1 KB chunks; read returns -1 only at end of file, and byteRead limits each
            // write to the bytes actually read.
            byte[] buffer = new byte[1024];
            int byteRead = 0;

            while ((byteRead = inStream.read(buffer)) != -1)
            {
                fs.write(buffer, 0, byteRead);
            }
            // Closing before the message is sent means the file is complete when the receiver sees
            // message 2; the finally block closes it again, which has no effect on a closed
            // stream.
            fs.close();

            Message msg = handler.obtainMessage();
            msg.what = 2;
            msg.obj = newFile.getAbsolutePath();
            handler.sendMessage(msg);
        }
        catch (Exception e)
        {
            // On any failure no message is sent, so the handler hears nothing about it.
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (fs != null)
                {
                    fs.close();
                }
                if (inStream != null)
                {
                    inStream.close();
                }
            }
            catch (Exception e)
            {
            }
        }

    }

    /**
     * Makes this app's own installed APK readable by all users (mode 644) through a root shell,
     * returning true only if the shell exits with code 0.
     */
    public static boolean chmodPackageCode(Context context)
    {
        {
            chmodResult = 0;
            boolean isRuningSuccess = runRootCommand("chmod 644 " + context.getPackageCodePath());
            return isRuningSuccess;
        }
    }

    
    
    /**
     * Returns false both when the file does not exist and when deletion fails.
     */
    public static boolean deleteTempFile(String path)
    {
        boolean success = false;
        final File f = new File(path);
        if (f.exists())
        {
            success = f.delete();
        }
        return success;
    }
    

    /**
     * 以root身份执行命令，进程退出码为0时返回true
     */
    private static boolean runRootCommand(String command)
    {
        Process process = null;
        DataOutputStream os = null;
        boolean isSuccess = false;

        try
        {
            // su opens a root shell that reads commands from stdin; the trailing exit ends it so
            // waitFor can return.
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes(command + "\n");
            os.writeBytes("exit\n");
            os.flush();
            process.waitFor();
        }
        catch (Exception e)
        {
        }
        finally
        {
            try
            {
                if (os != null)
                {
                    os.close();
                }
                // A non-zero exit code, or an exception on the way, leaves isSuccess false; a
                // shell that exits non-zero is destroyed.
                if (process.exitValue() == 0)
                {
                    isSuccess = true;
                }
                else
                {

                    process.destroy();
                }
            }
            catch (Exception e)
            {
            }

        }
        return isSuccess;
    }

    /**
     * Runs command in a root shell and returns true when its standard output contains success in
     * any letter case; returns false if starting or talking to the shell throws.
     */
    static boolean runRootCommandForSuccess(String command)
    {
        Process process = null;
        DataOutputStream os = null;
        String result = "";

        try
        {
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes(command + "\n");
            os.writeBytes("exit\n");
            os.flush();
            process.waitFor();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String msg = null;

            while ((msg = bufferedReader.readLine()) != null)
            {
                // Lines are joined with newlines; the text is only searched, so the separator just
                // keeps words from different lines apart.
                result += msg + "\n";
            }


        }
        catch (Exception e)
        {
            return false;
        }
        finally
        {
            try
            {
                if (os != null)
                {
                    os.close();
                }
                // The process is destroyed on every path, including the early return false above,
                // because finally still runs.
                process.destroy();

            }
            catch (Exception e)
            {
            }

        }
        // Example: output Success becomes success after toLowerCase, so the result is true; output
        // that lacks the word, such as a Failure line, gives false.
        boolean isSuccess = result.toLowerCase().contains("success");
        return isSuccess;
    }

}
