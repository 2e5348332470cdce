package cn.dordevan.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * Cursors over the media store, limited to the folders the received files are saved in.
 */
public class FileListLoader {

	private final Context context;

	public FileListLoader(Context context) {
		this.context = context;
	}

	/** Columns: 0 _id, 1 _data, 2 title. */
	public Cursor queryImages() {
		return query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, FilePaths.imageDir);
	}

	/** Columns: 0 _id, 1 _data, 2 title, 3 duration. */
	public Cursor queryVideos() {
		return query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, FilePaths.videoDir, "duration");
	}

	/** Columns: 0 _id, 1 _data, 2 title, 3 _size. */
	public Cursor queryMusic(Context context) {
		return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, FilePaths.musicDir, "_size");
	}

	public int getMusicCount(Context context) {
		Cursor cursor = queryMusic(context);
		if (cursor == null) {
			return 0;
		}
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	private static Cursor query(Context context, Uri uri, String dir, String... extra) {
		String[] projection = new String[3 + extra.length];
		projection[0] = "_id";
		projection[1] = "_data";
		projection[2] = "title";
		System.arraycopy(extra, 0, projection, 3, extra.length);
		String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + dir;
		return context.getContentResolver().query(uri, projection, "_data like ?",
				new String[] {folder + "%"}, "_data");
	}
}
