/*
 * Stand-in for com.yandex.metrica.YandexMetrica (Yandex AppMetrica; see YandexMetricaConfig for why the served
 * AppMetrica is not used). Activity auto-tracking reports each activity's resume and pause, as AppMetrica's
 * session tracking does, to the log (tag "AppMetricaStandIn") instead of to Yandex's servers, once activate has
 * been called. Only the members the app calls.
 */
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class YandexMetrica {
    private static final String TAG = "AppMetricaStandIn";
    private static YandexMetricaConfig config;
    private static Application trackedApplication;

    private YandexMetrica() {
    }

    /**
     * Unlike AppMetrica's activate, which starts sending reports to Yandex's servers, this only
     * stores the config that report checks and logs the key. A later call replaces the stored
     * config.
     */
    public static synchronized void activate(@NonNull Context context, @NonNull YandexMetricaConfig config) {
        YandexMetrica.config = config;
        Log.i(TAG, "activated with API key " + config.apiKey);
    }

    public static synchronized void enableActivityAutoTracking(@NonNull Application application) {
        if (trackedApplication == application) return;
        trackedApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                report("resumed", activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                report("paused", activity);
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    private static synchronized void report(String event, Activity activity) {
        if (config != null) Log.i(TAG, event + ": " + activity.getClass().getName());
    }
}
