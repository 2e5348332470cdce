/*
 * Holds the storage folder paths. The base folder name is picked once, when the interface is
 * loaded, from CommonUtils.useChineseFolderName(), and each media subfolder path is built by
 * appending to it.
 */
package cn.dordevan.utils;

public abstract interface FilePaths
{
  public static final String baseDir = CommonUtils.useChineseFolderName() ? "/一键换机/" : 
	  "/Phone2phone/";
  public static final String apkDir = baseDir + "apk/";
  public static final String imageDir = baseDir + "image/";
  public static final String musicDir = baseDir + "music/";
  public static final String videoDir = baseDir + "video/";

}
