package cn.dordevan.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file picked for sending: the name shown for it, its path and its kind (12289 contacts,
 * 12290 SMS, 12291 app, 12292 photo, 12293 video, 12294 music). Parcelable, so the picks travel
 * in intents between the screens.
 */
public class FileObject implements Parcelable {
    public String nickname;
    public String path;
    public int fileType;

    public FileObject(String nickname, String path, int fileType) {
        this.nickname = nickname;
        this.path = path;
        this.fileType = fileType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPath() {
        return path;
    }

    public int getFileType() {
        return fileType;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
        dest.writeString(path);
        dest.writeInt(fileType);
    }

    public static final Parcelable.Creator<FileObject> CREATOR = new Parcelable.Creator<FileObject>() {
        public FileObject createFromParcel(Parcel source) {
            return new FileObject(source.readString(), source.readString(), source.readInt());
        }

        public FileObject[] newArray(int size) {
            return new FileObject[size];
        }
    };
}
