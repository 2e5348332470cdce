/*
 * Slides a menu panel sideways by stepping its left margin on a background thread and applying
 * each step on the UI thread. doInBackground adds speed[0] per step and publishes every in-range
 * value to onProgressUpdate, pausing between steps. It stops once the margin passes maxMargin or
 * falls below menuOffset. The sign of speed also sets isMenuOpen: a positive speed opens the menu
 * and a negative one closes it.
 */
package cn.dordevan;

import android.os.AsyncTask;

// 用于主界面菜单的打开和关闭
final class ChooseSlideTask extends AsyncTask<Integer, Integer, Integer> {
    final ChooseActivity activity;

    ChooseSlideTask(ChooseActivity activityBack) {
        activity = activityBack;
    }

    @Override
    protected Integer doInBackground(Integer... speed) {
        int leftMargin = activity.menuParams.leftMargin;
        // 根据传入的速度来更新菜单界面
        while (true) {
            // 为菜单设置一个偏移量，这样菜单就会慢慢滑入屏幕或者滑出屏幕
            leftMargin += speed[0];
            // 如果移动到最右边，就不再移动，并跳出循环
            if (leftMargin > activity.maxMargin) {
                leftMargin = activity.maxMargin;
                break;
            }
            // 如果移动到最左边，就不再移动，跳出循环
            if (leftMargin < activity.menuOffset) {
                leftMargin = activity.menuOffset;
                break;
            }

            publishProgress(leftMargin);
            // 为了能够看见滑动的动画效果，这里稍作延迟
            ChooseActivity.sleepBriefly();
        }
        // 根据传入的速度来判断菜单的打开和关闭情况
        if (speed[0] > 0) {
            // 如果是向右侧滑动，就将菜单设置成开启状态
            activity.isMenuOpen = true;
        } else {
            // 如果是向左侧滑动，就将菜单设置为关闭状态
            activity.isMenuOpen = false;
        }
        return leftMargin;
    }

    @Override
    protected void onPostExecute(Integer leftMargin) {
        // The loop breaks before publishing the clamped end value, so only this call moves the
        // panel to exactly maxMargin or menuOffset.
        activity.menuParams.leftMargin = leftMargin;
        activity.menuPanel.setLayoutParams(activity.menuParams);
    }

    @Override
    protected void onProgressUpdate(Integer... leftMargin) {
        activity.menuParams.leftMargin = leftMargin[0];
        activity.menuPanel.setLayoutParams(activity.menuParams);
    }
}
