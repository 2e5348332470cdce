package cn.dordevan.show.receive;

/**
 * One received APK as the list shows it.
 */
final class ApkInfo {
	String path;
	String packageName;
	/** "installed" once the package is on the phone. */
	String installState;
	boolean selected;
	String name;
	String size;
}
