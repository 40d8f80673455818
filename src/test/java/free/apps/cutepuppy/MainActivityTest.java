/*
 * Exercises MainActivity from launch onward. It covers the album grid and drawer header, the
 * consent dialog and the storage permission request. It also covers drawer items that open store,
 * web or share screens, the rate, info and exit dialogs, the rewarded gift video, background
 * music, the reminder alarm and the settings shortcut. Launch counts live in the preferences
 * pref_count_on_main_init and pref_count_init, and tests preset them with App.storeCount to reach
 * a chosen launch: -1 brings the consent dialog, and a stored 3 or 7 makes the next launch the
 * fourth or eighth.
 */
package free.apps.cutepuppy;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import free.apps.cutepuppy.activities.MainActivity;
import free.apps.cutepuppy.fragments.AllAlbumsFragment;
import standin.Host;
import standin.ImageHost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        App.reset();
    }

    private static int shownColour(ImageView view) {
        // The top-left pixel is compared with ImageHost.colourOf to tell which link's picture is
        // shown.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void launchShowsTheAlbumGrid() {
        // The launcher intent resolves to MainActivity, so App.launch starts the same screen a
        // user would.
        assertEquals(MainActivity.class.getName(), App.launcherIntent().getComponent().getClassName());
        MainActivity activity = App.launch();
        String title = activity.getString(R.string.title_item3);

        assertEquals(title, ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals(title, ((TextView) header.findViewById(R.id.header_content)).getText());
        GlobalVariables globals = GlobalVariables.getInstance();
        // The header picture is the fifth link of CutePuppyAlbums_2.
        assertEquals(ImageHost.colourOf(globals.albumsVol1.CutePuppyAlbums_2.get(4)), shownColour(header.findViewById(R.id.header_image_view)));

        GridView grid = activity.findViewById(R.id.hot_grid_view);
        assertEquals(2, grid.getNumColumns());
        // Two columns of 20 covers. Only the rows laid out have children, so each laid-out child
        // is matched to its album's first link.
        assertEquals(20, grid.getAdapter().getCount());
        ArrayList<ArrayList<String>> albums = globals.getCurrentAlbums();
        assertTrue(grid.getChildCount() > 1);
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView cover = (ImageView) ((ViewGroup) grid.getChildAt(i)).getChildAt(0);
            assertEquals(ImageHost.colourOf(albums.get(i).get(0)), shownColour(cover));
        }
        // One child in the banner means an ad has loaded.
        assertEquals(1, ((AdView) activity.findViewById(R.id.adView)).getChildCount());
        // A first launch raises both counters from 0 to 1 and shows no dialog.
        assertEquals(1, App.count("pref_count_on_main_init"));
        assertEquals(1, App.count("pref_count_init"));
        assertNull(App.dialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void consentDialogAcceptSetsTheScreenUpAndDeclineCloses() {
        // A count of -1 makes the launch ask for consent before setting up the screen, so no
        // action bar exists until it is accepted.
        App.storeCount("pref_count_on_main_init", -1);
        MainActivity accepted = Robolectric.buildActivity(MainActivity.class, App.launcherIntent()).setup().get();
        AlertDialog consent = App.dialog();
        assertEquals(accepted.getString(R.string.title_item9), shadowOf(consent).getTitle());
        // Not cancelable, so the user must either accept or decline.
        assertFalse(shadowOf(consent).isCancelable());
        // The dialog's view is a WebView showing the privacy policy page.
        WebView page = (WebView) shadowOf(consent).getView();
        assertEquals("https://privacy-policy.example/home", shadowOf(page).getLastLoadedUrl());
        assertNull(accepted.getSupportActionBar());

        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(1000);
        assertEquals(accepted.getString(R.string.title_item3), accepted.getSupportActionBar().getTitle());
        assertEquals(20, ((GridView) accepted.findViewById(R.id.hot_grid_view)).getAdapter().getCount());
        // Accepting moves this count from -1 to 0 and counts the launch as the first in the other
        // counter.
        assertEquals(0, App.count("pref_count_on_main_init"));
        assertEquals(1, App.count("pref_count_init"));

        App.storeCount("pref_count_on_main_init", -1);
        MainActivity declined = Robolectric.buildActivity(MainActivity.class, App.launcherIntent()).setup().get();
        App.dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles the main looper so work the decline queued has run before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(declined.isFinishing());
        // Declining leaves the count at -1, so the next launch asks again.
        assertEquals(-1, App.count("pref_count_on_main_init"));
    }

    @Test
    public void storagePermissionIsAskedAndADenialCloses() {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        MainActivity denied = App.launch();
        ShadowActivity.PermissionsRequest request = shadowOf(denied).getLastRequestedPermission();
        // The permission request uses code 200, and only results under that code are acted on.
        assertEquals(200, request.requestCode);
        assertArrayEquals(storage, request.requestedPermissions);
        denied.onRequestPermissionsResult(200, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());

        MainActivity granted = App.launch();
        granted.onRequestPermissionsResult(200, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(granted.isFinishing());
        // A result under another code keeps the earlier answer.
        granted.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(granted.isFinishing());

        shadowOf(App.context()).grantPermissions(storage);
        assertNull(shadowOf(App.launch()).getLastRequestedPermission());
    }

    @Test
    public void drawerOpensFromTheMenuButtonAndItsItemShowsAFreshGrid() {
        MainActivity activity = App.launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        navigationButton(toolbar).performClick();
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Kept to show the item replaces the fragment with a new instance.
        Fragment before = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
        // Blanked so the assertion below shows the item sets the title again.
        toolbar.setTitle("");
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(R.id.nav_cutepuppy, 0);
        slide(drawer);
        Host.settle(1000);
        Fragment after = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
        assertTrue(after instanceof AllAlbumsFragment && after != before);
        assertEquals(activity.getString(R.string.title_item3), toolbar.getTitle());
        // The slide after the item closes the drawer.
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        assertEquals(20, ((GridView) after.getView().findViewById(R.id.hot_grid_view)).getAdapter().getCount());
    }

    /** Runs the drawer's slide frame by frame, as drawing the window does on a phone. */
    private static void slide(DrawerLayout drawer) {
        // Twenty frames of 50 ms, one second in all, each followed by computeScroll to advance the
        // drawer's settling.
        for (int frame = 0; frame < 20; frame++) {
            Host.settle(50);
            drawer.computeScroll();
        }
    }

    private static View navigationButton(Toolbar toolbar) {
        // The first ImageButton among the toolbar's children is taken as its navigation button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    /**
     * Acts as a tap on the drawer item without opening the drawer.
     */
    private static void select(MainActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void rateDialogShowsOnTheThirdLaunchOnly() {
        // Launches 1 to 4 share one set of counters. Only the third shows the rate dialog, whose
        // positive button opens the store page and closes the dialog.
        for (int launch = 1; launch <= 4; launch++) {
            // Cleared each round so App.dialog can only return this launch's dialog.
            ShadowAlertDialog.reset();
            MainActivity activity = App.launch();
            AlertDialog dialog = App.dialog();
            assertEquals(launch == 3, dialog != null && dialog.isShowing());
            if (launch == 3) {
                assertEquals(activity.getString(R.string.dialog_rate_app_content), App.notice(dialog));
                dialog.findViewById(R.id.positiveBtn).performClick();
                assertEquals(Uri.parse("market://details?id=free.apps.cutepuppy"), shadowOf(activity).getNextStartedActivity().getData());
                assertFalse(dialog.isShowing());
            }
        }
    }

    @Test
    public void storeAndWebItemsOpenTheirPagesOrToast() {
        MainActivity activity = App.launch();
        select(activity, R.id.nav_rateApp);
        assertEquals(Uri.parse("market://details?id=free.apps.cutepuppy"), shadowOf(activity).getNextStartedActivity().getData());
        select(activity, R.id.nav_appFromDev);
        assertEquals("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID", shadowOf(activity).getNextStartedActivity().getDataString());
        select(activity, R.id.nav_privacyPolicy);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://privacy-policy.example/home", page.getDataString());

        // With activity checks on, starting an intent that no activity resolves throws, so the
        // items fall back to their toasts.
        shadowOf(App.context()).checkActivities(true);
        select(activity, R.id.nav_rateApp);
        assertEquals("Google Play Store not found!", ShadowToast.getTextOfLatestToast());
        select(activity, R.id.nav_privacyPolicy);
        assertEquals("Page not found!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareItemOffersTheStoreLink() {
        MainActivity activity = App.launch();
        select(activity, R.id.nav_shareApp);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_app_method_intro), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the app's message followed by the store link and two newlines.
        assertEquals(activity.getString(R.string.share_app_content)
                + "https://play.google.com/store/apps/details?id=free.apps.cutepuppy\n\n", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The background music, once its stream has started. */
    private static MediaPlayer music() throws InterruptedException {
        // Polls up to 100 times, 20 ms apart, because the player is created and started off the
        // main thread.
        for (int wait = 0; wait < 100; wait++) {
            MediaPlayer player = GlobalVariables.getInstance().mp;
            if (player != null && shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED) {
                return player;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no music");
    }

    @Test
    public void giftShowsTheLoadedVideoAndLoadsTheNext() throws InterruptedException {
        // Launched before its loads answer, so the first gift press comes before any rewarded
        // video has loaded.
        MainActivity activity = App.launchBeforeLoads();
        music();
        View gift = activity.findViewById(R.id.btnGift);
        gift.performClick();
        // With no video loaded, the press toasts, and it has already stopped the music.
        assertEquals(activity.getString(R.string.press_again), ShadowToast.getTextOfLatestToast());
        assertNull(GlobalVariables.getInstance().mp);

        // Two rounds, one from the gift button and one from the drawer item, each with music
        // playing and a video loaded by the settle.
        for (int entry = 0; entry < 2; entry++) {
            GlobalVariables.getInstance().playMusic();
            MediaPlayer music = music();
            Host.settle(1000);
            ShadowToast.reset();
            // The loaded video object before it is shown; after showing, a different non-null
            // object must replace it.
            Object shown = ReflectionHelpers.getField(activity, "adsVideoRewarded");
            if (entry == 0) {
                gift.performClick();
            } else {
                select(activity, R.id.nav_appFromOthers);
            }
            // Showing the video ends the music.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
            Host.settle(1000);
            Object next = ReflectionHelpers.getField(activity, "adsVideoRewarded");
            assertTrue(next != null && next != shown);
            // A loaded video shows without the press-again toast.
            assertNull(ShadowToast.getLatestToast());
        }
    }

    @Test
    public void infoButtonShowsTheVersion() {
        MainActivity activity = App.launch();
        activity.findViewById(R.id.btnInfo).performClick();
        AlertDialog info = App.dialog();
        assertEquals("Cute Puppy v8.0.1", App.notice(info));
        info.findViewById(R.id.positiveBtn).performClick();
        assertFalse(info.isShowing());
    }

    private static void exit(MainActivity activity) {
        // Back opens the exit question instead of closing.
        activity.onBackPressed();
        AlertDialog question = App.dialog();
        assertEquals(activity.getString(R.string.exit_question), App.notice(question));
        question.findViewById(R.id.positiveBtn).performClick();
    }

    @Test
    public void exitAsksAndClosesAtOnceOffTheAdLaunches() throws InterruptedException {
        MainActivity activity = App.launch();
        activity.onBackPressed();
        App.dialog().findViewById(R.id.negativeBtn).performClick();
        assertFalse(App.dialog().isShowing());
        assertFalse(activity.isFinishing());

        // Captured before exit, since exit clears the shared player reference.
        MediaPlayer music = music();
        exit(activity);
        assertTrue(activity.isFinishing());
        assertNull(GlobalVariables.getInstance().mp);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    @Test
    public void exitOnEveryFourthLaunchGoesThroughTheLoadedAd() {
        // A stored 3 makes this launch the fourth. Exit then waits on the ad and finishes only
        // after it, here within 100 ms.
        App.storeCount("pref_count_on_main_init", 3);
        MainActivity activity = App.launch();
        exit(activity);
        assertFalse(activity.isFinishing());
        Host.settle(100);
        assertTrue(activity.isFinishing());

        // Before any exit ad has loaded, exit closes at once.
        App.storeCount("pref_count_on_main_init", 7);
        // The eighth launch, made before the exit ad can load.
        MainActivity early = App.launchBeforeLoads();
        exit(early);
        assertTrue(early.isFinishing());
    }

    @Test
    public void reminderAlarmPostsTheNotification() {
        // Taken before launch so the trigger time can be measured from it.
        long now = System.currentTimeMillis();
        MainActivity activity = App.launch();
        AlarmManager alarms = activity.getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        long hour = 3_600_000L;
        // The repeat interval falls between one and three and a half days, and the first alarm is
        // at least one interval away.
        assertTrue(alarm.getIntervalMs() >= 24 * hour && alarm.getIntervalMs() <= 84 * hour);
        assertTrue(alarm.getTriggerAtMs() - now >= alarm.getIntervalMs());

        // Firing sends the alarm's broadcast, and idling the main looper lets its receiver post
        // the notification.
        shadowOf(alarms).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification reminder = posted.get(0);
        assertEquals(activity.getString(R.string.app_name), reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("CUTE PUPPY WALLPAPERS", reminder.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens MainActivity.
        Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void musicStreamsOneOfTheTracks() throws InterruptedException {
        App.launch();
        MediaPlayer music = music();
        // The player's source must be one of MusicBackground's track links.
        assertTrue(new MusicBackground().Mp3Album.stream().map(DataSource::toDataSource)
                .anyMatch(shadowOf(music).getDataSource()::equals));
        GlobalVariables.getInstance().stopMusic();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    @Test
    public void musicStoppedWhileItsStreamOpensOrThatCantOpenNeverStarts() throws InterruptedException {
        // Uncaught exceptions from any thread are collected here, so a crash on the music threads
        // fails the test at the end.
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        List<MediaPlayer> players = new CopyOnWriteArrayList<>();
        List<Thread> playing = new CopyOnWriteArrayList<>();
        // Records each player and the thread that creates it, which is the thread the music plays
        // on.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(player);
            playing.add(Thread.currentThread());
        });
        CountDownLatch opening = new CountDownLatch(1);
        CountDownLatch stopped = new CountDownLatch(1);
        // Opening a stream blocks until stopMusic has run, so the stop lands while the stream
        // opens. The 5 s bounds keep a hang from stalling the test.
        ShadowMediaPlayer.setMediaInfoProvider(stream -> {
            opening.countDown();
            try {
                stopped.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // A three-minute track with no preparation delay.
            return new ShadowMediaPlayer.MediaInfo(180_000, 0);
        });
        GlobalVariables globals = GlobalVariables.getInstance();
        try {
            globals.playMusic();
            assertTrue(opening.await(5, TimeUnit.SECONDS));
            globals.stopMusic();
            stopped.countDown();
            // Waits for the music thread to finish before checking that the stopped player never
            // started.
            playing.get(0).join(5000);
            assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());

            // No network: no stream opens.
            for (String track : new MusicBackground().Mp3Album) {
                // Each track's data source is set to fail with an IOException.
                ShadowMediaPlayer.addException(DataSource.toDataSource(track), new IOException("no network"));
            }
            globals.playMusic();
            // Waits up to 2 s for the second player's thread to appear.
            for (int wait = 0; wait < 100 && playing.size() < 2; wait++) {
                Thread.sleep(20);
            }
            playing.get(1).join(5000);
            assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(1)).getState());
            globals.stopMusic();
        } finally {
            // Restores the default handler even when an assertion fails.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Neither the stop nor the failed open may throw on the music threads.
        assertEquals(List.of(), thrown);
    }

    @Test
    public void settingsShortcutOpensModifySystemSettings() {
        MainActivity activity = App.launch();
        new CheckPermission(activity).openAndroidSettingPermissionsMenu();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        // The intent opens the screen for the permission to modify system settings, scoped to this
        // package.
        assertEquals(Uri.parse("package:free.apps.cutepuppy"), settings.getData());
    }
}
