/*
 * Mutable holder for one entry's details: path, name, suffix, MIME type and a type string, plus
 * address, body, date and read for a text message. Every value is a String with a plain getter and
 * setter, and nothing is validated or derived. The fields are package-private, so other classes in
 * this package can set them directly without the setters, and any field never set stays null.
 */
package cn.dordevan.utils;

/**
 * 保存文件详细信息
 */
public final class FileInfo
{
    String path;
    String fileName;
    String suffix;
    String mimeType;
    String type;


    public final String getPath()
    {
        return path;
    }


    public final void setPath(String path)
    {
        this.path = path;
    }


    public final String getFileName()
    {
        return fileName;
    }


    public final void setFileName(String fileName)
    {
        this.fileName = fileName;
    }


    public final String getSuffix()
    {
        return suffix;
    }


    public final void setSuffix(String suffix)
    {
        this.suffix = suffix;
    }


    public final String getMimeType()
    {
        return mimeType;
    }


    public final void setMimeType(String mimeType)
    {
        this.mimeType = mimeType;
    }


    public final String getType()
    {
        return type;
    }


    public final void setType(String type)
    {
        this.type = type;
    }


    /** The SMS members, filled from the received om.xml. */
    String address;
    String body;
    String date;
    /**
     * read is kept as a String like the other SMS fields, not as a boolean.
     */
    String read;


    public final String getAddress()
    {
        return address;
    }


    public final void setAddress(String address)
    {
        this.address = address;
    }


    public final String getBody()
    {
        return body;
    }


    public final void setBody(String body)
    {
        this.body = body;
    }


    public final String getDate()
    {
        return date;
    }


    public final void setDate(String date)
    {
        this.date = date;
    }


    public final String getRead()
    {
        return read;
    }


    public final void setRead(String read)
    {
        this.read = read;
    }
}
