/*
 * Downloads one image per call with Picasso and writes it as a JPEG file at the root of external
 * storage, under the first unused numbered name. StartDownloadAndSaveSingleImages picks the name,
 * builds a Target for it and starts the load. The Target shows a progress dialog, saves the bitmap
 * on a new thread and sends a result code to waitHandler, which closes the dialog and shows a
 * toast. progressDialog, dActivity and gFilePath are static and shared by every download, each
 * holding whatever the latest call set.
 */
package free.apps.cutepuppy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class DownloadMultipleImages {
    private static ProgressDialog progressDialog;
    private static DownloadMultipleImages mInstance;
    /**
     * Activity used for the result toasts; every getTargetSingle call overwrites it, so it belongs
     * to the latest download.
     */
    private static Activity dActivity;
    public static String gFilePath;
    /**
     * Holds a strong reference to each pending Target until its callback removes it. Picasso keeps
     * only a weak reference to a Target, so without this list the Target could be collected before
     * the image arrives.
     */
    ArrayList<Target> targets = new ArrayList<Target>();


    private DownloadMultipleImages() {
    }

    /**
     * Creates the single instance lazily; synchronized so two concurrent first calls cannot create
     * two instances.
     */
    public static synchronized DownloadMultipleImages getInstance() {

        if (mInstance == null) {
            mInstance = new DownloadMultipleImages();
        }
        return mInstance;
    }


    /**
     * The fileName parameter receives the relative file name from getFreeFileName, such as
     * "/name_3.jpg".
     */
    private static Target getTargetSingle(final String fileName, final Activity activity) {
        dActivity = activity;
        return new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                getInstance().targets.remove(this);
                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.waiting_msg), true);
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Builds the full path for this name, for example the storage root
                        // followed by "/name_3.jpg".
                        String filePath = Environment.getExternalStorageDirectory().getPath() + fileName;
                        File file = new File(filePath);
                        try {
                            // createNewFile returns false rather than failing when the file
                            // already exists; the stream below then overwrites that file.
                            file.createNewFile();
                            try (FileOutputStream ostream = new FileOutputStream(file)) {
                                // The bitmap is always re-encoded as JPEG at quality 80, whatever
                                // the source format, which matches the .jpg name.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, ostream);
                                ostream.flush();
                            }
                            // Result codes for waitHandler: 1 after the file is written, 0 after
                            // an IOException. Both codes dismiss the dialog.
                            waitHandler.sendEmptyMessage(1);
                        } catch (IOException e) {
                            waitHandler.sendEmptyMessage(0);
                            Log.e("IOException", e.getLocalizedMessage());
                        }
                    }
                }).start();

            }


            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                getInstance().targets.remove(this);
                // A failed load reports code 0 straight away, without starting a save thread.
                waitHandler.sendEmptyMessage(0);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.waiting_msg), true);
                }
            }
        };
    }
    /**
     * Created with the looper of the thread that initialises the class, so results sent from the
     * save threads are handled on that thread. A code other than 0 or 1 only dismisses the dialog.
     */
    static Handler waitHandler = new Handler(Looper.myLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            switch (message.what) {
                case 1:
                    GlobalVariables.getInstance().showAToast(dActivity, String.format("%s \n%s", dActivity.getString(R.string.download_done_notice), gFilePath), Toast.LENGTH_LONG);
                    break;
                case 0:
                    GlobalVariables.getInstance().showAToast(dActivity, dActivity.getString(R.string.download_failed_notice), Toast.LENGTH_LONG);
                    break;
            }
            return true;
        }
    });

    public void StartDownloadAndSaveSingleImages(String imageLink, Activity activity) {
        String name = getFreeFileName(activity);
        Target singleTarget = getTargetSingle(name, activity);
        targets.add(singleTarget);
        Picasso.get()
                .load(imageLink)
                .into(singleTarget);
        // Records the full path this download will write, for the success toast. Each call
        // replaces it.
        gFilePath = Environment.getExternalStorageDirectory().getPath() + name;
    }
    /**
     * Returns the first free name counting up from 1, with a leading slash. For example, if
     * name_1.jpg and name_2.jpg already exist, it returns "/name_3.jpg". Nothing reserves the
     * name until the file is written, so two calls before a save can return the same name.
     */
    public String getFreeFileName(Activity act) {
        int downloadNum = 0;
        String fileName = null;
        // Stops at the first number whose file is absent. The counter restarts at 1 on every call,
        // so a gap left by a deleted file is filled again.
        while (true) {
            downloadNum++;
            String name = act.getString(R.string.download_image_name) + "_" + downloadNum;
            fileName = "/" + name + ".jpg";
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + fileName;
            File file = new File(path);
            if (!file.exists()) {
                break;
            }
        }
        return fileName;
    }

}
