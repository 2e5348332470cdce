package cn.dordevan.show.receive;

import android.app.Activity;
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
import cn.dordevan.utils.DisplayUtils;
import cn.dordevan.utils.FileListLoader;
import cn.dordevan.utils.ImageLoader;
import cn.dordevan.view.MyGridView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows received images in a three-column grid from a media query.
 */
public class RimageActivity extends Activity {
	
	private ImageAdapter adapter;
	public static List images;
	TextView emptyView;
	private MyGridView gridView;
	ImageLoader thumbLoader;
	int screenWidth;

	ImageView backButton;
	ImageView rightIcon;
	TextView titleView;
	private int spacing;
	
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
		screenWidth = DisplayUtils.getScreenWidth(this);
		spacing = DisplayUtils.dpToPx(this, 8.0F);
		thumbLoader = new ImageLoader(this);
		// Thumbnail size is a third of the width by a quarter, minus 8 dp spacing; on 1080 px with
		// 24 px spacing that gives 336 by 246.
		thumbLoader.setSize((screenWidth/3-spacing), (screenWidth/4-spacing));
		setContentView(R.layout.activity_select_image);
		backButton = (ImageView)findViewById(R.id.back_btn);
		rightIcon = (ImageView)findViewById(R.id.right_icon_btn);
		titleView = (TextView)findViewById(R.id.title_view);
		rightIcon.setVisibility(View.GONE);
		backButton.setImageResource(R.drawable.back_arrow_btn);
		backButton.setOnClickListener(new RimageBackListener(this));
		titleView.setText(R.string.app_image);
		emptyView = (TextView) findViewById(R.id.empty_view_image);
		gridView = (MyGridView) findViewById(R.id.ap_image_gridview);
		// Set border background to transparent
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		// Static list is reset on each create, so it only holds entries from the newest instance.
		images = new ArrayList();
		if(adapter == null){
			FileListLoader loader = new FileListLoader(this);
			Cursor cursor = loader.queryImages();
			// A null or empty cursor shows the empty text and leaves adapter null.
			if(cursor == null || cursor.getCount()==0){
				gridView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}else{
				adapter = new ImageAdapter(this,this,cursor);
				gridView.setAdapter(adapter);
				gridView.setOnItemClickListener(adapter);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the loader's background work so it no longer runs after the screen is gone.
		thumbLoader.shutdown();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Resumed here to match pausing done elsewhere when the screen is hidden.
		thumbLoader.resume();
	}
	
}
