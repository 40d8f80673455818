/*
 * Checks the update prompt against a version code published through remote config. publish writes
 * the values to a temporary file and points FirebaseRemoteConfig.URL_SETTING at its URI, then each
 * test launches MainActivity and reads the dialog or toast it shows. A newer code is offered
 * unasked at launch and again when asked. An equal code is reported as up to date only when asked,
 * and a fetch with no source toasts instead. setUp resets the singletons so each launch fetches
 * anew, and tearDown clears the property so it can't reach other tests.
 */
package free.apps.cutepuppy;

import android.app.AlertDialog;
import android.net.Uri;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import free.apps.cutepuppy.activities.MainActivity;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckForUpdateAppTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        App.reset();
    }

    @After
    public void tearDown() {
        System.clearProperty(FirebaseRemoteConfig.URL_SETTING);
    }

    private void publish(String values) throws Exception {
        File file = folder.newFile();
        Files.writeString(file.toPath(), values);
        System.setProperty(FirebaseRemoteConfig.URL_SETTING, file.toURI().toString());
    }

    private static AlertDialog askFromTheButton(MainActivity activity) {
        // Forgets the startup dialog so App.dialog returns only one opened by this click, or null
        // if the click opens none.
        ShadowAlertDialog.reset();
        activity.findViewById(R.id.btnCheckForUpdate).performClick();
        Host.settle(500);
        return App.dialog();
    }

    @Test
    public void newerVersionOffersTheUpgradeAtStartAndWhenAsked() throws Exception {
        // Version 8 reads as up to date in the next test, so 9 counts as newer and the launch
        // itself opens the upgrade dialog.
        publish("{\"VERSION_CODE_KEY_PUPPY\": 9}");
        MainActivity activity = App.launch();
        AlertDialog upgrade = App.dialog();
        assertEquals(activity.getString(R.string.dialog_update_content), App.notice(upgrade));
        upgrade.findViewById(R.id.positiveBtn).performClick();
        assertEquals(Uri.parse("market://details?id=free.apps.cutepuppy"), shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(upgrade.isShowing());

        AlertDialog asked = askFromTheButton(activity);
        assertEquals(activity.getString(R.string.dialog_update_content), App.notice(asked));
        asked.findViewById(R.id.negativeBtn).performClick();
        assertFalse(asked.isShowing());
    }

    @Test
    public void sameVersionIsUpToDateOnlyWhenAsked() throws Exception {
        publish("{\"VERSION_CODE_KEY_PUPPY\": 8}");
        MainActivity activity = App.launch();
        assertNull(App.dialog());

        assertEquals(activity.getString(R.string.dialog_uptodate_content), App.notice(askFromTheButton(activity)));
        // Resets again so the drawer item's dialog can't be mistaken for the one the button
        // opened.
        ShadowAlertDialog.reset();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_updateApp, 0);
        Host.settle(500);
        assertEquals(activity.getString(R.string.dialog_uptodate_content), App.notice(App.dialog()));
    }

    @Test
    public void failedFetchToastsAndOffersNothing() throws Exception {
        MainActivity activity = App.launch();
        // With no source set, the button's fetch fails, so it toasts instead of opening a dialog.
        System.clearProperty(FirebaseRemoteConfig.URL_SETTING);
        ShadowToast.reset();
        assertNull(askFromTheButton(activity));
        assertEquals(activity.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast());
    }
}
