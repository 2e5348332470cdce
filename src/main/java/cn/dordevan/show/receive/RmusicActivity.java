package cn.dordevan.show.receive;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Audio.Media;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dordevan.R;
import cn.dordevan.utils.ApkUtils;
import cn.dordevan.utils.FileListLoader;
import cn.dordevan.utils.FilePaths;
import cn.dordevan.view.MyListView;

import com.umeng.analytics.MobclickAgent;

/**
 * Shows received music files, limited to paths containing the music directory name.
 */
public class RmusicActivity extends Activity implements View.OnClickListener {

	private MyListView listView;
	private TextView emptyView;
	private ImageView backButton;
	private ImageView rightIcon;
	private TextView titleView;
	LinearLayout emptyLayout;
	// 音乐目录名
	public static final String musicDirName = FilePaths.musicDir;
	
	// 音乐目录完整路径
	public String musicDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + musicDirName;
	private RmusicAdapter adapter;
	
	/**
	 * LIKE with % on both sides matches the directory name anywhere in the path, including
	 * similarly named folders.
	 */
	String selection = "_data like \"%"+musicDirName+"%\"";
	// 要获取的表中字段名
	String[] projection = new String[] {
			/**0*/Media._ID,/**1*/Media.DATA, /**2*/Media.DISPLAY_NAME,/**3*/Media.SIZE, 
			/**4*/Media.DATE_MODIFIED, /**5*/Media.MIME_TYPE,/**6*/Media.TITLE,
			/**7*/Media.ALBUM_ID,/**8*/Media.ARTIST,/**9*/Media.DURATION,
			/**10*/"count(distinct " + Media.SIZE+" and "+Media.TITLE + ")",
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		ApkUtils.overrideActivityTransition(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			overridePendingTransition(R.anim.activity_push_right_in, R.anim.activity_push_right_out);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_rmusic);
		emptyLayout = (LinearLayout)findViewById(R.id.apk_empty_layout);
		listView = (MyListView) findViewById(R.id.rm_listview);
		emptyView = (TextView) findViewById(R.id.rm_empty_view);
		backButton = (ImageView)findViewById(R.id.back_btn);
		backButton.setImageResource(R.drawable.back_arrow_btn);
		rightIcon = (ImageView)findViewById(R.id.right_icon_btn);
		rightIcon.setVisibility(View.GONE);
		titleView = (TextView)findViewById(R.id.title_view);
		backButton.setOnClickListener(this);
		titleView.setText(R.string.receive_music);
		
		if(adapter == null){
			FileListLoader loader = new FileListLoader(this);
			Cursor cursor = loader.queryMusic(this);
			// With no rows the empty layout is hidden and the empty text shown; no adapter is
			// built.
			if(cursor == null || cursor.getCount()==0){
				emptyLayout.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}else{
				adapter = new RmusicAdapter(this,this,cursor);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(adapter);
			}
		}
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
	}
	
}
