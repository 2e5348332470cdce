package cn.dordevan.show.receive;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;

import cn.dordevan.R;

import java.io.File;

/**
 * Grid of the received photos (FileListLoader.queryImages); a tap opens the photo.
 */
final class ImageAdapter extends ResourceCursorAdapter implements AdapterView.OnItemClickListener {
	private final RimageActivity activity;

	ImageAdapter(RimageActivity activity, Context context, Cursor cursor) {
		super(context, R.layout.rimage_item, cursor, false);
		this.activity = activity;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = super.newView(context, cursor, parent);
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, activity.screenWidth / 4));
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		activity.thumbLoader.display((ImageView) view.findViewById(R.id.rimage_thumb), cursor.getString(1));
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Cursor cursor = getCursor();
		cursor.moveToPosition(position);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(cursor.getString(1))), "image/*");
		activity.startActivity(intent);
	}
}
