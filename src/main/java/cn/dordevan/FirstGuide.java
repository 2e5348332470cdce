/*
 * Shows a full-screen guide in a ViewPager, with one full-size ImageView for each drawable id in
 * dots. With the single image the array now holds, onCreate posts message 2 to the handler one
 * second later. Page changes go to GuidePageListener. Back removes any pending message 2 before
 * finishing, so it is not delivered after the screen closes.
 */
package cn.dordevan;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import cn.dordevan.utils.ApkUtils;
import cn.dordevan.utils.ImagePagerAdapter;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FirstGuide extends Activity {
    private ViewPager viewPager;
	ImageView img;
	int cursorWidth;
	// 引导图
	int[] dots = { R.drawable.firstin };
	private List<View> viewList = new ArrayList<View>();
	int curIndex = 0;
	Handler handler = new GuideHandler(this);

	// 光标移动动画
	void moveCursor(int index) {
		// Builds a horizontal slide from the current cursor slot to the new one. For example, with
		// cursorWidth 40, going from index 0 to 2 moves x from 0 to 80 over 300 ms.
		TranslateAnimation animation = new TranslateAnimation(cursorWidth * curIndex,
				cursorWidth * index, 0.0F, 0.0F);
		animation.setDuration(300L);
		animation.setFillAfter(true);
	}
	
	// 返回键
	public void onBackPressed() {
		super.onBackPressed();
		handler.removeMessages(2);
		this.finish();
		ApkUtils.overrideActivityTransition(FirstGuide.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fullscreen flag hides the status bar; requestWindowFeature still comes before
		// setContentView, as Android requires.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.guide);
		
		for (int i = 0; i < dots.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setImageResource(dots[i]);
			iv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT));
			// FIT_XY stretches each image to fill the page and ignores its aspect ratio.
			iv.setScaleType(ScaleType.FIT_XY);
			viewList.add(iv);
		}
		
		ImagePagerAdapter ipa = new ImagePagerAdapter(viewList);
		viewPager = (ViewPager) findViewById(R.id.guidePages);
		viewPager.setAdapter(ipa);
		// The delayed message is scheduled only when the guide has exactly one image.
		if (dots.length == 1) {
			// 发送切换图片的消息
			handler.sendEmptyMessageDelayed(2, 1000);
		}
		viewPager.setOnPageChangeListener(new GuidePageListener(this));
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
		MobclickAgent.onResume(this);
	}
}
