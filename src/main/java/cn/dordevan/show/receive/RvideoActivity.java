package cn.dordevan.show.receive;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dordevan.R;
import cn.dordevan.utils.ApkUtils;
import cn.dordevan.utils.FileListLoader;
import cn.dordevan.utils.MediaIdImageLoader;
import cn.dordevan.view.MyGridView;

import java.text.DecimalFormat;

/**
 * Shows received videos in a grid with thumbnails from MediaIdImageLoader.
 */
public class RvideoActivity extends Activity {

	int screenWidth;
	TextView emptyView;
	private Context context;
	private ImageView backButton;
	private ImageView rightIcon;
	private TextView titleView;
	MediaIdImageLoader thumbLoader;
	private int spacing;
	private MyGridView gridView;
	private VideoAdapter adapter;
	
	/*
	 * 将毫秒时长格式化为 时:分:秒
	 */
	static String formatDuration(long millis){
		// Hours are not wrapped, so 90000000 ms gives "25:00:00"; 3725000 ms gives "01:02:05".
		DecimalFormat format = new DecimalFormat("00");
		int seconds = (int) (millis / 1000L % 60L);
		int minutes = (int) (millis / 1000L / 60L % 60L);
		int hours = (int) (millis / 1000L / 60L / 60L);
		return format.format(hours) + ":" + format.format(minutes) + ":" + format.format(seconds);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		ApkUtils.overrideActivityTransition(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_image);
		screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		// Converts 8 dp to pixels rounded to nearest; at density 2.75 that is 22.5 rounded to 22.
		spacing = (int) (8 * this.getResources().getDisplayMetrics().density + 0.5f);
		context = this;
		gridView = (MyGridView)findViewById(R.id.ap_image_gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		backButton = (ImageView)findViewById(R.id.back_btn);
		rightIcon = (ImageView)findViewById(R.id.right_icon_btn);
		titleView = (TextView)findViewById(R.id.title_view);
		titleView.setText(R.string.app_video);
		backButton.setImageResource(R.drawable.back_arrow_btn);
		backButton.setOnClickListener(new RvideoBackListener(this));
		rightIcon.setVisibility(View.GONE);
		thumbLoader = new MediaIdImageLoader(this);
		emptyView = (TextView) findViewById(R.id.empty_view_image);
		
		if(adapter == null){
			FileListLoader loader = new FileListLoader(this);
			Cursor cursor = loader.queryVideos();
			// Null or empty query results hide the grid and show the video empty text.
			if(cursor == null || cursor.getCount()==0){
				gridView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setText(R.string.video_empty);
			}else{
				adapter = new VideoAdapter(this,this,cursor);
				gridView.setAdapter(adapter);
				gridView.setOnItemClickListener(adapter);
			}
		}
	}
}
