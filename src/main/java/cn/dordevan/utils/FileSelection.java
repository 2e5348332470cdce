package cn.dordevan.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 管理文件选择操作
 */
public final class FileSelection
{
    /**
     * Process-wide static state shared by every screen that uses selection.
     */
    public static int viewMode;
    public static Map pathCache;
    public static boolean selectAll;
    public static int selectionCount;
    public static int selectedIndex;
    public static ArrayList selectedFiles;
    public static ArrayList imageFiles;
    public static ArrayList videoFiles;
    public static ArrayList audioFiles;
    public static ArrayList apkFiles;
    public static FileObject copiedFile;
    public static FileObject cutFile;

    static
    {
        selectedFiles = new ArrayList();
        viewMode = 0;
        pathCache = new HashMap();
        selectionCount = 0;
        selectAll = false;
        // A value of -1 means no index is selected.
        selectedIndex = -1;
    }


    public static ArrayList getApkFiles()
    {
        return apkFiles;
    }


    public static void setApkFiles(ArrayList apkFiles)
    {
        FileSelection.apkFiles = apkFiles;
    }


    public static ArrayList getAudioFiles()
    {
        return audioFiles;
    }


    public static void setAudioFiles(ArrayList audioFiles)
    {
        FileSelection.audioFiles = audioFiles;
    }


    public static ArrayList getImageFiles()
    {
        return imageFiles;
    }


    public static void setImageFiles(ArrayList imageFiles)
    {
        FileSelection.imageFiles = imageFiles;
    }


    public static ArrayList getVideoFiles()
    {
        return videoFiles;
    }


    public static void setVideoFiles(ArrayList videoFiles)
    {
        FileSelection.videoFiles = videoFiles;
    }


    public static void setCopiedFile(FileObject copiedFile)
    {
        FileSelection.copiedFile = copiedFile;
    }


    public static FileObject getCopiedFile()
    {
        return copiedFile;
    }


    public static void setCutFile(FileObject cutFile)
    {
        FileSelection.cutFile = cutFile;
    }


    public static FileObject getCutFile()
    {
        return cutFile;
    }


    /**
     * Adds without checking for duplicates.
     */
    public static void selectFiles(ArrayList selections)
    {
        selectedFiles.addAll(selections);
    }


    public static void selectFile(FileObject fileObject)
    {
        selectedFiles.add(fileObject);
    }


    public static void deselectFile(FileObject fileObject)
    {
        // Removes only the first equal entry.
        selectedFiles.remove(fileObject);
    }



    /**
     * Clears the lists in place, so anyone holding a reference to them sees them empty. viewMode,
     * selectAll, selectionCount and selectedIndex are left unchanged.
     */
    public static void reset()
    {
        pathCache.clear();
        if (imageFiles != null)
        {
            imageFiles.clear();
        }
        if (videoFiles != null)
        {
            videoFiles.clear();
        }
        if (audioFiles != null)
        {
            audioFiles.clear();
        }
        if (apkFiles != null)
        {
            apkFiles.clear();
        }
        if (copiedFile != null)
        {
            copiedFile = null;
        }
        if (cutFile != null)
        {
            cutFile = null;
        }
        if (apkFiles != null)
        {
            apkFiles.clear();
        }
        if (selectedFiles != null)
        {
            selectedFiles.clear();
        }
    }
}
