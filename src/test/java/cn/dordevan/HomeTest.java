package cn.dordevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The start routing and the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static Intent next(Activity from) {
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsGuideThenHomeLaterLaunchesGoHome() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guide = next(splash);
        assertEquals(FirstGuide.class.getName(), guide.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        FirstGuide firstGuide = Robolectric.buildActivity(FirstGuide.class, guide).setup().get();
        Intent home = next(firstGuide);
        assertEquals(ChooseActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(ChooseActivity.class, home).setup();

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(ChooseActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void backOnSplashOpensNothingAfter() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onBackPressed();
        assertEquals(null, next(splash));
    }

    @Test
    public void withoutStorageCardSplashToastsAndCloses() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(null, next(splash));
        assertEquals(splash.getString(R.string.update_error), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void menuEntriesAndButtonsOpenTheirScreens() {
        ChooseActivity home = Robolectric.buildActivity(ChooseActivity.class).setup().get();
        int[] views = {R.id.blt_linearLayout, R.id.add_friend, R.id.inbox_linearLayout, R.id.download_linearlayout,
                R.id.about_us_layout, R.id.feedback_linearLayout, R.id.intro_linearlayout, R.id.send_icon, R.id.receive_icon};
        Class<?>[] screens = {Bluetooth_invite_activity.class, Bluetooth_invite_activity.class, Inbox_Activity.class,
                Down_sc_actvity.class, About_Us_Activity.class, FeedbackActivity.class, Introduce_activity.class,
                ShareActivity.class, ReceiveActivity.class};
        for (int i = 0; i < views.length; i++) {
            home.findViewById(views[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static void waitForMargin(ChooseActivity home, int margin) throws InterruptedException {
        for (int i = 0; i < 300 && home.menuParams.leftMargin != margin; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(margin, home.menuParams.leftMargin);
    }

    private static void drag(View panel, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void sideMenuOpensByItsIconAndClosesByDragging() throws Exception {
        ChooseActivity home = Robolectric.buildActivity(ChooseActivity.class).setup().get();
        assertTrue(home.menuOffset < 0);
        assertEquals(home.menuOffset, home.menuParams.leftMargin);

        home.findViewById(R.id.back_button).performClick();
        waitForMargin(home, home.maxMargin);
        assertTrue(home.isMenuOpen);

        View content = home.findViewById(R.id.content_panel);
        drag(content, 300, 0);
        waitForMargin(home, home.menuOffset);
        assertFalse(home.isMenuOpen);
    }

    @Test
    public void backTwiceLeaves() {
        ChooseActivity home = Robolectric.buildActivity(ChooseActivity.class).setup().get();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(home.getString(R.string.back_again), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}
