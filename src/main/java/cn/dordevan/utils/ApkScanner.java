package cn.dordevan.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apps the user installed (system apps are on every phone) off the main thread, then
 * broadcasts "cn.com.andouya" with "compelete" = true for AppActivity.
 */
public final class ApkScanner {
    private final Context context;
    private final ImageLoader iconLoader;
    private volatile List<AppInfo> apps = new ArrayList<AppInfo>();

    public ApkScanner(Context context) {
        this.context = context;
        iconLoader = new ImageLoader(context);
        // mode 0 draws an APK's icon from its path
        iconLoader.mode = 0;
        new Thread("ApkScanner") {
            public void run() {
                scan();
            }
        }.start();
    }

    private void scan() {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> found = new ArrayList<AppInfo>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.sourceDir == null) {
                continue;
            }
            AppInfo app = new AppInfo();
            app.name = info.loadLabel(pm).toString();
            app.path = info.sourceDir;
            app.size = CommonUtils.formatSize(new File(app.path).length());
            app.iconKey = app.path;
            found.add(app);
        }
        apps = found;
        Intent done = new Intent("cn.com.andouya");
        done.putExtra("compelete", true);
        context.sendBroadcast(done);
    }

    public List getApps() {
        return apps;
    }

    public ImageLoader getIconLoader() {
        return iconLoader;
    }
}
