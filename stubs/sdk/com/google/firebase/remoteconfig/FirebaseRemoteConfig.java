/*
 * Replacement for Firebase Remote Config (firebase-config is not served here and its server can't
 * be had): called members only. fetch() reads a JSON object of parameter names and values from the
 * address in the system property "firebase.remoteconfig.url" (a file: or http: URL).
 */
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class FirebaseRemoteConfig {
    public static final String URL_SETTING = "firebase.remoteconfig.url";
    private static FirebaseRemoteConfig instance;

    private volatile JSONObject fetched;
    private JSONObject active = new JSONObject();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Fails when the setting is unset or its address can't be read or parsed. */
    public Task<Void> fetch() {
        TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        new Thread(() -> {
            try (InputStream in = new URL(System.getProperty(URL_SETTING)).openStream()) {
                fetched = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                result.setResult(null);
            } catch (Exception e) {
                result.setException(e);
            }
        }).start();
        return result.getTask();
    }

    /** Makes the last fetched values the active ones; like the real one, after it has returned. */
    public Task<Boolean> activate() {
        TaskCompletionSource<Boolean> result = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fetched != null) {
                active = fetched;
            }
            result.setResult(fetched != null);
        });
        return result.getTask();
    }

    /** 0 for a key with no active value. */
    public double getDouble(String key) {
        return active.optDouble(key, 0);
    }
}
