package com.alrenix.niaoyutong.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.alrenix.niaoyutong.base.chat.DemoHelper;

/**
 * The application: starts the chat client and keeps the app-wide state.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /** The nick of the logged-in user, handed to the chat client after login. */
    public static String currentUserNick = "";

    /** Set while a system message has come in that the message list has not shown yet. */
    public static boolean newSysMsg = false;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so anything started below can already call getInstance(). It stays null until
        // onCreate runs.
        instance = this;
        DemoHelper.getInstance().init(this);
    }

    /** The system settings page of this app, where the user grants a refused permission. */
    public Intent getAppDetailSettingIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI picks this app's own details page rather than the general settings list.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        // Needed because callers may start this from a non-activity context, such as this
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Returns "" instead of throwing when the package lookup fails.
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
