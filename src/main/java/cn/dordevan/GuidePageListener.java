/*
 * Moves the guide's page cursor on each page change and schedules img to show or hide through
 * GuideHandler.
 */
package cn.dordevan;

import android.support.v4.view.ViewPager;

final class GuidePageListener extends ViewPager.SimpleOnPageChangeListener {
    final FirstGuide guide;

    GuidePageListener(FirstGuide guideBack) {
        guide = guideBack;
    }

    @Override
    public void onPageSelected(int position) {
            guide.moveCursor(position);
            // Reaching the last page shows img after 500 ms; leaving the last page hides it after
            // 100 ms.
            if (position == guide.dots.length - 1) {
                guide.handler.sendEmptyMessageDelayed(0, 500);
            } else if (guide.curIndex == guide.dots.length - 1) {
                guide.handler.sendEmptyMessageDelayed(1, 100);
            }
            // curIndex is updated last because the check above compares against the previous page.
            guide.curIndex = position;
    }
}
