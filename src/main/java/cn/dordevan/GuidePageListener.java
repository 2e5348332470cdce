package cn.dordevan;

import android.support.v4.view.az;

final class GuidePageListener implements az {
    final FirstGuide guide;

    GuidePageListener(FirstGuide guideBack) {
        guide = guideBack;
    }

    @Override
    public void a(int position) {
            guide.setImageBackground(position);
            if (position == guide.guideImages.length - 1) {
                guide.handler.sendEmptyMessageDelayed(0, 500);
            } else if (guide.currentPage == guide.guideImages.length - 1) {
                guide.handler.sendEmptyMessageDelayed(1, 100);
            }
            guide.currentPage = position;
    }
}
