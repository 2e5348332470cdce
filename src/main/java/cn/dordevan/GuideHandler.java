/*
 * Drives the guide screen from delayed messages: 0 shows img, 1 hides it, and 2 starts
 * ChooseActivity with the start and client_backin animations, then finishes the guide so back does
 * not return to it. Other codes do nothing.
 */
package cn.dordevan;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class GuideHandler extends Handler {
    final FirstGuide guide;

    GuideHandler(FirstGuide guideBack) {
        guide = guideBack;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            guide.img.setVisibility(View.VISIBLE);
        }

        if (msg.what == 2) {
            Intent intent = new Intent(guide, ChooseActivity.class);
            guide.startActivity(intent);
            guide.overridePendingTransition(R.anim.start,
                    R.anim.client_backin);
            guide.finish();
        } else if (msg.what == 1) {
            guide.img.setVisibility(View.GONE);
        }
    }
}
