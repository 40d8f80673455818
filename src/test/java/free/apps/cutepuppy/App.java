package free.apps.cutepuppy;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Cache;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import free.apps.cutepuppy.activities.MainActivity;
import standin.Host;

/** Starts the app for a test as a fresh process does, with the host's part done. */
final class App {
    private App() {
    }

    static void reset() {
        ReflectionHelpers.setStaticField(GlobalVariables.class, "mInstance", null);
        ReflectionHelpers.setStaticField(FirebaseRemoteConfig.class, "instance", null);
        Host.install();
        ReflectionHelpers.<Cache>getField(Picasso.get(), "cache").clear();
    }

    static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    static Intent launcherIntent() {
        return context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
    }

    /** Launches MainActivity and lets its loads answer. */
    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcherIntent()).setup().get();
        Host.settle(1000);
        return activity;
    }

    /** Launches MainActivity up to resumed, before the window shows and its loads answer. */
    static MainActivity launchBeforeLoads() {
        return Robolectric.buildActivity(MainActivity.class, launcherIntent()).create().start().resume().get();
    }

    /** Each counter lives in a preference file of its own name. */
    static void storeCount(String name, int value) {
        context().getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(name, value).commit();
    }

    static int count(String name) {
        return context().getSharedPreferences(name, Context.MODE_PRIVATE).getInt(name, 0);
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String notice(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.notice_content)).getText().toString();
    }
}
