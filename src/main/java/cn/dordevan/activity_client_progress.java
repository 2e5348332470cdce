/*
 * Shows a progress ring and status text for a transfer run by StartClientService. onResume keeps
 * the device awake through WifiHelper and binds the service through ClientServiceConnection, and
 * onDestroy unbinds and stops it. The handler and the connection are both built with this
 * activity. Its package-visible or public flags, counts and views are the state they can share
 * with it. Back never leaves directly but opens a confirm dialog.
 */
package cn.dordevan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dordevan.utils.StartClientService;
import cn.dordevan.utils.TasksCompletedView;
import cn.dordevan.utils.WifiHelper;

// cn.dordevan.activity_client_progress
public class activity_client_progress extends Activity
{
    private WifiHelper fileHelper;
    long totalLength;
    public int apkCount;
    public int photoCount;
    public int musicCount;
    public int videoCount;
    boolean active;
    boolean transferDone;
    boolean errorOccurred;
    boolean transferInProgress;
    boolean hasContacts;
    boolean hasSms;
    TasksCompletedView progressView;
    TextView statusText;
    private TextView titleText;
    StartClientService clientService;
    Handler handler;
    private ServiceConnection serviceConnection;
    AlertDialog dialog;

    public activity_client_progress()
    {
        // active starts true and every other flag or count starts false or zero. The handler and
        // the connection are created here, so both exist before onCreate.
        active = true;
        transferDone = false;
        errorOccurred = false;
        apkCount = 0;
        photoCount = 0;
        musicCount = 0;
        videoCount = 0;
        transferInProgress = false;
        hasContacts = false;
        hasSms = false;
        handler = new ClientProgressHandler(this);
        serviceConnection = new ClientServiceConnection(this);
        dialog = null;
    }

    /** The contacts file is being sent: the summary shows the contacts row ("hasc"). */
    void initContacts()
    {
        hasContacts = true;
    }

    /** The SMS file is being sent: the summary shows the SMS row ("hasm"). */
    void initSms()
    {
        hasSms = true;
    }

    /** All is sent: the transfer counts as done and the ring shows it full. */
    void updateHistory()
    {
        transferDone = true;
        progressView.setProgress(100);
    }

    private void showExitDialog(int i)
    {
        // AlertDialog lays out its own content when first shown, so the window content is replaced
        // only after show(). Visibility 8 is GONE.
        dialog = (new AlertDialog.Builder(this)).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(2130903068);
        TextView textview1 = (TextView)window.findViewById(2131296476);
        LinearLayout linearlayout = (LinearLayout)window.findViewById(2131296477);
        TextView textview = (TextView)window.findViewById(2131296479);
        linearlayout.setVisibility(8);
        textview.setText(i);
        textview1.setVisibility(8);
        TextView dismissButton = (TextView)window.findViewById(2131296482);
        TextView stopButton = (TextView)window.findViewById(2131296481);
        dismissButton.setOnClickListener(new ClientDismissListener(this));
        stopButton.setOnClickListener(new ClientStopListener(this));
    }

    public void onBackPressed()
    {
        // super.onBackPressed is never called, so back never finishes the screen by itself. Only
        // the dialog message differs, depending on transferInProgress.
        if (transferInProgress)
        {
            showExitDialog(2131165366);
            return;
        } else
        {
            showExitDialog(2131165367);
            return;
        }
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Feature 1 is FEATURE_NO_TITLE, requested before setContentView.
        requestWindowFeature(1);
        setContentView(2130903060);
        progressView = (TasksCompletedView)findViewById(2131296445);
        statusText = (TextView)findViewById(2131296446);
        titleText = (TextView)findViewById(2131296443);
        titleText.setText(2131165273);
        fileHelper = new WifiHelper(this);
    }

    protected void onDestroy()
    {
        super.onDestroy();
        // Unbinding releases this connection first, since a bound service only stops once no
        // connection holds it.
        unbindService(serviceConnection);
        stopService(new Intent(this, StartClientService.class));
    }

    protected void onPause()
    {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    protected void onResume()
    {
        super.onResume();
        fileHelper.acquireWakeLock();
        com.umeng.analytics.MobclickAgent.onResume(this);
        // Flag 1 is BIND_AUTO_CREATE, so the bind creates the service if it is not running. The
        // bind repeats on every resume.
        bindService(new Intent(this, StartClientService.class), serviceConnection, 1);
    }
}
