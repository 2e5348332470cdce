package cn.dordevan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.dordevan.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartClientServiceTest {
    @Test
    public void stoppedBeforeBindingEndsQuietly() {
        Robolectric.buildService(StartClientService.class).create().startCommand(0, 1).destroy();
    }

    @Test
    public void unreachableReceiverIsReportedAndClientEnds() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartClientService.class)
                .putExtra("seleteApIp", "127.0.0.1");
        StartClientService service = Robolectric.buildService(StartClientService.class, intent).create()
                .startCommand(0, 1).get();
        // Nothing listens on 5268: the client's text messages go to the service's own handler.
        final List<Object> messages = new ArrayList<Object>();
        service.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.obj);
            }
        };
        service.onBind(intent);
        service.getClient().join(10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.getClient().isAlive());
        assertFalse(service.getClient().connected);
        assertEquals(1, messages.size());
        assertEquals(service.getString(R.string.no_connection), messages.get(0));
    }
}
