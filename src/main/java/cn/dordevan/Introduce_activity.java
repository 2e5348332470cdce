/*
 * Shows the about layout under a title bar with only a back icon, which closes the screen through
 * IntroCloseListener. The back key finishes the screen and applies the transition from ApkUtils.
 */
package cn.dordevan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dordevan.utils.ApkUtils;

import com.umeng.analytics.MobclickAgent;

public class Introduce_activity extends Activity {
	TextView head_title;
	ImageView back, title_more;

	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		ApkUtils.overrideActivityTransition(Introduce_activity.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.about);

		back = (ImageView) findViewById(R.id.title_back);
		title_more = (ImageView) findViewById(R.id.title_more);
		head_title = (TextView) findViewById(R.id.head_title);

		title_more.setVisibility(View.GONE);
		back.setImageResource(R.drawable.ic_go_back);

		head_title.setText(this.getResources().getString(R.string.intro));
		back.setOnClickListener(new IntroCloseListener(this));
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		/**
		 * 附加的统计器
		 * */
		super.onResume();
		// This onResume call pairs with the onPause call above, so the analytics library sees each
		// visit to this screen start and end.
		MobclickAgent.onResume(this);
	}

}
