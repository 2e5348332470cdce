/*
 * Process-wide static store for what the user has picked: a selection list, per-category lists for
 * apps, images, audio and video, contact and SMS file objects, counts, a path cache, a Wi-Fi flag
 * and a network id. Every member is static and unsynchronized, so all callers share one copy and
 * must coordinate threads themselves. The selection list and path cache exist from class load,
 * while the category lists stay null until their setters run. reset empties the collections in
 * place and drops the contact and SMS objects.
 */
package cn.dordevan.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 管理文件选择操作
 */
public final class FileSelection
{
    public static int contactCount;
    /**
     * Raw Map; reset clears it but keeps the same instance.
     */
    public static Map pathCache;
    public static boolean wifiWasEnabled;
    public static int smsCount;
    public static int previousNetworkId;
    public static ArrayList selectedFiles;
    public static ArrayList appFiles;
    public static ArrayList imageFiles;
    public static ArrayList audioFiles;
    public static ArrayList videoFiles;
    public static FileObject contactsFile;
    public static FileObject smsFile;

    static
    {
        selectedFiles = new ArrayList();
        contactCount = 0;
        pathCache = new HashMap();
        smsCount = 0;
        wifiWasEnabled = false;
        // A value of -1 means no network was saved.
        previousNetworkId = -1;
    }


    public static ArrayList getVideoFiles()
    {
        return videoFiles;
    }


    public static void setVideoFiles(ArrayList videoFiles)
    {
        FileSelection.videoFiles = videoFiles;
    }


    public static ArrayList getAudioFiles()
    {
        return audioFiles;
    }


    public static void setAudioFiles(ArrayList audioFiles)
    {
        FileSelection.audioFiles = audioFiles;
    }


    public static ArrayList getAppFiles()
    {
        return appFiles;
    }


    public static void setAppFiles(ArrayList appFiles)
    {
        FileSelection.appFiles = appFiles;
    }


    public static ArrayList getImageFiles()
    {
        return imageFiles;
    }


    public static void setImageFiles(ArrayList imageFiles)
    {
        FileSelection.imageFiles = imageFiles;
    }


    public static void setContactsFile(FileObject contactsFile)
    {
        FileSelection.contactsFile = contactsFile;
    }


    public static FileObject getContactsFile()
    {
        return contactsFile;
    }


    public static void setSmsFile(FileObject smsFile)
    {
        FileSelection.smsFile = smsFile;
    }


    public static FileObject getSmsFile()
    {
        return smsFile;
    }


    /**
     * ArrayList.addAll throws NullPointerException for a null list; duplicates are kept, so the
     * same object can be selected twice.
     */
    public static void selectFiles(ArrayList selections)
    {
        selectedFiles.addAll(selections);
    }


    public static void selectFile(FileObject fileObject)
    {
        selectedFiles.add(fileObject);
    }


    /**
     * Removes only the first element equal to fileObject by equals; an object not in the list is
     * ignored.
     */
    public static void deselectFile(FileObject fileObject)
    {
        selectedFiles.remove(fileObject);
    }



    /**
     * Clears the lists in place, so anyone holding a reference to them sees them empty. contactCount,
     * wifiWasEnabled, smsCount and previousNetworkId are left unchanged.
     */
    public static void reset()
    {
        pathCache.clear();
        if (appFiles != null)
        {
            appFiles.clear();
        }
        if (imageFiles != null)
        {
            imageFiles.clear();
        }
        if (audioFiles != null)
        {
            audioFiles.clear();
        }
        if (videoFiles != null)
        {
            videoFiles.clear();
        }
        if (contactsFile != null)
        {
            contactsFile = null;
        }
        if (smsFile != null)
        {
            smsFile = null;
        }
        if (videoFiles != null)
        {
            videoFiles.clear();
        }
        if (selectedFiles != null)
        {
            selectedFiles.clear();
        }
    }
}
