/*
 * The app's start, with Robolectric as its host: does the host's part (Host), launches the activity
 * of the launcher intent, lets its work settle, prints what the screen shows and saves a picture of
 * the window as target/start.png. The README's start command runs it; the test command does not.
 */
package standin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;

import free.apps.cutepuppy.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs as a JUnit test so that Robolectric builds the app's Application and resources; the native
 * graphics mode below is what lets the window be drawn into real pixels for the saved picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // Goes first: Picasso's handler, the media player lengths, the remote config address and
        // the granted permissions must be in place before the activity's onCreate reaches for
        // them.
        Host.install();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Finds the activity class from the manifest's launcher entry, so the start follows
        // whatever activity the app declares as its launcher.
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so its layout is inflated
        // and visible before anything is read.
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        // 3000 ms pass as 60 steps of 50 ms, each with 10 ms of real sleep, which is enough for
        // the 500 ms ad loads, the remote config fetch and Picasso's pictures to land.
        Host.settle(3000);

        System.out.println("== " + activity.getClass().getSimpleName() + " (" + app.getString(R.string.app_name) + ")");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("toolbar title: " + toolbar.getTitle());
        View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        System.out.println("drawer header: " + ((TextView) header.findViewById(R.id.header_content)).getText()
                + ", picture " + shown(header.findViewById(R.id.header_image_view)));
        GridView grid = activity.findViewById(R.id.hot_grid_view);
        int pictures = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each grid cell is taken as a ViewGroup whose first child is the cover ImageView; a
            // cover counts once its drawable is set.
            pictures += ((ImageView) ((ViewGroup) grid.getChildAt(i)).getChildAt(0)).getDrawable() != null ? 1 : 0;
        }
        // The adapter count is every album, while the child count is only the cells the grid has
        // laid out on screen.
        System.out.println("album covers: " + grid.getAdapter().getCount() + ", " + grid.getChildCount()
                + " on screen, " + pictures + " with their picture");
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked != null) {
            System.out.println("permission asked: " + String.join(", ", asked.requestedPermissions));
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may already have been dismissed, so only one still showing is printed.
        if (dialog != null && dialog.isShowing()) {
            TextView notice = dialog.findViewById(R.id.notice_content);
            // Prints the app's own notice text when the dialog has that view, otherwise the
            // dialog's title.
            System.out.println("dialog: " + (notice != null ? notice.getText() : shadowOf(dialog).getTitle()));
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }

        View window = activity.getWindow().getDecorView();
        // The decor view's size after layout sets the picture's size.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window picture: target/start.png (" + picture.getWidth() + "x" + picture.getHeight() + ")");
    }

    private static String shown(ImageView view) {
        return view.getDrawable() != null ? "shown" : "missing";
    }
}
