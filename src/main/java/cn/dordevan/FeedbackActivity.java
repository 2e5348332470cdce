/*
 * Collects a feedback message and a contact string, and on send passes both to the feedback
 * library objects created in onCreate, then opens the feedback list. The contact is also saved in
 * private SharedPreferences under the key QQ, so onCreate can prefill it next time. Sending
 * requires Wi-Fi and both fields to be non-blank after trimming. The title bar's right icon opens
 * the list directly, and its left icon closes the screen.
 */
package cn.dordevan;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dordevan.utils.ApkUtils;
import cn.dordevan.utils.WifiHelper;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.c_2;
import com.umeng.fb.d.a;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends Activity implements OnClickListener {

	private EditText feedBackContent;
	private EditText contact;
	private Button send;
	private ImageView back;
	private ImageView listBtn;
	TextView head_title;
	private WifiHelper wh;

	private c_2 fb_c;
	private a fa;
	Map<String, String> contactInfo;
	String q;
	SharedPreferences sp;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		ApkUtils.overrideActivityTransition(FeedbackActivity.this);
	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.title_more:
			startActivity(new Intent(this, Feedback_list.class));
			overridePendingTransition(R.anim.in_right_left, R.anim.out_right_left);
			break;
		case R.id.btn:
			String content=feedBackContent.getEditableText().toString();
			String mail=contact.getEditableText().toString();
			if(wh.isWifiConnected()){
			// Trimming is used only for this check; the untrimmed text is what gets sent and
			// saved, so " a " goes out with its spaces.
			if(!TextUtils.isEmpty(content.trim())&&!TextUtils.isEmpty(mail.trim())){
				com.umeng.fb.d.k userInfo = fb_c.b();
				// When nothing is returned, a fresh object is made so the contact map can still be
				// attached.
				if (userInfo == null){
					userInfo = new com.umeng.fb.d.k();
				}
				contactInfo = new HashMap<String, String>();
				contactInfo.put("plain", mail);
				userInfo.a(contactInfo);
				fb_c.a(userInfo);
				fa.a(content);
				// 保存联系方式
				SharedPreferences.Editor e = sp.edit();
				e.putString("QQ", mail);
				// commit writes synchronously, so the contact is stored before this activity
				// finishes below.
				e.commit();
				
				FeedbackNoOpListener fnol = new FeedbackNoOpListener(this);
				fa.a(fnol);
				
				startActivity(new Intent(FeedbackActivity.this,Feedback_list.class));
				// Finishing after starting the list means pressing back on the list does not
				// return to this form.
				this.finish();
			}else{
				Toast.makeText(FeedbackActivity.this, R.string.feedback_cuowu, Toast.LENGTH_SHORT).show();
			}
			
		}else{
			Toast.makeText(FeedbackActivity.this, R.string.noWifi, Toast.LENGTH_SHORT).show();
		}
			break;
		case R.id.title_back:
			this.finish();
			overridePendingTransition(R.anim.translate_left, R.anim.translate_right);
			break;
			
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.feedback);
		fb_c = new c_2(this);
		fa = fb_c.a();
		
		// The file name and the QQ key must match what onClick writes for the prefill to work.
		sp = getSharedPreferences("yijianhuanji", MODE_PRIVATE);
		q = sp.getString("QQ", "");
		//是否有wifi
		wh = new WifiHelper(this);
		//反馈
		feedBackContent = (EditText) findViewById(R.id.fb_et);
		contact = (EditText) findViewById(R.id.et_cont);
		send = (Button) findViewById(R.id.btn);
		
		listBtn= (ImageView)findViewById(R.id.title_more);
		back=(ImageView)findViewById(R.id.title_back);
		back.setImageResource(R.drawable.ic_go_back);
		listBtn.setImageResource(R.drawable.icon);
		head_title=(TextView)findViewById(R.id.head_title);
		head_title.setText(this.getResources().getString(R.string.feedback));
		
		// Only a non-blank saved contact is prefilled; the empty default leaves the field
		// untouched.
		if(!TextUtils.isEmpty(q.trim())){
			contact.setText(q);
		}
		
		send.setOnClickListener(this);
		listBtn.setOnClickListener(this);
		back.setOnClickListener(this);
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
