package cn.dordevan.show.receive;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import cn.dordevan.R;
import cn.dordevan.utils.CommonUtils;

import java.io.File;

/**
 * List of the received music (FileListLoader.queryMusic): title and size; a tap plays the song.
 */
final class RmusicAdapter extends ResourceCursorAdapter implements AdapterView.OnItemClickListener {
	private final RmusicActivity activity;

	RmusicAdapter(RmusicActivity activity, Context context, Cursor cursor) {
		super(context, R.layout.rmusic_item, cursor, false);
		this.activity = activity;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		((TextView) view.findViewById(R.id.rmusic_title)).setText(cursor.getString(2));
		((TextView) view.findViewById(R.id.rmusic_size)).setText(CommonUtils.formatSize(cursor.getLong(3)));
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Cursor cursor = getCursor();
		cursor.moveToPosition(position);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(cursor.getString(1))), "audio/*");
		activity.startActivity(intent);
	}
}
