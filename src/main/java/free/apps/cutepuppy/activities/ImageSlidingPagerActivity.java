/*
 * Shows one album's images as full-screen swipeable pages, with a toolbar and tool buttons that a
 * single tap shows and a double tap hides. The album is picked from the global current-albums list
 * by the "position" extra. The pager adapter makes one ScreenSlidePageFragment per image link and
 * records it by page index, so the download, wallpaper and share buttons can reach the fragment of
 * the current page. Setting the wallpaper runs on a worker thread and reports back through
 * waitHandler, which closes the progress dialog opened before the thread started. The navigation
 * button, and back on the first page, finish with RESULT_OK.
 */
package free.apps.cutepuppy.activities;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import free.apps.cutepuppy.DownloadMultipleImages;
import free.apps.cutepuppy.GlobalVariables;
import free.apps.cutepuppy.R;
import free.apps.cutepuppy.fragments.ScreenSlidePageFragment;

import java.io.IOException;
import java.util.ArrayList;

public class ImageSlidingPagerActivity extends FragmentActivity  {

    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;

    private ArrayList<String> imageLinks;
    /**
     * Two ACTION_DOWN events less than this many milliseconds apart count as a double tap.
     */
    private static final long DOUBLE_CLICK_TIME_DELTA = 300;

    RelativeLayout toolbar_sliding_layout = null;
    LinearLayout btnTools = null;
    CountDownTimer countDownTimer = null;
    /**
     * Time of the previous ACTION_DOWN. Starting at 0 means the first touch is never read as a
     * double tap.
     */
    long lastClickTime = 0;

    /**
     * Opened by the wallpaper button and closed by waitHandler once the worker thread reports.
     */
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_slide);

        // The index of the tapped album in the grid, which selects the album whose links are
        // shown.
        int position = -1;
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            position = extras.getInt("position");
        }
        imageLinks = GlobalVariables.getInstance().getCurrentAlbums().get(position);

        mPager = findViewById(R.id.pager);
        // initImageLinksAdapter must run before setAdapter, because getCount reads the copied link
        // list.
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        ((ScreenSlidePagerAdapter)mPagerAdapter).initImageLinksAdapter(imageLinks);

        mPager.setAdapter(mPagerAdapter);

        toolbar_sliding_layout = findViewById(R.id.toolbar_sliding_layout);
        btnTools = findViewById(R.id.btnTools);

        ImageButton navigationBtn = findViewById(R.id.navigationBtn);
        navigationBtn.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent());
            finish();
        });

        Toolbar toolbar = findViewById(R.id.toolbar_sliding);
        // Only type 0 gets a title. Other types keep the layout's title.
        if(GlobalVariables.getInstance().getCurrent_type() == 0) {
            toolbar.setTitle(R.string.title_item3);
        }

        ImageButton btnBefore = findViewById(R.id.btnBefore);
        ImageButton btnNext = findViewById(R.id.btnNext);
        btnBefore.setOnClickListener(v -> {
            // Guarded so the pager is never asked for a page below 0.
            if(mPager.getCurrentItem()>0) {
                mPager.setCurrentItem(mPager.getCurrentItem() - 1);
            }
        });
        btnNext.setOnClickListener(v -> {
            // No upper check here, because ViewPager clamps the requested item to the last page.
            mPager.setCurrentItem(mPager.getCurrentItem() + 1);
        });

        Button downloadBtn = findViewById(R.id.downloadBtn);
        downloadBtn.setOnClickListener(v -> {
            // The link comes from the current page's fragment, looked up in the adapter's
            // page-indexed SparseArray.
            DownloadMultipleImages.getInstance().StartDownloadAndSaveSingleImages(
                    ((ScreenSlidePagerAdapter)mPagerAdapter).getScreenSlidePageFragments().get(mPager.getCurrentItem()).getImageLink(),
                    this);
        });

        Button setWallpaperBtn = findViewById(R.id.setWallpaperBtn);
        setWallpaperBtn.setOnClickListener(v -> {
            // An indeterminate dialog with an empty title, shown on the UI thread before the work
            // starts.
            progressDialog = ProgressDialog.show(this, "", getString(R.string.waiting_msg), true);
            // setBitmap runs off the UI thread. The outcome goes to waitHandler as message 1 for
            // success or 0 for failure.
            new Thread(() -> {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                try {
                    Drawable imageDrawable = ((ScreenSlidePagerAdapter)mPagerAdapter).getScreenSlidePageFragments().get(mPager.getCurrentItem()).getImageView().getDrawable();
                    if (imageDrawable != null) {
                        // This is the bitmap the page fragment currently shows, so it includes any
                        // padding the fragment drew to fit the screen ratio.
                        wallpaperManager.setBitmap(((BitmapDrawable) imageDrawable).getBitmap());
                        waitHandler.sendEmptyMessage(1);
                    } else {
                        // A null drawable means the page has nothing loaded yet, so failure is
                        // reported.
                        waitHandler.sendEmptyMessage(0);
                    }
                } catch (IOException e) {
                    waitHandler.sendEmptyMessage(0);
                    e.printStackTrace();
                }
            }).start();
        });

        Button shareBtn = findViewById(R.id.shareBtn);
        shareBtn.setOnClickListener(v -> {
            Bitmap bitmap = null;
            // The original image view is only set once the image has finished loading
            ImageView oriImageView = ((ScreenSlidePagerAdapter)mPagerAdapter).getScreenSlidePageFragments().get(mPager.getCurrentItem()).getOriImageView();
            // oriImageView stays null until Picasso reports success, so a null here means the
            // image is not ready to share.
            Drawable imageDrawable = oriImageView != null ? oriImageView.getDrawable() : null;
            if (imageDrawable != null) {
                bitmap = ((BitmapDrawable) imageDrawable).getBitmap();
            } else {
                GlobalVariables.getInstance().showAToast(this, getString(R.string.share_image_failed_notice), Toast.LENGTH_SHORT);
                return;
            }
            // The store link built from this app's package name serves both as the media store
            // description and as the shared text.
            String message = String.format("https://play.google.com/store/apps/details?id=%s\n\n", getPackageName());
            // insertImage saves the bitmap into the shared image store and returns its content URI
            // as a string, which becomes the share stream.
            String path = MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap, getString(R.string.send_title), message);
            // A null path means the media store kept nothing, so there is nothing to share.
            if (path == null) {
                GlobalVariables.getInstance().showAToast(this, getString(R.string.share_image_failed_notice), Toast.LENGTH_SHORT);
                return;
            }
            Uri imageUri = Uri.parse(path);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpg");
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            share.putExtra(Intent.EXTRA_TEXT, message);
            startActivity(Intent.createChooser(share, getText(R.string.send_to)));
        });

        // Returning false leaves the event to the pager, so swiping still works while taps toggle
        // the tools.
        mPager.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                long currentTime = System.currentTimeMillis();
                // Example: downs at 1000 ms and 1250 ms give 250 < 300, so the tools hide. Downs
                // at 1000 ms and 1400 ms show them and restart the timer.
                if (currentTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
                    // Double click happen
                    updateToolsCountDown(true);
                } else {
                    // Not double click
                    updateToolsCountDown(false);
                }
                lastClickTime = currentTime;
            }
            return false;
        });


        // Shows the tools on entry and starts the four-second auto-hide.
        updateToolsCountDown(false);
    }

    /**
     * Created when the activity is constructed on the main thread, so messages sent from the
     * worker thread are handled there, where the dialog and toasts can be touched. Message 0 means
     * failure and 1 means success.
     */
    Handler waitHandler = new Handler(msg -> {
        progressDialog.dismiss();
        switch (msg.what) {
            case 0:
                GlobalVariables.getInstance().showAToast(ImageSlidingPagerActivity.this, getString(R.string.setWallpaper_failed_notice), Toast.LENGTH_LONG);
                break;
            case 1:
                GlobalVariables.getInstance().showAToast(ImageSlidingPagerActivity.this, getString(R.string.setWallpaper_done_notice), Toast.LENGTH_LONG);
                break;
        }
        return true;
    });


    /**
     * With hide true, both bars go away at once and any running timer is left alone. With hide
     * false, both bars show and the timer is restarted, so the latest tap sets when they hide.
     */
    public void updateToolsCountDown(boolean hide) {
        if(hide) {
            toolbar_sliding_layout.setVisibility(View.GONE);
            btnTools.setVisibility(View.GONE);
        } else {
            toolbar_sliding_layout.setVisibility(View.VISIBLE);
            btnTools.setVisibility(View.VISIBLE);
            // The previous timer is cancelled so an older countdown cannot hide the bars early.
            if(countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // Runs 4000 ms with 1000 ms ticks. Only onFinish acts, hiding both bars.
            countDownTimer = new CountDownTimer(4000, 1000) {
                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {
                    toolbar_sliding_layout.setVisibility(View.GONE);
                    btnTools.setVisibility(View.GONE);
                }
            }.start();
        }
    }

    @Override
    public void onBackPressed() {
        // On the first page, back finishes with RESULT_OK. On any other page it moves back one
        // page instead of leaving.
        if(mPager.getCurrentItem() == 0) {
            setResult(RESULT_OK, new Intent());
            super.onBackPressed();
        } else {
            mPager.setCurrentItem(mPager.getCurrentItem() - 1);
        }
    }

    /**
     * Each fragment created by getItem is kept in screenSlidePageFragments under its page, in
     * place of any earlier fragment of that page.
     */
    private static class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * A private copy of the links, so later changes to the caller's list do not change
         * getCount.
         */
        private ArrayList<String> ImageLinksAdapter;
        private SparseArray<ScreenSlidePageFragment> screenSlidePageFragments = new SparseArray<>();

        public void initImageLinksAdapter(ArrayList<String> aImageLinkAdapter) {
            ImageLinksAdapter = new ArrayList<>();
            ImageLinksAdapter.addAll(aImageLinkAdapter);
        }
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ScreenSlidePageFragment objFragment = new ScreenSlidePageFragment();
            // The position is always below getCount, which is the size of this list, so get stays
            // in range.
            objFragment.setImageLink(ImageLinksAdapter.get(position));
            screenSlidePageFragments.put(position, objFragment);
            return objFragment;

        }

        @Override
        public int getCount() {
            return ImageLinksAdapter.size();
        }

        public SparseArray<ScreenSlidePageFragment> getScreenSlidePageFragments() {
            return screenSlidePageFragments;
        }
    }
}
