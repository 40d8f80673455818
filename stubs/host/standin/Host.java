/*
 * The host's part under Robolectric, the app's host here, done as a phone does it for an installed
 * app: Picasso answered by the image host stand-in, the music streams answered by a stand-in in
 * Robolectric's media player, the remote config setting pointed at stubs/remote-config.json unless
 * it is set already, and the permissions a phone grants at install. Used by the start and the tests.
 */
package standin;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Picasso;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

public final class Host {
    /** Length of every music stream, in ms. */
    private static final int STREAM_LENGTH = 180_000;

    private Host() {
    }

    public static void install() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(app).addRequestHandler(new ImageHost()).build());
        } catch (IllegalStateException alreadyInstalled) {
            // Picasso's singleton lives on from one test to the next.
        }
        ShadowMediaPlayer.setMediaInfoProvider(stream -> new ShadowMediaPlayer.MediaInfo(STREAM_LENGTH, 0));
        if (System.getProperty(FirebaseRemoteConfig.URL_SETTING) == null) {
            System.setProperty(FirebaseRemoteConfig.URL_SETTING, new File("stubs/remote-config.json").toURI().toString());
        }
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.SET_WALLPAPER);
    }

    /**
     * Lets the given time pass on the main thread in short steps, with real time between them for
     * the work of other threads (Picasso, fetches, file writes) to answer.
     */
    public static void settle(long millis) {
        for (long passed = 0; passed < millis; passed += 50) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
