/*
 * Stand-in for com.yandex.metrica.YandexMetricaConfig (Yandex AppMetrica, com.yandex.android:mobmetricalib).
 * The served AppMetrica can't run with the code's key: newConfigBuilder("YOUR_YANDEX_METRICA_API_KEY") throws
 * (AppMetrica takes only keys of the form xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx), under Robolectric as on a
 * device, and an activated AppMetrica reports to Yandex's servers, which can't be had here. So this plain
 * stand-in takes the key as it is. Only the members the app calls.
 */
package com.yandex.metrica;

import androidx.annotation.NonNull;

public class YandexMetricaConfig {
    @NonNull
    public final String apiKey;

    private YandexMetricaConfig(String apiKey) {
        this.apiKey = apiKey;
    }

    @NonNull
    public static Builder newConfigBuilder(@NonNull String apiKey) {
        return new Builder(apiKey);
    }

    public static class Builder {
        private final String apiKey;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        @NonNull
        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(apiKey);
        }
    }
}
