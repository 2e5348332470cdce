package cn.dordevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Feedback: sent with a contact over Wi-Fi, listed with its time, the contact remembered. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    static void setWifi(boolean connected) {
        Context context = RuntimeEnvironment.getApplication();
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                connected ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private static FeedbackActivity type(String content, String contact) {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.fb_et)).setText(content);
        ((EditText) feedback.findViewById(R.id.et_cont)).setText(contact);
        feedback.findViewById(R.id.btn).performClick();
        return feedback;
    }

    @Test
    public void sentFeedbackIsListedWithItsTimeAndContactIsRemembered() throws Exception {
        setWifi(true);
        long before = System.currentTimeMillis();
        FeedbackActivity feedback = type("Photos arrive rotated", "me@example.org");

        Intent next = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Feedback_list.class.getName(), next.getComponent().getClassName());
        Feedback_list list = Robolectric.buildActivity(Feedback_list.class, next).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.send_list_list);
        assertEquals(1, listView.getAdapter().getCount());
        android.view.View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("Photos arrive rotated", ((TextView) row.findViewById(R.id.feedback_content)).getText().toString());
        String time = ((TextView) row.findViewById(R.id.feedback_time)).getText().toString();
        long shown = SimpleDateFormat.getDateTimeInstance().parse(time).getTime();
        assertTrue(time, shown > before - 60000 && shown <= System.currentTimeMillis());

        FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals("me@example.org", ((EditText) again.findViewById(R.id.et_cont)).getText().toString());
    }

    @Test
    public void feedbackNeedsWifiAndBothFields() {
        setWifi(false);
        FeedbackActivity noWifi = type("text", "contact");
        assertEquals(noWifi.getString(R.string.noWifi), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noWifi).getNextStartedActivity());

        setWifi(true);
        FeedbackActivity empty = type("   ", "contact");
        assertEquals(empty.getString(R.string.feedback_cuowu), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertFalse(empty.isFinishing());

        Feedback_list list = Robolectric.buildActivity(Feedback_list.class).setup().get();
        assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.ac_empty).getVisibility());
    }
}
