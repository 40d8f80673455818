/*
 * Compares this build's version code with a number published in Firebase Remote Config and shows a
 * notice dialog when the published number is higher. checkForUpdate fetches, then activates, and
 * only then calls checkToUpdate; a failed fetch shows a short toast instead.
 */
package free.apps.cutepuppy;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class CheckForUpdateApp {
    private FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    private String VERSION_CODE_KEY_PUPPY = "VERSION_CODE_KEY_PUPPY";
    Activity activity;

    public CheckForUpdateApp(Activity activity) {
        this.activity = activity;
    }

    public void checkForUpdate(final boolean check_outdate) {
        mFirebaseRemoteConfig.fetch()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Activation completes later, so checkToUpdate waits for it and reads
                            // the value just fetched.
                            mFirebaseRemoteConfig.activate().addOnCompleteListener(activated -> checkToUpdate(check_outdate));
                        } else {
                            GlobalVariables.getInstance().showAToast(activity, activity.getString(R.string.something_wrong), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    private void checkToUpdate(boolean check_outdate) {
        // The double is truncated to an int, so 9.0 becomes 9. With no value for the key, Remote
        // Config returns 0, which is below the current version code of 8.
        int latestAppVersion = (int) mFirebaseRemoteConfig.getDouble(VERSION_CODE_KEY_PUPPY);
        Log.e("LATEST", String.format("%d", latestAppVersion));
        // With VERSION_CODE at 8, a remote value of 9 shows the upgrade dialog, while 8 or less
        // falls to the else branch.
        if (latestAppVersion > BuildConfig.VERSION_CODE) {
            GlobalVariables.getInstance().showNoticeDialog(activity, activity.getString(R.string.dialog_update_content),
                    "upgrade");
        } else {
            // When check_outdate is false, an equal or older remote version shows nothing at all.
            if (check_outdate) {
                GlobalVariables.getInstance().showNoticeDialog(activity,
                        activity.getString(R.string.dialog_uptodate_content), "uptodate");
            }
        }
    }

}
