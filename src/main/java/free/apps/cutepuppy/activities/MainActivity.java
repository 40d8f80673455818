/*
 * Sets up the app's main screen: a navigation drawer, a header image and title, and a frame
 * holding an AllAlbumsFragment, along with full-screen ads and a repeating reminder alarm. When
 * getPref_count_on_main_init is negative, onCreate shows a blocking privacy dialog and runs the
 * setup only if the user accepts it. Otherwise it runs the same setup at once. Three ad slots are
 * filled by separate asynchronous loaders: a video rewarded ad for the gift button and menu, and a
 * rewarded or interstitial ad that onBackPressed may show before finishing. Every creation also
 * schedules a DateTimeReceiver broadcast through AlarmManager at a random 24 to 84 hour interval.
 */
package free.apps.cutepuppy.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import free.apps.cutepuppy.BuildConfig;
import free.apps.cutepuppy.CheckForUpdateApp;
import free.apps.cutepuppy.CheckPermission;
import free.apps.cutepuppy.GlobalVariables;
import free.apps.cutepuppy.R;
import free.apps.cutepuppy.fragments.AllAlbumsFragment;
import free.apps.cutepuppy.reminder.DateTimeReceiver;

import java.util.Random;

public class MainActivity extends AppCompatActivity  {
    /**
     * Request code passed to CheckPermission; onRequestPermissionsResult only reads the grant
     * result when the callback carries this same code.
     */
    private static final int REQUEST_PERMISSION = 200;
    /**
     * Request code for the reminder broadcast. Keeping it fixed makes each creation reach the same
     * PendingIntent, so the alarm is replaced rather than duplicated.
     */
    private final static int NOTIFICATION_REMINDER_DATETIME = 3;

    /**
     * Starts false and changes only in onRequestPermissionsResult. A result with any other request
     * code leaves it false, and that activity then finishes.
     */
    private boolean permissionAccepted = false;
    /**
     * Video rewarded ad shown by the gift button and the first drawer entry. It is null until
     * loadVideoRewardedAds succeeds, and it is cleared again each time it is shown.
     */
    private RewardedAd adsVideoRewarded;

    private Toolbar toolbar;
    private DrawerLayout mDrawerLayout;

    private TextView header_content;

    /**
     * Current album fragment. Both the setup and the drawer listener replace it with a new
     * instance on each use.
     */
    private Fragment fragment;
    /**
     * Sent to the fragment under the "type" key and to getHeaderImageLink. Every path shown here
     * sets it to 0.
     */
    private int fragment_type;

    /**
     * Rewarded ad used only on the exit path in onBackPressed. It is filled by loadRewardedAds,
     * and its full-screen callbacks are attached only when it is shown.
     */
    private RewardedAd mRewardedAd;/*ADMOB*/
    /**
     * Interstitial used on the exit path when no rewarded ad is loaded. Its finishing callbacks
     * are attached as soon as it loads.
     */
    private InterstitialAd mInterstitialAd;/*ADMOB*/

    /**
     * Header image URL. It is set when the album entry is chosen or during setup, and every drawer
     * selection reloads it into header_image_view.
     */
    String headerProfileLink;
    ImageView header_image_view;
    Bundle typeBundle;
    /**
     * Holds this activity so lambdas and anonymous classes can pass it to helpers without
     * qualifying MainActivity.this.
     */
    Activity activity;
    FragmentManager fragmentManager;
    AlarmManager alarmManager;
    /**
     * Assigned at the end of onCreate. The decline button and any later cancel depend on it being
     * set by then.
     */
    PendingIntent pendingIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Must be set before anything below uses activity, including dialog handlers and the alarm
        // intent at the end of onCreate.
        activity = this;

        // Starts the Mobile Ads SDK before any load call below. The empty listener means nothing
        // waits for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {}
        });

        // Registers this activity with the shared GlobalVariables singleton before any of its
        // other helpers are called.
        GlobalVariables.getInstance().setMainActivity(this);
        GlobalVariables.getInstance().CreateShuffleAlbums();

        // A negative count sends the user down the consent path. The whole setup then runs inside
        // the accept handler, so the screen stays empty until the user accepts.
        if (GlobalVariables.getInstance().getPref_count_on_main_init(this) < 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The user has to press a button to continue, because back and taps outside the dialog
            // do not close it.
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.title_item9));

            // The page is loaded into a WebView built in code and used as the dialog's body.
            WebView wv = new WebView(this);
            wv.loadUrl("https://privacy-policy.example/home");
            // Returning true after loading the URL itself keeps link taps inside this WebView
            // instead of passing them to an external browser.
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            builder.setView(wv);
            // The decline button ends the activity without running any setup.
            builder.setNegativeButton(getString(R.string.webview_decline),
                    (dialog, id) -> {
                        // The dialog stays open until onCreate returns, and the alarm fields are
                        // assigned before that. So by the time this runs, the alarm scheduled at
                        // the end of onCreate exists and is cancelled here.
                        alarmManager.cancel(pendingIntent);
                        finish();
                    });
            // The accept handler repeats the else branch below step for step. A change to the
            // startup sequence has to be made in both places.
            builder.setPositiveButton(getString(R.string.webview_accept),
                    (dialog, id) -> {
                        dialog.dismiss();

                        // Music starts only after consent on this path, but at once on the else
                        // path.
                        GlobalVariables.getInstance().playMusic();
                        // Requests the storage permission. The answer arrives later in
                        // onRequestPermissionsResult, which finishes the activity if permission is
                        // refused.
                        new CheckPermission(this, REQUEST_PERMISSION)
                                .checkStoragePermission();

                        // Starts the three independent ad loads. Each one fills its own field on
                        // success and nulls it on failure, so each ad button checks for null
                        // before use.
                        loadVideoRewardedAds(GlobalVariables.getInstance().getAdmob_VideoIds(),
                                new AdRequest.Builder().build());

                        loadRewardedAds(
                                "YOUR_REWARDED_AD_UNIT_ID",
                                new AdRequest.Builder().build());

                        loadIntersitialAds(
                                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                                new AdRequest.Builder().build());

                        // Updates the count that is read at launch and on exit. The %4 check in
                        // onBackPressed reads it back.
                        GlobalVariables.getInstance().setIncreasePref_count_on_main_init(activity);

                        // The action bar and its menu icon are set up only if the layout has a
                        // toolbar. Later code calls toolbar.setTitle without this check.
                        toolbar = findViewById(R.id.toolbar);
                        if (toolbar != null) {
                            setSupportActionBar(toolbar);
                            ActionBar actionBar = getSupportActionBar();
                            // setSupportActionBar has just been given a toolbar, so
                            // getSupportActionBar returns it here. The home button then opens the
                            // drawer through onOptionsItemSelected.
                            actionBar.setDisplayHomeAsUpEnabled(true);
                            actionBar.setHomeAsUpIndicator(R.drawable.ic_btn_menu);
                        }

                        mDrawerLayout = findViewById(R.id.drawer_layout);
                        NavigationView navigationView = findViewById(R.id.nav_view);
                        // Both header views come from the first header of the NavigationView,
                        // which the layout is expected to provide.
                        header_content = navigationView.getHeaderView(0).findViewById(R.id.header_content);
                        header_image_view = navigationView.getHeaderView(0).findViewById(R.id.header_image_view);

                        // Each drawer selection runs the switch first. Every item then falls
                        // through to reload the header image, build a new AllAlbumsFragment,
                        // replace the frame and close the drawer.
                        navigationView.setNavigationItemSelectedListener(
                                menuItem -> {
                                    // Marks the tapped item as the current one in the drawer.
                                    menuItem.setChecked(true);

                                    // Only the album entry changes fragment_type, the titles and
                                    // headerProfileLink. The other entries start an external
                                    // action or show an ad and keep the previous header values.
                                    switch (menuItem.getItemId()) {
                                        case R.id.nav_appFromOthers:
                                            GlobalVariables.getInstance().stopMusic();
                                            // Readiness is captured before the field is cleared
                                            // below, so the toast decision reflects the state at
                                            // the moment of the tap.
                                            boolean isVideoAdReady = (adsVideoRewarded != null);

                                            if (adsVideoRewarded != null) {
                                                adsVideoRewarded.show(MainActivity.this, new OnUserEarnedRewardListener() {
                                                    @Override
                                                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                                        // Cho người dùng phần thưởng tại đây
                                                    }
                                                });
                                                // The callback is set after show. Either outcome,
                                                // dismissed or failed to show, starts a new load so
                                                // the slot can fill again.
                                                adsVideoRewarded.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                    /* đặt sự kiện callback */
                                                    @Override
                                                    public void onAdDismissedFullScreenContent() {
                                                        super.onAdDismissedFullScreenContent();

                                                        loadVideoRewardedAds(GlobalVariables.getInstance().getAdmob_VideoIds(), new AdRequest.Builder().build());
                                                    }

                                                    @Override
                                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                        super.onAdFailedToShowFullScreenContent(adError);
                                                        loadVideoRewardedAds(GlobalVariables.getInstance().getAdmob_VideoIds(), new AdRequest.Builder().build());
                                                    }
                                                });
                                                // A shown ad can't be shown again, so taps until the reload answers find none.
                                                adsVideoRewarded = null;
                                            }
                                            // Shows the "press again" toast only when no video ad
                                            // was loaded at the moment of the tap.
                                            if (!isVideoAdReady)//If Ads not loaded
                                            {
                                                GlobalVariables.getInstance().showAToast(getApplicationContext(), getString(R.string.press_again), Toast.LENGTH_LONG);
                                            }
                                            break;
                                        case R.id.nav_shareApp:
                                            try {
                                                // Shares a plain-text message built from the share
                                                // string plus a store link containing this package
                                                // name. Any failure to start the chooser is ignored
                                                // without notice.
                                                Intent intentShare = new Intent(Intent.ACTION_SEND);
                                                intentShare.setType("text/plain");
                                                intentShare.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                                                intentShare.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_content) + String.format("https://play.google.com/store/apps/details?id=%s\n\n", getPackageName()));
                                                startActivity(Intent.createChooser(intentShare, getString(R.string.share_app_method_intro)));
                                            } catch (Exception e) {
                                            }
                                            break;
                                        case R.id.nav_rateApp:
                                            try {
                                                // The market scheme needs an app that can handle it.
                                                // Without one, startActivity throws and the toast
                                                // below is shown.
                                                startActivity(new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("market://details?id=" + getPackageName())));
                                            } catch (Exception e) {
                                                GlobalVariables.getInstance().showAToast(getApplicationContext(), "Google Play Store not found!", Toast.LENGTH_LONG);
                                                e.printStackTrace();
                                            }
                                            break;
                                        case R.id.nav_appFromDev:
                                            try {
                                                startActivity(new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")));
                                            } catch (Exception e) {
                                                GlobalVariables.getInstance().showAToast(getApplicationContext(), "Google Play Store not found!", Toast.LENGTH_LONG);
                                                e.printStackTrace();
                                            }
                                            break;
                                        case R.id.nav_privacyPolicy:
                                            try {
                                                startActivity(new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("https://privacy-policy.example/home")));
                                            } catch (Exception e) {
                                                GlobalVariables.getInstance().showAToast(getApplicationContext(), "Page not found!", Toast.LENGTH_LONG);
                                                e.printStackTrace();
                                            }
                                            break;
                                        case R.id.nav_updateApp:
                                            // Passes true here and on the update button, but false
                                            // in the automatic check during setup.
                                            new CheckForUpdateApp(activity).checkForUpdate(true);
                                            break;
                                        case R.id.nav_cutepuppy:
                                            // Album type 0 is the only case that resets titles and
                                            // the header link. For example, choosing this entry
                                            // sets both titles to title_item3 and loads the type-0
                                            // header image.
                                            fragment_type = 0;
                                            header_content.setText(R.string.title_item3);
                                            toolbar.setTitle(R.string.title_item3);
                                            headerProfileLink = GlobalVariables.getInstance().getHeaderImageLink(fragment_type);
                                            break;
                                    }
                                    // For entries other than the album entry, this reloads the
                                    // link kept from the last time it was set.
                                    Picasso.get().load(headerProfileLink).into(header_image_view);

                                    try {
                                        // Reflective construction needs AllAlbumsFragment to have
                                        // a public no-argument constructor. If it throws, the
                                        // field keeps its earlier value.
                                        fragment = AllAlbumsFragment.class.newInstance();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    typeBundle = new Bundle();
                                    typeBundle.putInt("type", fragment_type);
                                    // The fragment reads its type from these arguments, so they
                                    // must be attached before the transaction commits.
                                    fragment.setArguments(typeBundle);
                                    // Insert the fragment by replacing any existing fragment
                                    fragmentManager = getSupportFragmentManager();
                                    // replace removes whatever fragment is in fragment_frame.
                                    // commit schedules the change to run asynchronously.
                                    fragmentManager.beginTransaction()
                                            .replace(R.id.fragment_frame, fragment).commit();
                                    // Close the navigation drawer
                                    mDrawerLayout.closeDrawers();
                                    return true;
                                });

                        // All four drawer callbacks are empty, so adding this listener has no
                        // effect.
                        mDrawerLayout.addDrawerListener(
                                new DrawerLayout.DrawerListener() {
                                    @Override
                                    public void onDrawerSlide(View drawerView, float slideOffset) {
                                    }

                                    @Override
                                    public void onDrawerOpened(View drawerView) {
                                    }

                                    @Override
                                    public void onDrawerClosed(View drawerView) {
                                    }

                                    @Override
                                    public void onDrawerStateChanged(int newState) {
                                    }
                                });

                        // The update button runs the same check as the drawer's update entry.
                        findViewById(R.id.btnCheckForUpdate)
                                .setOnClickListener(view -> new CheckForUpdateApp(activity).checkForUpdate(true));
                        // Runs the animation returned by prepairAnimation on the gift button, and
                        // the click listener is then attached to the same view.
                        findViewById(R.id.btnGift).
                                startAnimation(GlobalVariables.getInstance().prepairAnimation(500));
                        findViewById(R.id.btnGift)
                                .setOnClickListener(
                                        view -> {
                                            GlobalVariables.getInstance().stopMusic();
                                            boolean isVideoAdReady = (adsVideoRewarded != null);

                                            if (adsVideoRewarded != null) {
                                                adsVideoRewarded.show(MainActivity.this, new OnUserEarnedRewardListener() {
                                                    @Override
                                                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                                        // Cho người dùng phần thưởng tại đây
                                                    }
                                                });
                                                adsVideoRewarded.setFullScreenContentCallback(
                                                        new FullScreenContentCallback() {
                                                            @Override
                                                            public void onAdDismissedFullScreenContent() {
                                                                super.onAdDismissedFullScreenContent();
                                                                loadVideoRewardedAds(GlobalVariables.getInstance().getAdmob_VideoIds(), new AdRequest.Builder().build());
                                                            }

                                                            @Override
                                                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                                super.onAdFailedToShowFullScreenContent(adError);
                                                                loadVideoRewardedAds(GlobalVariables.getInstance().getAdmob_VideoIds(), new AdRequest.Builder().build());
                                                            }
                                                        });
                                                // A shown ad can't be shown again, so taps until the reload answers find none.
                                                adsVideoRewarded = null;
                                            }
                                            if (!isVideoAdReady)//If Ads not loaded
                                            {
                                                GlobalVariables.getInstance().showAToast(getApplicationContext(), getString(R.string.press_again), Toast.LENGTH_LONG);
                                            }
                                        });
                        findViewById(R.id.btnInfo).setOnClickListener(view -> GlobalVariables.getInstance().showNoticeDialog(
                                activity, getString(R.string.app_name) + " v" + BuildConfig.VERSION_NAME, "info"));
                        // Runs the update check once during setup, with false instead of the true
                        // used by the buttons.
                        new CheckForUpdateApp(activity).checkForUpdate(false);
                        // Updates a second counter, separate from the one read in onBackPressed.
                        // showRateApp is called right after it.
                        GlobalVariables.getInstance().setIncreasePref_count_init(activity);
                        GlobalVariables.getInstance().showRateApp(this);

                        // Starts on album type 0 and fills the header and frame by hand, because
                        // setCheckedItem only highlights the item and does not call the selection
                        // listener.
                        fragment_type = 0;
                        fragment = null;
                        // Highlights the album entry so the drawer matches the fragment shown
                        // first.
                        navigationView.setCheckedItem(R.id.nav_cutepuppy);
                        header_content.setText(R.string.title_item3);
                        toolbar.setTitle(R.string.title_item3);
                        headerProfileLink = GlobalVariables.getInstance().getHeaderImageLink(fragment_type);
                        // Sets headerProfileLink before any drawer tap can reuse it in the
                        // listener.
                        Picasso.get().load(headerProfileLink).into(header_image_view);

                        try {
                            fragment = AllAlbumsFragment.class.newInstance();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        typeBundle = new Bundle();
                        typeBundle.putInt("type", fragment_type);
                        // If reflective construction failed above, fragment is still null here,
                        // since it was just reset.
                        fragment.setArguments(typeBundle);

                        // Insert the fragment by replacing any existing fragment
                        fragmentManager = getSupportFragmentManager();
                        // This first transaction puts the starting album list into fragment_frame.
                        // Later ones come from drawer selections.
                        fragmentManager.beginTransaction()
                                .replace(R.id.fragment_frame, fragment).commit();
                    });
            // onCreate continues after show returns, so the alarm at the end is scheduled while
            // the dialog is still waiting.
            builder.show();
        } else {
            // Runs when the stored count is zero or more, with the same steps and order as the
            // accept handler above.
            GlobalVariables.getInstance().playMusic();
            new CheckPermission(this, REQUEST_PERMISSION)
                    .checkStoragePermission();

            loadVideoRewardedAds(GlobalVariables.getInstance().getAdmob_VideoIds(),
                    new AdRequest.Builder().build());

            loadRewardedAds(
                    "YOUR_REWARDED_AD_UNIT_ID",
                    new AdRequest.Builder().build());

            loadIntersitialAds(
                    "YOUR_INTERSTITIAL_AD_UNIT_ID",
                    new AdRequest.Builder().build());

            // This increment runs on every non-first launch, so the count keeps rising across
            // launches.
            GlobalVariables.getInstance().setIncreasePref_count_on_main_init(activity);

            toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                ActionBar actionBar = getSupportActionBar();
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(R.drawable.ic_btn_menu);
            }

            mDrawerLayout = findViewById(R.id.drawer_layout);
            NavigationView navigationView = findViewById(R.id.nav_view);
            header_content = navigationView.getHeaderView(0).findViewById(R.id.header_content);
            header_image_view = navigationView.getHeaderView(0).findViewById(R.id.header_image_view);

            // Same selection logic as the listener in the accept handler: the switch runs first,
            // then every item replaces the fragment and closes the drawer.
            navigationView.setNavigationItemSelectedListener(
                    menuItem -> {
                        menuItem.setChecked(true);

                        // Share, rate, developer page, privacy and update entries start other
                        // activities or checks. They still fall through to the fragment
                        // replacement below.
                        switch (menuItem.getItemId()) {
                            case R.id.nav_appFromOthers:
                                GlobalVariables.getInstance().stopMusic();

                                // Captured before the field is nulled, so the toast below appears
                                // only if nothing was loaded at the time of the tap.
                                boolean isVideoAdReady = (adsVideoRewarded != null);

                                if (adsVideoRewarded != null) {
                                    adsVideoRewarded.show(MainActivity.this, new OnUserEarnedRewardListener() {
                                        @Override
                                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                            // Cho người dùng phần thưởng tại đây
                                        }
                                    });
                                    // Reloading on both dismiss and failure means a show attempt
                                    // is always followed by a fresh load request.
                                    adsVideoRewarded.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        /* đặt sự kiện callback */
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();

                                            loadVideoRewardedAds(GlobalVariables.getInstance().getAdmob_VideoIds(), new AdRequest.Builder().build());
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            loadVideoRewardedAds(GlobalVariables.getInstance().getAdmob_VideoIds(), new AdRequest.Builder().build());
                                        }
                                    });
                                    // A shown ad can't be shown again, so taps until the reload answers find none.
                                    adsVideoRewarded = null;
                                }
                                // When no video ad is ready, the user is told to try again. The
                                // load started at launch or after the last show may finish by
                                // then.
                                if (!isVideoAdReady)//If Ads not loaded
                                {
                                    GlobalVariables.getInstance().showAToast(getApplicationContext(), getString(R.string.press_again), Toast.LENGTH_LONG);
                                }
                                break;
                            case R.id.nav_shareApp:
                                try {
                                    Intent intentShare = new Intent(Intent.ACTION_SEND);
                                    intentShare.setType("text/plain");
                                    intentShare.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                                    intentShare.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_content) + String.format("https://play.google.com/store/apps/details?id=%s\n\n", getPackageName()));
                                    startActivity(Intent.createChooser(intentShare, getString(R.string.share_app_method_intro)));
                                } catch (Exception e) {}
                                break;
                            case R.id.nav_rateApp:
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + getPackageName())));
                                } catch (Exception e) {
                                    GlobalVariables.getInstance().showAToast(getApplicationContext(), "Google Play Store not found!", Toast.LENGTH_LONG);
                                    e.printStackTrace();
                                }
                                break;
                            case R.id.nav_appFromDev:
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")));
                                } catch (Exception e) {
                                    GlobalVariables.getInstance().showAToast(getApplicationContext(), "Google Play Store not found!", Toast.LENGTH_LONG);
                                    e.printStackTrace();
                                }
                                break;
                            case R.id.nav_privacyPolicy:
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://privacy-policy.example/home")));
                                } catch (Exception e) {
                                    GlobalVariables.getInstance().showAToast(getApplicationContext(), "Page not found!", Toast.LENGTH_LONG);
                                    e.printStackTrace();
                                }
                                break;
                            case R.id.nav_updateApp:
                                new CheckForUpdateApp(activity).checkForUpdate(true);
                                break;
                            case R.id.nav_cutepuppy:
                                fragment_type = 0;
                                header_content.setText(R.string.title_item3);
                                toolbar.setTitle(R.string.title_item3);
                                headerProfileLink = GlobalVariables.getInstance().getHeaderImageLink(fragment_type);
                                break;
                        }
                        // Picasso fetches asynchronously and sets the image when it arrives. With
                        // an unchanged link this reloads the same header.
                        Picasso.get().load(headerProfileLink).into(header_image_view);

                        try {
                            // A new fragment instance is created on every selection, even when the
                            // same entry is tapped twice.
                            fragment = AllAlbumsFragment.class.newInstance();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        typeBundle = new Bundle();
                        typeBundle.putInt("type", fragment_type);
                        fragment.setArguments(typeBundle);
                        // Insert the fragment by replacing any existing fragment
                        fragmentManager = getSupportFragmentManager();
                        // Replacing rather than adding keeps exactly one album fragment in the
                        // frame.
                        fragmentManager.beginTransaction()
                                .replace(R.id.fragment_frame, fragment).commit();
                        // Close the navigation drawer
                        mDrawerLayout.closeDrawers();
                        return true;
                    });

            // No-op drawer listener, as in the accept handler.
            mDrawerLayout.addDrawerListener(
                    new DrawerLayout.DrawerListener() {
                        @Override
                        public void onDrawerSlide(View drawerView, float slideOffset) {}
                        @Override
                        public void onDrawerOpened(View drawerView) {}
                        @Override
                        public void onDrawerClosed(View drawerView) {}
                        @Override
                        public void onDrawerStateChanged(int newState) {}
                    });
            findViewById(R.id.btnCheckForUpdate)
                    .setOnClickListener(view -> new CheckForUpdateApp(activity).checkForUpdate(true));
            // The returned animation starts on the gift button right away during setup.
            findViewById(R.id.btnGift)
                    .startAnimation(GlobalVariables.getInstance().prepairAnimation(500));
            findViewById(R.id.btnGift)
                    .setOnClickListener(
                            view -> {
                                GlobalVariables.getInstance().stopMusic();

                                // Same ready, show and clear sequence as the drawer entry. The
                                // gift button and that entry share the single adsVideoRewarded
                                // slot.
                                boolean isVideoAdReady = (adsVideoRewarded != null);

                                if (adsVideoRewarded != null) {
                                    adsVideoRewarded.show(MainActivity.this, new OnUserEarnedRewardListener() {
                                        @Override
                                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                            // Cho người dùng phần thưởng tại đây
                                        }
                                    });
                                    adsVideoRewarded.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        /* đặt sự kiện callback */
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();

                                            loadVideoRewardedAds(GlobalVariables.getInstance().getAdmob_VideoIds(), new AdRequest.Builder().build());
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            loadVideoRewardedAds(GlobalVariables.getInstance().getAdmob_VideoIds(), new AdRequest.Builder().build());
                                        }
                                    });
                                    // A shown ad can't be shown again, so taps until the reload answers find none.
                                    adsVideoRewarded = null;
                                }
                                if (!isVideoAdReady)//If Ads not loaded
                                {
                                    GlobalVariables.getInstance().showAToast(getApplicationContext(), getString(R.string.press_again), Toast.LENGTH_LONG);
                                }
                            });
            findViewById(R.id.btnInfo)
                    .setOnClickListener(view -> GlobalVariables.getInstance().showNoticeDialog(activity, getString(R.string.app_name) + " v" + BuildConfig.VERSION_NAME, "info"));
            // Automatic update check with false, the same as in the accept handler.
            new CheckForUpdateApp(activity).checkForUpdate(false);
            GlobalVariables.getInstance().setIncreasePref_count_init(activity);
            GlobalVariables.getInstance().showRateApp(this);

            // Resets to the album entry before building the first fragment.
            fragment_type = 0;
            fragment = null;
            navigationView.setCheckedItem(R.id.nav_cutepuppy);
            header_content.setText(R.string.title_item3);
            toolbar.setTitle(R.string.title_item3);
            headerProfileLink = GlobalVariables.getInstance().getHeaderImageLink(fragment_type);
            // Loads the type-0 header image so the drawer header is filled before it is first
            // opened.
            Picasso.get().load(headerProfileLink).into(header_image_view);

            try {
                fragment = AllAlbumsFragment.class.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            typeBundle = new Bundle();
            typeBundle.putInt("type", fragment_type);
            // The "type" key here must match the key the fragment reads.
            fragment.setArguments(typeBundle);

            // Insert the fragment by replacing any existing fragment
            fragmentManager = getSupportFragmentManager();
            // Puts the starting fragment into fragment_frame.
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_frame, fragment).commit();
        }
        /*SET BROADCAST RECEIVER*/
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // This runs after both branches, so the reminder is scheduled on every creation, even
        // while the privacy dialog still waits for an answer. Declining cancels it.
        Intent intent = new Intent(activity, DateTimeReceiver.class);
        // FLAG_UPDATE_CURRENT with fixed request code 3 returns the same PendingIntent on every
        // creation. The alarm set next therefore replaces the previous one instead of adding
        // another.
        pendingIntent = PendingIntent.getBroadcast(activity, NOTIFICATION_REMINDER_DATETIME, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Each creation draws a new random interval, so reopening the app moves the next reminder.
        DoAlarm(alarmManager, pendingIntent);
    }

    /**
     * Loads an interstitial asynchronously into mInterstitialAd. It is shown only in
     * onBackPressed, and it closes the activity through the callback attached on load.
     */
    public void loadIntersitialAds(String adId, AdRequest adRequest) {
        InterstitialAd.load(this, adId, adRequest, new InterstitialAdLoadCallback() {
            // Nạp quảng cáo
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                mInterstitialAd = interstitialAd; // gán đối tượng đã quảng cáo đã đc nạp vào
                // The callback is attached as soon as the ad loads, so showing it later always
                // ends with finish, whether the ad is dismissed or fails to show.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    /* đặt sự kiện callback */
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        finish();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // On failure the slot is cleared, and the exit path then finishes without an ad.
                mInterstitialAd = null;
            }
        });
    }

    /**
     * Fills mRewardedAd for the exit path. Its full-screen callbacks are attached just before it
     * is shown in onBackPressed.
     */
    public void loadRewardedAds(String adId, AdRequest adRequest) {
        RewardedAd.load(this, adId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // Xác định đã load quảng cáo video
                super.onAdLoaded(rewardedAd);
                /* lúc này rewardedAd đã có dữ liệu quảng cáo */
                mRewardedAd = rewardedAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // A failed load leaves the slot null. Nothing here retries, so the exit path falls
                // back to the interstitial.
                mRewardedAd = null;
            }
        });
    }

    /**
     * Shared loader for the gift button and drawer entry. The field stays null until the
     * asynchronous callback arrives, and the show sites start a new load after each show.
     */
    public void loadVideoRewardedAds(String adId, AdRequest adRequest) {
        RewardedAd.load(this, adId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // Xác định đã load quảng cáo video
                super.onAdLoaded(rewardedAd);
                /* lúc này rewardedAd đã có dữ liệu quảng cáo */
                adsVideoRewarded = rewardedAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // A failed load clears the slot, and the next tap shows the "press again" toast.
                adsVideoRewarded = null;
            }
        });
    }

    /**
     * Receives the answer to the storage request started during setup.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For example, an empty grantResults array, as when the request is interrupted, gives
        // false and the activity finishes.
        if (requestCode == REQUEST_PERMISSION) {
            // Check Permission Access
            permissionAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }
        // Runs for every request code. A result for any other code while permissionAccepted is
        // still false also finishes the activity.
        if (!permissionAccepted) finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled here. Other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button was given the menu icon during setup, and it opens the drawer
                // from the start edge.
                mDrawerLayout.openDrawer(GravityCompat.START);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the default back behaviour with a yes/no dialog. Without calling super, back never
     * closes the activity directly, even when the drawer is open.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent because the dialog supplies the container through setView.
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.dialog_notice, null);
        ((TextView)dialogView.findViewById(R.id.notice_content)).setText(getString(R.string.exit_question));
        builder.setView(dialogView);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        // The buttons come from dialogView, which is already inflated, so they can be found and
        // wired after show.
        dialog.show();

        Button negativeBtn = dialogView.findViewById(R.id.negativeBtn);
        Button positiveBtn = dialogView.findViewById(R.id.positiveBtn);
        ImageView notice_img = dialogView.findViewById(R.id.notice_img);

        notice_img.setImageResource(R.drawable.ic_ask);

        negativeBtn.setVisibility(View.VISIBLE);
        positiveBtn.setVisibility(View.VISIBLE);
        negativeBtn.setText(R.string.dialog_action_no);
        positiveBtn.setText(R.string.dialog_action_yes);

        // "No" only closes the dialog and the activity keeps running.
        negativeBtn.setOnClickListener(view -> dialog.dismiss());

        // "Yes" stops music, then either finishes at once or shows an exit ad whose callback
        // finishes the activity.
        positiveBtn.setOnClickListener(
                view -> {
                    dialog.dismiss();
                    GlobalVariables.getInstance().stopMusic();
                    // An ad is tried only when the count is a multiple of four. For example,
                    // counts 4 or 8 try an ad, while 5 finishes at once.
                    if (GlobalVariables.getInstance().getPref_count_on_main_init(this) % 4 == 0) {
                        // The rewarded ad is tried before the interstitial.
                        if (mRewardedAd != null) {
                            // The callback is attached before show, so the activity finishes
                            // whether the ad is dismissed or fails to show.
                            mRewardedAd.setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();
                                            finish();
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            finish();
                                        }
                                    });
                            // No reward is granted in the listener, so the ad only delays the
                            // finish.
                            mRewardedAd.show(
                                    this,
                                    new OnUserEarnedRewardListener() {
                                        @Override
                                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                            // Cho người dùng phần thưởng tại đây
                                        }
                                    });
                        } else {
                            // With no rewarded ad, the interstitial is tried, and it finishes
                            // through the callback it got when it loaded.
                            if (mInterstitialAd != null) {
                                // The activity does not finish here. finish is called from the
                                // ad's dismiss or failure callback.
                                mInterstitialAd.show(this);
                            } else {
                                //If Ads not loaded
                                finish();
                            }
                        }
                    } else {
                        // On counts that are not multiples of four, the activity closes with no
                        // ad.
                        finish();
                    }
                });
    }

    /**
     * Sets a repeating RTC_WAKEUP alarm whose first delay and repeat period are the same random
     * value. setRepeating replaces any alarm already set for an equal PendingIntent. The int from
     * nextInt is added to the long INTERVAL_DAY, so the sum is a long. For example, a draw of
     * 108,000,000 gives an interval of 194,400,000 ms, which is 54 hours.
     */
    public void DoAlarm(AlarmManager alarmManager, PendingIntent pendingIntent) {
        // nextInt(216000001) returns 0 to 216,000,000 inclusive, so the interval runs from
        // 86,400,000 ms (24 h) to 302,400,000 ms (84 h).
        long interval = new Random().nextInt(216000001) + AlarmManager.INTERVAL_DAY;
        // 24H = 86400000 , 60H = 216000000

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + interval,
                interval,
                pendingIntent);
    }
}
