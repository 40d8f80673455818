/*
 * Drives the picture pager that a cover in the album grid opens. tapCover launches MainActivity,
 * clicks a cover and builds ImageSlidingPagerActivity from the intent MainActivity started for a
 * result, leaving main, the album's links and that request in fields for the assertions. Pictures
 * come through the Picasso singleton; serve swaps it for one built around another RequestHandler,
 * and tearDown puts back the one setUp saw after App.reset so a swapped host can't reach later
 * tests. The tests cover page count and padding, failed loads, stepping and closing, the tools'
 * timeout, downloads, wallpaper and sharing.
 */
package free.apps.cutepuppy;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import free.apps.cutepuppy.activities.ImageSlidingPagerActivity;
import free.apps.cutepuppy.activities.MainActivity;
import free.apps.cutepuppy.fragments.ScreenSlidePageFragment;
import standin.Host;
import standin.ImageHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageSlidingPagerActivityTest {
    private Picasso installed;
    private MainActivity main;
    /**
     * Kept so the pager's result can be handed back to main under the same request.
     */
    private ShadowActivity.IntentForResult started;
    /**
     * The links of the tapped album; its first link is the page the pager opens on.
     */
    private List<String> album;
    private ImageSlidingPagerActivity pager;

    @Before
    public void setUp() {
        App.reset();
        installed = Picasso.get();
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", installed);
    }

    /** Serves pictures through another image host, as the host's part would install it. */
    private static void serve(RequestHandler host) {
        ReflectionHelpers.setStaticField(Picasso.class, "singleton",
                new Picasso.Builder(App.context()).addRequestHandler(host).build());
    }

    /** Taps the grid's cover at this position and opens the pager it starts, before its pictures load. */
    private void tapCover(int position) {
        main = App.launch();
        GridView grid = main.findViewById(R.id.hot_grid_view);
        // Clicks through the grid's listener with the cover's own view, so the album at that
        // position is the one opened.
        grid.performItemClick(grid.getChildAt(position), position, 0);
        // Read after the click, from the albums GlobalVariables holds at that time.
        album = GlobalVariables.getInstance().getCurrentAlbums().get(position);
        started = shadowOf(main).getNextStartedActivityForResult();
        // Nothing is settled here, so tests can act before loads answer or call Host.settle to let
        // them answer.
        pager = Robolectric.buildActivity(ImageSlidingPagerActivity.class, started.intent).setup().get();
    }

    private ScreenSlidePageFragment page() {
        for (Fragment fragment : pager.getSupportFragmentManager().getFragments()) {
            // Of the fragments the pager keeps, the one with the user-visible hint is taken as the
            // shown page.
            if (fragment.getUserVisibleHint()) {
                return (ScreenSlidePageFragment) fragment;
            }
        }
        throw new AssertionError("no page at " + current());
    }

    private int current() {
        return ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem();
    }

    private static Bitmap picture(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Asserts the shown picture has the view's width to height ratio, within the 0.01 left unpadded. */
    private static void assertPadded(ImageView view) {
        Drawable shown = view.getDrawable();
        // Example: a view measured 1080 by 1920 has ratio 0.5625, so a picture padded to 900 by
        // 1600 passes, while an unpadded 900 by 600 fails.
        double viewRatio = (double) view.getMeasuredWidth() / view.getMeasuredHeight();
        assertEquals(viewRatio, (double) shown.getIntrinsicWidth() / shown.getIntrinsicHeight(), 0.01);
    }

    @Test
    public void coverOpensItsAlbumWithPicturesPaddedToTheView() {
        tapCover(1);
        // One page per link in the album.
        assertEquals(album.size(), ((ViewPager) pager.findViewById(R.id.pager)).getAdapter().getCount());
        Host.settle(1000);
        assertEquals(album.get(0), page().getImageLink());
        // The top-left pixel carries the colour ImageHost gives the first link, which shows that
        // link's picture is the one drawn.
        assertEquals(ImageHost.colourOf(album.get(0)), picture(page().getImageView()).getPixel(0, 0));
        assertPadded(page().getImageView());
    }

    @Test
    public void paddingFollowsTheViewRatioAndCapsTheHeight() {
        // One wide and one tall picture, so each side of the ratio gets padded; the 1400-pixel
        // height already exceeds the 1024 cap before any padding.
        int[][] sizes = {{900, 600}, {700, 1400}};
        for (int[] size : sizes) {
            serve(new ImageHost(size[0], size[1]));
            // Relaunches after the swap so the pager built here loads through the new host.
            tapCover(2);
            // Steps to the second page before settling, so that page is the shown one when loads
            // answer.
            pager.findViewById(R.id.btnNext).performClick();
            Host.settle(1000);
            assertPadded(page().getImageView());
            assertTrue(page().getImageView().getDrawable().getIntrinsicHeight() <= 1024);
        }
    }

    /** An image host that can't be reached. */
    private static final RequestHandler UNREACHABLE = new RequestHandler() {
        @Override
        public boolean canHandleRequest(Request data) {
            // Accepts every request, so any load routed here ends in the IOException below.
            return true;
        }

        @Override
        public Result load(Request request, int networkPolicy) throws IOException {
            throw new IOException("host unreachable");
        }
    };

    @Test
    public void failedPictureLoadToasts() {
        serve(UNREACHABLE);
        tapCover(0);
        Host.settle(1000);
        assertEquals(pager.getString(R.string.load_failed_notice), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonsAndBackStepThePagesAndCloseReloadsTheBanner() {
        tapCover(0);
        View next = pager.findViewById(R.id.btnNext);
        View before = pager.findViewById(R.id.btnBefore);
        next.performClick();
        next.performClick();
        // Two forward steps from the first page land on index 2.
        assertEquals(2, current());
        before.performClick();
        assertEquals(1, current());
        // While not on the first page, back steps one page back rather than closing.
        pager.onBackPressed();
        assertEquals(0, current());
        // Before on the first page stays at index 0.
        before.performClick();
        assertEquals(0, current());
        // Back on the first page closes the pager with RESULT_OK.
        pager.onBackPressed();
        assertTrue(pager.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pager).getResultCode());

        AdView banner = main.findViewById(R.id.adView);
        View shownAd = banner.getChildAt(0);
        // Hands the pager's result to main for the original request. A different child in the
        // banner afterwards shows an ad was loaded anew.
        shadowOf(main).receiveResult(started.intent, shadowOf(pager).getResultCode(), shadowOf(pager).getResultIntent());
        Host.settle(1000);
        assertTrue(banner.getChildAt(0) != shownAd);

        tapCover(0);
        // The toolbar's navigation button closes with the same result.
        pager.findViewById(R.id.navigationBtn).performClick();
        assertTrue(pager.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pager).getResultCode());
    }

    private void tap() {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same instant and point make one tap for the pager's gesture
        // handling.
        pager.findViewById(R.id.pager).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pager.findViewById(R.id.pager).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void toolsHideAfterFourSecondsOrADoubleTapAndATapShowsThem() throws InterruptedException {
        tapCover(0);
        View tools = pager.findViewById(R.id.btnTools);
        View toolbar = pager.findViewById(R.id.toolbar_sliding_layout);
        // At 3.9 s the tools still show; 0.2 s later, past the 4 s timeout, both the tools and the
        // toolbar are gone.
        Host.settle(3900);
        assertEquals(View.VISIBLE, tools.getVisibility());
        Host.settle(200);
        assertEquals(View.GONE, tools.getVisibility());
        assertEquals(View.GONE, toolbar.getVisibility());

        tap();
        assertEquals(View.VISIBLE, tools.getVisibility());
        // The pause keeps the next tap from pairing with this one as a double tap. The tap
        // straight after it does pair, and hides everything again.
        Thread.sleep(350);
        tap();
        assertEquals(View.VISIBLE, tools.getVisibility());
        tap();
        assertEquals(View.GONE, tools.getVisibility());
        assertEquals(View.GONE, toolbar.getVisibility());
    }

    /** Taps a button whose work runs on a thread of its own, and waits for the toast that ends it. */
    private void tapAndAwaitToast(int button) throws InterruptedException {
        ShadowToast.reset();
        pager.findViewById(button).performClick();
        // Polls up to 100 times: real sleep lets the button's own thread run, and settling lets
        // the toast it posts show. That gives about 5 s in all before giving up.
        for (int wait = 0; wait < 100 && ShadowToast.getLatestToast() == null; wait++) {
            Thread.sleep(50);
            Host.settle(50);
        }
    }

    @Test
    public void downloadSavesUnderTheFirstFreeNumber() throws InterruptedException {
        tapCover(0);
        Host.settle(1000);
        File storage = Environment.getExternalStorageDirectory();
        // With nothing saved yet, the first download takes number 1 and the second number 2. Each
        // is announced with the done notice, a space, a newline and the saved path.
        for (int n = 1; n <= 2; n++) {
            tapAndAwaitToast(R.id.downloadBtn);
            File saved = new File(storage, "cutepuppy_" + n + ".jpg");
            assertTrue(saved.length() > 0);
            assertEquals(pager.getString(R.string.download_done_notice) + " \n" + saved.getPath(), ShadowToast.getTextOfLatestToast());
        }
        // The downloader's list of targets is empty once both are done.
        assertEquals(List.of(), DownloadMultipleImages.getInstance().targets);
        // A directory at the next number takes that number too.
        assertTrue(new File(storage, "cutepuppy_3.jpg").mkdir());
        tapAndAwaitToast(R.id.downloadBtn);
        assertTrue(new File(storage, "cutepuppy_4.jpg").length() > 0);
    }

    @Test
    public void wallpaperBecomesTheLoadedPicture() throws InterruptedException {
        tapCover(0);
        // Out past the pages kept beside the current one and back to the second, before the pictures load.
        for (int step = 0; step < 3; step++) {
            pager.findViewById(R.id.btnNext).performClick();
        }
        pager.findViewById(R.id.btnBefore).performClick();
        pager.findViewById(R.id.btnBefore).performClick();
        Host.settle(1000);
        tapAndAwaitToast(R.id.setWallpaperBtn);
        assertEquals(pager.getString(R.string.setWallpaper_done_notice), ShadowToast.getTextOfLatestToast());
        // The bitmap the wallpaper manager received must match the page's loaded picture pixel for
        // pixel.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(pager)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertTrue(picture(page().getImageView()).sameAs(wallpaper));

        // With the host unreachable no picture loads, so setting the wallpaper reports failure.
        serve(UNREACHABLE);
        tapCover(0);
        Host.settle(1000);
        tapAndAwaitToast(R.id.setWallpaperBtn);
        assertEquals(pager.getString(R.string.setWallpaper_failed_notice), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheStoredPictureWithTheStoreLink() {
        tapCover(0);
        pager.findViewById(R.id.btnNext).performClick();
        // Sharing before the picture has loaded fails with the notice.
        pager.findViewById(R.id.shareBtn).performClick();
        assertEquals(pager.getString(R.string.share_image_failed_notice), ShadowToast.getTextOfLatestToast());

        Host.settle(1000);
        pager.findViewById(R.id.shareBtn).performClick();
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(pager.getString(R.string.send_to), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The picture travels as a content URI, not as a file path.
        Uri stored = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stored.getScheme());
        assertEquals("https://play.google.com/store/apps/details?id=free.apps.cutepuppy\n\n", share.getStringExtra(Intent.EXTRA_TEXT));

        // Puts a media store in place whose insert returns null, so the picture can't be stored
        // and the share fails again.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, REFUSING);
        pager.findViewById(R.id.shareBtn).performClick();
        assertEquals(pager.getString(R.string.share_image_failed_notice), ShadowToast.getTextOfLatestToast());
    }

    /** A media store that stores nothing. */
    private static final ContentProvider REFUSING = new ContentProvider() {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns no URI, so nothing the caller can share is ever stored.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    };
}
