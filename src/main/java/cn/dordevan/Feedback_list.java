/*
 * Shows feedback replies obtained from the feedback library object created in onCreate, or an
 * empty-state label when there are none. The list is fetched once in onCreate and not again on
 * resume. The title bar's back icon and the back key both close the screen with a slide
 * transition.
 */
package cn.dordevan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dordevan.utils.ApkUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.c_2;
import com.umeng.fb.d.a;

import java.util.List;

public class Feedback_list extends Activity implements OnClickListener{
	private ImageView backIcon,rightIcon;
	private TextView titleText;
	private c_2 fb_c;
	private a fa;
	ListView listView;
	List<com.umeng.fb.d.Reply> feedbackList;
	TextView empty;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		ApkUtils.overrideActivityTransition(Feedback_list.this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_back:
			this.finish();
			 overridePendingTransition(R.anim.translate_left,
						R.anim.translate_right);
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.feedback_list);
		
		fb_c = new c_2(this);
		fa = fb_c.a();
		feedbackList = fa.a();
		
		
		backIcon=(ImageView)findViewById(R.id.title_back);
		backIcon.setImageResource(R.drawable.ic_go_back);
		rightIcon=(ImageView)findViewById(R.id.title_more);
		rightIcon.setVisibility(View.GONE);
		listView = (ListView)findViewById(R.id.send_list_list);
		empty=(TextView)findViewById(R.id.ac_empty);
		titleText=(TextView)findViewById(R.id.head_title);
		titleText.setText(R.string.feedback_list);
		
		backIcon.setOnClickListener(this);
		// Null and empty are treated alike: both hide the ListView and show the empty label, so an
		// adapter is set only when there is at least one entry.
		if(feedbackList != null && feedbackList.size() > 0){
			listView.setVisibility(View.VISIBLE);
			empty.setVisibility(View.GONE);
			listView.setAdapter(new  FeedbackListAdapter(Feedback_list.this));
		}else{
			listView.setVisibility(View.GONE);
			empty.setVisibility(View.VISIBLE);
		}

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
