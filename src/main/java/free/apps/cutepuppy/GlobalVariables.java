/*
 * Holds app-wide state behind one lazily created instance and gives the activities shared helpers.
 * It shuffles and groups the wallpaper albums from AlbumsVol1, picks random ad unit IDs, and keeps
 * launch and back-press counters in SharedPreferences. It also shows the notice dialogs, toasts
 * and notifications, and starts or stops background music. CreateShuffleAlbums must run before
 * GetAllCutePuppyAlbums or getCurrentAlbums return any albums. Music plays from a worker thread
 * that hands its player to the instance under the instance lock, which stopMusic also holds, so
 * musicThread and mp are the state the two share.
 */
package free.apps.cutepuppy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import free.apps.cutepuppy.activities.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class GlobalVariables {
    private static  GlobalVariables mInstance= null;
    /**
     * Synchronized so two threads calling first cannot each build an instance; every caller then
     * shares the same albums, counters, toast and music player.
     */
    public static synchronized GlobalVariables getInstance(){
        if(null == mInstance){
            mInstance = new GlobalVariables();
        }
        return mInstance;
    }

    AlbumsVol1 albumsVol1 = new AlbumsVol1();
    /**
     * Either its own list or, once GetAllCutePuppyAlbums has run, the very same object as
     * CutePuppyAlbums; in that case the clear() in CreateShuffleAlbums empties CutePuppyAlbums
     * too.
     */
    private ArrayList<ArrayList<String>> CurrentAlbums = new ArrayList<ArrayList<String>>();
    public ArrayList<ArrayList<String>> CutePuppyAlbums = new ArrayList<ArrayList<String>>();
    private Animation mAnimation;

    /**
     * Each preference name here serves both as the SharedPreferences file name and as the key
     * inside it.
     */
    private String pref_count_init = "pref_count_init";
    private String pref_count_on_main_init = "pref_count_on_main_init";
    /**
     * showRateApp tests for equality, so the rate dialog appears only when the init counter is
     * exactly 3, not on later launches.
     */
    private int NUM_TO_SHOW_RATE = 3;
    MediaPlayer mp = null;
    /**
     * Volatile because playMusic writes it on the caller's thread and the worker reads it; it
     * names the one worker allowed to start playback, and null means music was stopped.
     */
    private volatile Thread musicThread;
    MusicBackground musicbg = new MusicBackground();
    /**
     * Recorded by getHeaderImageLink and read back through getCurrent_type.
     */
    private int current_type;
    Toast mToast = null;
    /**
     * Must match between createNotificationChannel and the builder in setNotificationAction, or on
     * API 26+ the notification targets a channel that was never registered.
     */
    private String CHANNEL_ID = "111";
    Activity mainActivity;

    private String pref_count_num_back = "pref_count_num_back";
    /**
     * The interstitial turn comes every 11th back press: counts 11, 22 and 33 qualify, 12 does
     * not.
     */
    private int num_to_show_admob_interestial = 11;

    private String AdMobAppID = "ca-app-pub-0000000000000000~0000000000";

    //Luu luan Ids
    private ArrayList<String> Admob_UnitIds = new ArrayList<String>(Arrays.asList(
            "ca-app-pub-0000000000000000/0000000001",
            "ca-app-pub-0000000000000000/0000000002",
            "ca-app-pub-0000000000000000/0000000003",
            "ca-app-pub-0000000000000000/0000000004",
            "ca-app-pub-0000000000000000/0000000005",
            "ca-app-pub-0000000000000000/0000000006",
            "ca-app-pub-0000000000000000/0000000007",
            "ca-app-pub-0000000000000000/0000000008",
            "ca-app-pub-0000000000000000/0000000009",
            "ca-app-pub-0000000000000000/0000000010"
    ));

    private ArrayList<String> Admob_UnitIds_Inter = new ArrayList<String>(Arrays.asList(
            "ca-app-pub-0000000000000000/0000000011",
            "ca-app-pub-0000000000000000/0000000012",
            "ca-app-pub-0000000000000000/0000000013",
            "ca-app-pub-0000000000000000/0000000014"
    ));

    private ArrayList<String> Admob_VideoIds = new ArrayList<String>(Arrays.asList(
            "ca-app-pub-0000000000000000/0000000015",
            "ca-app-pub-0000000000000000/0000000016",
            "ca-app-pub-0000000000000000/0000000017",
            "ca-app-pub-0000000000000000/0000000018"
    ));

    //Trộn từng album rồi gom vào danh sách chung
    public void CreateShuffleAlbums(){
        // Shuffling works in place on the AlbumsVol1 lists, so the same list objects added below
        // carry the new order.
        CurrentAlbums.clear();
        Collections.shuffle(albumsVol1.CutePuppyAlbums_1);
        Collections.shuffle(albumsVol1.CutePuppyAlbums_2);
        Collections.shuffle(albumsVol1.CutePuppyAlbums_3);
        Collections.shuffle(albumsVol1.CutePuppyAlbums_4);
        Collections.shuffle(albumsVol1.CutePuppyAlbums_5);
        Collections.shuffle(albumsVol1.CutePuppyAlbums_6);
        Collections.shuffle(albumsVol1.CutePuppyAlbums_7);
        Collections.shuffle(albumsVol1.CutePuppyAlbums_8);
        Collections.shuffle(albumsVol1.CutePuppyAlbums_9);
        Collections.shuffle(albumsVol1.CutePuppyAlbums_10);
        Collections.shuffle(albumsVol1.CutePuppyAlbums_11);
        Collections.shuffle(albumsVol1.CutePuppyAlbums_12);
        Collections.shuffle(albumsVol1.CutePuppyAlbums_13);
        Collections.shuffle(albumsVol1.CutePuppyAlbums_14);
        Collections.shuffle(albumsVol1.CutePuppyAlbums_15);
        Collections.shuffle(albumsVol1.CutePuppyAlbums_16);
        Collections.shuffle(albumsVol1.CutePuppyAlbums_17);
        Collections.shuffle(albumsVol1.CutePuppyAlbums_18);
        Collections.shuffle(albumsVol1.CutePuppyAlbums_19);
        Collections.shuffle(albumsVol1.CutePuppyAlbums_20);

        // Appends all twenty shuffled lists in fixed album order; only the order inside each album
        // changes.
        CutePuppyAlbums.add(albumsVol1.CutePuppyAlbums_1);
        CutePuppyAlbums.add(albumsVol1.CutePuppyAlbums_2);
        CutePuppyAlbums.add(albumsVol1.CutePuppyAlbums_3);
        CutePuppyAlbums.add(albumsVol1.CutePuppyAlbums_4);
        CutePuppyAlbums.add(albumsVol1.CutePuppyAlbums_5);
        CutePuppyAlbums.add(albumsVol1.CutePuppyAlbums_6);
        CutePuppyAlbums.add(albumsVol1.CutePuppyAlbums_7);
        CutePuppyAlbums.add(albumsVol1.CutePuppyAlbums_8);
        CutePuppyAlbums.add(albumsVol1.CutePuppyAlbums_9);
        CutePuppyAlbums.add(albumsVol1.CutePuppyAlbums_10);
        CutePuppyAlbums.add(albumsVol1.CutePuppyAlbums_11);
        CutePuppyAlbums.add(albumsVol1.CutePuppyAlbums_12);
        CutePuppyAlbums.add(albumsVol1.CutePuppyAlbums_13);
        CutePuppyAlbums.add(albumsVol1.CutePuppyAlbums_14);
        CutePuppyAlbums.add(albumsVol1.CutePuppyAlbums_15);
        CutePuppyAlbums.add(albumsVol1.CutePuppyAlbums_16);
        CutePuppyAlbums.add(albumsVol1.CutePuppyAlbums_17);
        CutePuppyAlbums.add(albumsVol1.CutePuppyAlbums_18);
        CutePuppyAlbums.add(albumsVol1.CutePuppyAlbums_19);
        CutePuppyAlbums.add(albumsVol1.CutePuppyAlbums_20);
    }

    //Luu nhu CurrentAlbums, vi do co the can 1 album hien tai
    public ArrayList<ArrayList<String>> GetAllCutePuppyAlbums(){
        // Assigns rather than copies, so changes through either field show in both.
        CurrentAlbums = CutePuppyAlbums;
        return CurrentAlbums;
    }

    /**
     * Returns the empty initial list until GetAllCutePuppyAlbums has run.
     */
    public ArrayList<ArrayList<String>> getCurrentAlbums(){
        return  CurrentAlbums;
    }

    //In ra header cho moi activity
    public String getHeaderImageLink(int type){
        current_type = type;
        String link = null;
        switch (type){
            case 0:
                // Type 0 takes index 4, the fifth link, of album 2 as ordered by the latest
                // shuffle, so the header image can differ between runs; the album needs at least
                // five entries or get throws. Other types give null.
                link = albumsVol1.CutePuppyAlbums_2.get(4);
                break;
            default:

                break;
        }
        return link;
    }

    //Kiểu loading cho cả app
    public Animation prepairAnimation(long duration){
        // A new animation each call, so animations handed out earlier are not changed; with
        // REVERSE and INFINITE the alpha fades out over duration ms and back in again until the
        // view clears it.
        mAnimation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
        mAnimation.setDuration(duration);
        mAnimation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
        mAnimation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
        mAnimation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the button will fade back in
        return mAnimation;
    }

    //trả về mã ID của app trên Google Admob
    public String getAdMobAppID(){
        return AdMobAppID;
    }

    //Lấy id ngẫu nhiên trong danh sách luận luân của Admob
    public String getAdmob_UnitId() {
        // Uniform pick: nextInt(10) gives 0 to 9, so each of the ten IDs has chance 1/10; an empty
        // list would make nextInt throw.
        Random rand = new Random();
        int numUnit = rand.nextInt(Admob_UnitIds.size());
        return Admob_UnitIds.get(numUnit);
    }

    //Lấy id ngẫu nhiên trong danh sách luận luân của Admob Interstial
    public String getAdmob_UnitIds_Inter() {
        // Same uniform pick over four IDs, each with chance 1/4.
        Random rand = new Random();
        int numUnit = rand.nextInt(Admob_UnitIds_Inter.size());
        return Admob_UnitIds_Inter.get(numUnit);
    }

    //Lấy id ngẫu nhiên trong danh sách luận luân của Admob Video
    public String getAdmob_VideoIds() {
        // Same uniform pick over the four video IDs.
        Random rand = new Random();
        int numUnit = rand.nextInt(Admob_VideoIds.size());
        return Admob_VideoIds.get(numUnit);
    }

    //kiểm tra xem đã đến lúc show Admob Interstial chưa
    public boolean isShowAdmobInterstial(Activity activity){
        // Only reads the count; setIncreasePref_count_num_back raises it. Zero, the default before
        // any press, is excluded because 0 % 11 is also 0.
        int value = getPref_count_num_back(activity);
        if (value > 0)
            return value % num_to_show_admob_interestial == 0;
        else
            return false;
    }

    //lưu số lần người dùng bầm tắt màn hình
    public int getPref_count_num_back(Activity activity){
        // Returns 0 until the first increment has been saved.
        SharedPreferences prefs = activity.getSharedPreferences(pref_count_num_back, Context.MODE_PRIVATE);
        return prefs.getInt(pref_count_num_back, 0);
    }

    //Lưu số lần người dùng bầm tắt màn hình - Tăng
    public void setIncreasePref_count_num_back(Activity activity) {
        // Reads the current value and writes value + 1 with apply, which saves to disk
        // asynchronously but updates the in-memory value at once, so a getter call right after
        // already sees the new count.
        SharedPreferences.Editor editor =
                activity.getSharedPreferences(pref_count_num_back, Context.MODE_PRIVATE).edit();
        editor
                .putInt(pref_count_num_back, getPref_count_num_back(activity) + 1)
                .apply();
    }

    //lưu số lần app được mở
    public int getPref_count_on_main_init(Activity activity){
        // Same pattern as the back counter, in its own file; 0 before the first increment.
        SharedPreferences prefs = activity.getSharedPreferences(pref_count_on_main_init, Context.MODE_PRIVATE);
        return prefs.getInt(pref_count_on_main_init, 0);
    }

    //Lưu số lần app được mở - Tăng
    public void setIncreasePref_count_on_main_init(Activity activity) {
        // Read-then-write increment through apply, as in setIncreasePref_count_num_back.
        SharedPreferences.Editor editor =
                activity.getSharedPreferences(pref_count_on_main_init, Context.MODE_PRIVATE).edit();
        editor
                .putInt(pref_count_on_main_init, getPref_count_on_main_init(activity) + 1)
                .apply();
    }

    //get current type
    public int getCurrent_type(){
        return current_type;
    }

    //hiển thi các dialog tuỳ theo ý ng dùng
    public void showNoticeDialog(Activity activity, String message, String type){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Inflated with a null parent because the dialog supplies its own window; the layout must
        // contain notice_content, negativeBtn, positiveBtn and notice_img, or findViewById returns
        // null and the setup below throws.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_notice, null);
        TextView messageDialog = view.findViewById(R.id.notice_content);
        messageDialog.setText(message);
        builder.setView(view);
        builder.setCancelable(true);
        //keep a reference to AlertDialog variable in order to dismiss it after button click
        final AlertDialog alert = builder.create();
        // Shown before the buttons are wired; this works because the listeners attach to views
        // that are already inside the shown dialog.
        alert.show();
        Button btn_negative = view.findViewById(R.id.negativeBtn);
        Button btn_positive = view.findViewById(R.id.positiveBtn);
        ImageView imgView = view.findViewById(R.id.notice_img);
        // An unmatched type leaves the image and buttons as the layout defines them, with no
        // listeners; setCancelable(true) still lets the user close it with back.
        switch (type){
            case "rate":
                imgView.setImageResource(R.drawable.baseline_rate_review_white_36);
                btn_negative.setVisibility(View.VISIBLE);
                btn_positive.setVisibility(View.VISIBLE);
                btn_negative.setText(R.string.dialog_action_no);
                btn_positive.setText(R.string.dialog_action_rate_app);
                btn_negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });
                btn_positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the store page through the market scheme; if no app handles it,
                        // startActivity throws, the exception is caught here and reported by
                        // toast, and the dialog still closes.
                        try {
                            Intent intent = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + activity.getPackageName()));
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            getInstance().showAToast(activity, "Google Play Store not found!", Toast.LENGTH_LONG);
                            e.printStackTrace();
                        }
                        alert.dismiss();
                    }
                });
                break;
            case "uptodate":
                imgView.setImageResource(R.drawable.ic_upto_date_dialog);
                btn_negative.setVisibility(View.GONE);
                btn_positive.setVisibility(View.VISIBLE);
                btn_positive.setText(R.string.dialog_action_ok);
                btn_positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });
                break;
            case "exit":
                imgView.setImageResource(R.drawable.ic_ask);
                btn_negative.setVisibility(View.VISIBLE);
                btn_positive.setVisibility(View.VISIBLE);
                btn_negative.setText(R.string.dialog_action_no);
                btn_positive.setText(R.string.dialog_action_yes);
                btn_negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });
                btn_positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The player lives in this shared instance rather than in the activity, so
                        // finishing alone would leave the music playing.
                        GlobalVariables.getInstance().stopMusic();
                        activity.finish();
                    }
                });
                break;
            case "upgrade":
                imgView.setImageResource(R.drawable.ic_update_dialog);
                btn_negative.setVisibility(View.VISIBLE);
                btn_positive.setVisibility(View.VISIBLE);
                btn_negative.setText(R.string.dialog_action_no);
                btn_positive.setText(R.string.dialog_action_update);
                btn_negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });
                btn_positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same store-page attempt and fallback toast as the rate case.
                        try {
                            Intent intent = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + activity.getPackageName()));
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            getInstance().showAToast(activity, "Google Play Store not found!", Toast.LENGTH_LONG);
                            e.printStackTrace();
                        }
                        alert.dismiss();
                    }
                });
                break;
            case "info":
                imgView.setImageResource(R.drawable.ic_info);
                btn_negative.setVisibility(View.GONE);
                btn_positive.setVisibility(View.VISIBLE);
                btn_positive.setText(R.string.dialog_action_ok);
                btn_positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });
                break;
            default:

                break;
        }
    }

    //lưu Số lần mở app đầu tiên
    public int getPref_count_init(Activity activity){
        // Returns 0 until setIncreasePref_count_init has saved a first increment.
        SharedPreferences prefs = activity.getSharedPreferences(pref_count_init, Context.MODE_PRIVATE);
        return prefs.getInt(pref_count_init, 0);
    }

    //lưu Số lần mở app đầu tiên - Tăng
    public void setIncreasePref_count_init(Activity activity) {
        SharedPreferences.Editor editor  =
                activity.getSharedPreferences(pref_count_init, Context.MODE_PRIVATE).edit();
        editor
                .putInt(pref_count_init, getPref_count_init(activity) + 1)
                .apply();
    }

    //Kiểm tra xem đã đến lúc hiện dialog yêu cầu đánh giá chưa
    public void showRateApp(Activity activity){
        // With the count read here, showRateApp itself does not increment; the counter must be
        // raised elsewhere to ever reach 3.
        if(getPref_count_init(activity)==NUM_TO_SHOW_RATE){
            getInstance().showNoticeDialog(activity, activity.getString(R.string.dialog_rate_app_content), "rate");
        }
    }

    //start music
    public void playMusic(){
        // Preparing a remote track blocks, so the work runs on a new thread and the caller returns
        // at once.
        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                // mp is set only once this player is prepared, so stopMusic never releases it
                // mid-preparation; a player that can't be prepared is released unstarted.
                MediaPlayer player = new MediaPlayer();
                try {
                    Random rand = new Random();
                    // Uniform pick over Mp3Album's 26 entries; track_01 is listed twice, so it
                    // comes up 2 times in 26 and every other track 1 time in 26.
                    int trackIndex =  rand.nextInt(musicbg.Mp3Album.size());
                    player.setDataSource(musicbg.Mp3Album.get(trackIndex));
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                }catch (IOException ex){
                    ex.printStackTrace();
                    player.release();
                    return;
                }

                try {
                    // A synchronous prepare that loads enough of the URL to start playing; it may
                    // take a while, and stopMusic can run meanwhile.
                    player.prepare();
                }
                catch (IOException ex){
                    ex.printStackTrace();
                    player.release();
                    return;
                }
                // A stopMusic, or a later playMusic, during preparation has taken musicThread from
                // this thread, and then the music must not start.
                synchronized (GlobalVariables.this) {
                    if (musicThread != Thread.currentThread()) {
                        player.release();
                        return;
                    }
                    mp = player;
                    mp.start();
                }
            }
        });

        // Set before start so the worker's check under the lock already finds itself current. A
        // later call replaces the owner, so an earlier worker still preparing releases its player,
        // but a track that an earlier worker has already started keeps playing unless stopMusic
        // runs first.
        musicThread = thread;
        thread.start();
    }

    //stop play nhạc nền
    public synchronized void stopMusic(){
        // Cleared first so that a worker still preparing no longer owns musicThread and discards
        // its player; because this method holds the same lock as the worker's final block, mp
        // cannot be set by that worker after this returns.
        musicThread = null;
        if(mp!=null){
            if(mp.isPlaying()){
                mp.stop();
            }
            mp.reset(); // Sets player to Idle state
            mp.release(); // Releases resources associated with this MediaPlayer object
            mp = null;
        }
    }

    //Hiển thị 1 toast
    public void showAToast(Context context, String message,int time){
        // Cancels the previous toast so rapid calls replace the message instead of queueing behind
        // it.
        if(mToast != null){
            mToast.cancel();
        }
        mToast = Toast.makeText(context, message, time);
        mToast.show();
    }

    //Get mainActiviy
    public Activity getMainActivity(){
        // Returns whatever setMainActivity stored last, or null before any call.
        return this.mainActivity;
    }
    public void setMainActivity(Activity activity){
        this.mainActivity = activity;
    }

    private void createNotificationChannel(Activity activity) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Registering a channel whose ID already exists does not add a second one, so running
            // this before every notification build is allowed.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Channel Name", importance);
            channel.setDescription("Channel Description");
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public NotificationCompat.Builder setNotificationAction(Activity activity){
        // The channel comes first because on API 26+ a notification posted to an unregistered
        // channel is not shown.
        createNotificationChannel(activity);
        Intent intent = new Intent(activity, MainActivity.class);
        // If MainActivity is already in the task, CLEAR_TOP closes the activities above it instead
        // of stacking a new copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A random request code keeps this PendingIntent from matching one made earlier with a
        // different code, so each builder gets its own.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity,new Random().nextInt(),intent,0);

        NotificationCompat.Builder builder =  new NotificationCompat.Builder(activity, CHANNEL_ID)
                .setContentTitle(activity.getString(R.string.app_name))
                .setContentText("CUTE PUPPY WALLPAPERS")
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText("CUTE PUPPY WALLPAPERS"))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent);

        // These defaults apply below API 26; on 26+ sound, vibration and lights follow the
        // channel's settings.
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);

        // Both branches set the same small icon; API 24+ adds the primary accent color, and older
        // versions add the launcher image as a decoded large icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            builder.setSmallIcon(R.mipmap.ic_launcher_round);
            builder.setColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        }else{
            builder.setSmallIcon(R.mipmap.ic_launcher_round);
            builder.setLargeIcon(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher_round));
        }
        // Returned unposted; the caller must pass it to a NotificationManager for it to appear.
        return builder;
    }
}
