/*
 * Lists four categories of received files (APK, music, image and video), each row opening its own
 * activity, with a count shown beside each. The counts are recomputed in onResume, so they update
 * when the user returns from a category screen after files have changed. The APK count comes from
 * listing files under CommonUtils.apkPath, while the other three come from FileListLoader queries.
 */
package cn.dordevan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dordevan.show.receive.ApkListActivity;
import cn.dordevan.show.receive.RimageActivity;
import cn.dordevan.show.receive.RmusicActivity;
import cn.dordevan.show.receive.RvideoActivity;
import cn.dordevan.utils.ApkUtils;
import cn.dordevan.utils.CommonUtils;
import cn.dordevan.utils.FileListLoader;

import com.umeng.analytics.MobclickAgent;

public class Inbox_Activity extends Activity implements OnClickListener {

	ImageView back, menu;
	TextView title;
	RelativeLayout apk_rl, musicl_rl, imagel_rl, videol_rl;
	TextView apk_n, music_n, image_n, video_n;

	// 返回键
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		ApkUtils.overrideActivityTransition(Inbox_Activity.this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.title_back:
			this.finish();
			overridePendingTransition(R.anim.translate_left,
					R.anim.translate_right);
			break;

		// ---------apk---------
		case R.id.apkreceived_rl:
			startActivity(new Intent(this, ApkListActivity.class));
			// Each category screen uses this fixed pair of resource ids for its transition, while
			// closing uses the named slide animations.
			overridePendingTransition(2130968577,
					2130968579);
			break;
		// ----------music------
		case R.id.musicreceived_rl:
			startActivity(new Intent(this, RmusicActivity.class));
			overridePendingTransition(2130968577,
					2130968579);
			break;
		// -----------image------
		case R.id.imagereceived_rl:
			startActivity(new Intent(this, RimageActivity.class));
			overridePendingTransition(2130968577,
					2130968579);
			break;
		// -------------video----
		case R.id.videoreceived_rl:

			startActivity(new Intent(this, RvideoActivity.class));
			overridePendingTransition(2130968577,
					2130968579);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.inbox);

		back = (ImageView) findViewById(R.id.title_back);
		menu = (ImageView) findViewById(R.id.title_more);
		title = (TextView) findViewById(R.id.head_title);

		menu.setVisibility(View.GONE);
		back.setImageResource(R.drawable.ic_go_back);
		title.setText(R.string.recevied);
		// -------main--------
		apk_rl = (RelativeLayout) findViewById(R.id.apkreceived_rl);
		musicl_rl = (RelativeLayout) findViewById(R.id.musicreceived_rl);
		imagel_rl = (RelativeLayout) findViewById(R.id.imagereceived_rl);
		videol_rl = (RelativeLayout) findViewById(R.id.videoreceived_rl);

		apk_n = (TextView) findViewById(R.id.apk_tv);
		music_n = (TextView) findViewById(R.id.music_tv);
		image_n = (TextView) findViewById(R.id.image_tv);
		video_n = (TextView) findViewById(R.id.video_tv);

		// The count TextViews get no listener; only the back icon and the four rows respond to
		// taps.
		back.setOnClickListener(this);
		apk_rl.setOnClickListener(this);
		musicl_rl.setOnClickListener(this);
		imagel_rl.setOnClickListener(this);
		videol_rl.setOnClickListener(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		/**
		 * 附加的统计器
		 */
		super.onResume();
		MobclickAgent.onResume(this);
		// A new FileListLoader is made for each query. Each count is wrapped in parentheses, so 3
		// files shows as (3).
		apk_n.setText("("
				+ CommonUtils.listFiles(CommonUtils.apkPath)
						.size() + ")");
		music_n.setText("(" + new FileListLoader(this).getMusicCount(this)
				+ ")");
		image_n.setText("(" + new FileListLoader(this).queryImages()
				.getCount() + ")");
		video_n.setText("(" + new FileListLoader(this).queryVideos()
				.getCount() + ")");
	}
}
