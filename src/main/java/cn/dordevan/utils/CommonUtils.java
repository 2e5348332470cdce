package cn.dordevan.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's working folders, sizes and the text coding of the transfer files.
 */
public class CommonUtils {
    /** Folder of the transfer files (c.xml, m.xml sent; oc.xml, om.xml received). */
    public static String savePath;
    /** Folder of the received apps. */
    public static String apkPath;
    /** Folder the received-apps list reads. */
    public static String scanDir;

    static {
        locate();
    }

    private static void locate() {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        savePath = root + "/.yjhj/";
        apkPath = root + FilePaths.apkDir;
        scanDir = apkPath;
    }

    /** Before choosing what to send: the folder the exports are written to. */
    public static void init() {
        locate();
        new File(savePath).mkdirs();
    }

    /** On the home screen, between transfers: the folders exist and no transfer file is left. */
    public static void prepare() {
        locate();
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        for (String dir : new String[] {FilePaths.apkDir, FilePaths.imageDir, FilePaths.musicDir, FilePaths.videoDir}) {
            new File(root + dir).mkdirs();
        }
        deleteTransferFiles();
    }

    /** After sending, or when leaving the app: the sent exports go. */
    public static void release() {
        deleteTransferFiles();
    }

    /** After receiving: the received contacts and SMS files go, they are restored by now. */
    public static void stopServer() {
        deleteTransferFiles();
    }

    private static void deleteTransferFiles() {
        for (String path : listFiles(savePath)) {
            new File(path).delete();
        }
    }

    /** The paths of the files in a folder; empty when it does not exist. */
    public static List<String> listFiles(String dir) {
        List<String> paths = new ArrayList<String>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        }
        if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** Chinese phones keep the received files in a folder with a Chinese name. */
    public static boolean useChineseFolderName() {
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    /** An SMS body as XML-safe text: Base64 of its UTF-8 bytes. */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A contact name as XML-safe text. */
    public static String encodeText(String text) {
        return encode(text);
    }

    public static String decodeText(String text) {
        return decode(text);
    }
}
