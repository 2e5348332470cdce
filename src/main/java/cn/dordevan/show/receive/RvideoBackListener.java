package cn.dordevan.show.receive;

import android.view.View;

import cn.dordevan.R;

/**
 * The title bar's back arrow: closes the list.
 */
final class RvideoBackListener implements View.OnClickListener {
	private final RvideoActivity activity;

	RvideoBackListener(RvideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.activity_push_right_in, R.anim.activity_push_right_out);
	}
}
