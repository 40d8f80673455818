/*
 * Checks whether the activity holds write access to external storage and, if not, asks the system
 * for it using the stored request code. It can also open the system screen for this package's
 * write-settings access.
 */
package free.apps.cutepuppy;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class CheckPermission {
    private Activity mActivity;
    private int mRequestCode;

    public CheckPermission(Activity activity, int requestCode) {
        mActivity = activity;
        mRequestCode = requestCode;
    }

    /**
     * This constructor leaves mRequestCode at its default 0, and that 0 is what requestPermissions
     * reports back to the activity's permission-result callback.
     */
    public CheckPermission(Activity act) {
        mActivity = act;
    }

    /**
     * Requests only when the permission is not already granted, so a granted permission brings up
     * no system prompt.
     */
    public void checkStoragePermission() {
        if (!checkPermissionFromDevice()) {
            requestPermissionFromDevice();
        }
    }

    private boolean checkPermissionFromDevice() {
        int write_external_storage_result = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return write_external_storage_result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissionFromDevice() {
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, mRequestCode);
    }

    public void openAndroidSettingPermissionsMenu() {
        Intent callIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        callIntent.setData(Uri.parse("package:" + mActivity.getPackageName()));
        mActivity.startActivity(callIntent);
    }
}
