package cn.dordevan;

/**
 * One scan list entry. All fields are strings, including the size.
 */
public final class ScanFileInfo
{
    final ScanActivity owner;

    public ScanFileInfo(ScanActivity scanactivity)
    {
        super();
        owner = scanactivity;
    }
    public String filePath;
    public String fileType;
    public String fileSize;
    public String fileName;
    /** The hotspot: its SSID and BSSID, the attribute letter and the phone name decoded from the SSID. */
    public String ssid;
    public String bssid;
    public String passwordSource;
    public String displayName;
}
