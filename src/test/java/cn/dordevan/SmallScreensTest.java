package cn.dordevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** About, Introduction and the Bluetooth invite. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    @Test
    public void aboutShowsVersionAndTapChecksForUpdate() {
        About_Us_Activity about = Robolectric.buildActivity(About_Us_Activity.class).setup().get();
        Button version = (Button) about.findViewById(R.id.version_button);
        assertEquals("Version 1.0", version.getText().toString());

        version.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(about.getString(R.string.no_update), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void introductionShowsItsTitleAndBackCloses() {
        Introduce_activity intro = Robolectric.buildActivity(Introduce_activity.class).setup().get();
        assertEquals(intro.getString(R.string.intro), ((TextView) intro.findViewById(R.id.head_title)).getText().toString());

        intro.findViewById(R.id.title_back).performClick();
        assertTrue(intro.isFinishing());
    }

    @Test
    public void inviteSendsOwnApkToBluetoothTarget() {
        Bluetooth_invite_activity invite = Robolectric.buildActivity(Bluetooth_invite_activity.class).setup().get();
        ComponentName bluetooth = new ComponentName("com.android.bluetooth", "com.android.bluetooth.opp.Launcher");
        shadowOf(invite.getPackageManager()).addActivityIfNotPresent(bluetooth);
        shadowOf(invite.getPackageManager()).addIntentFilterForActivity(bluetooth, filter());
        ComponentName other = new ComponentName("com.example.mail", "com.example.mail.Send");
        shadowOf(invite.getPackageManager()).addActivityIfNotPresent(other);
        shadowOf(invite.getPackageManager()).addIntentFilterForActivity(other, filter());

        invite.findViewById(R.id.invite_button).performClick();

        Intent sent = shadowOf(invite).getNextStartedActivity();
        assertEquals(bluetooth, sent.getComponent());
        ArrayList<Uri> streams = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.fromFile(new File(invite.getApplicationInfo().sourceDir)), streams.get(0));
    }

    @Test
    public void inviteWithoutBluetoothTargetTellsTheUser() {
        Bluetooth_invite_activity invite = Robolectric.buildActivity(Bluetooth_invite_activity.class).setup().get();
        invite.findViewById(R.id.invite_button).performClick();

        assertEquals(invite.getString(R.string.no_bluetooth), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(invite).getNextStartedActivity());
    }

    private static IntentFilter filter() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND_MULTIPLE);
        try {
            filter.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        return filter;
    }
}
