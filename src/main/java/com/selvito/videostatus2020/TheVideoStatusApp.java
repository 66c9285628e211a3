/*
 * Application object that publishes itself through a static getter and starts the ads SDK and
 * OneSignal at launch. It builds its HTTP client and API service on first request and reuses them
 * afterward, and attachBaseContext installs MultiDex before onCreate runs.
 */
package com.selvito.videostatus2020;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.v4.util.ArrayMap;

import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

import unnamed.ApiClient;
import unnamed.ApiService;
import unnamed.HttpClientFactory;

public class TheVideoStatusApp extends Application {

    private ApiService apiService;
    private OkHttpClient httpClient;

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static TheVideoStatusApp instance;

    public static TheVideoStatusApp getInstance(){
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        MobileAds.initialize(this);
        // Turns off the location prompt, shows messages that arrive in the foreground as
        // notifications, and ends the subscription when the user disables notifications.
        OneSignal.startInit(this)
                .autoPromptLocation(false)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

    public OkHttpClient getHttpClient(){
        // Built once on the first call; later calls return the same client with its 60-second read
        // and connect timeouts.
        if (httpClient == null){
            HttpClientFactory.Builder builder = new HttpClientFactory.Builder();
            ArrayMap<String, String > headers = new ArrayMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("Connection", "close");
            builder.headers(headers);
            httpClient = builder
                    .readTimeout(60, TimeUnit.SECONDS)
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String s, SSLSession sslSession) {
                            // Delegates each check to the platform's default verifier, so
                            // hostnames are verified as they would be without this override.
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                        }
                    })
                    .applyDefaults()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    public ApiService getApiService(){
        // Created on the first call and reused afterward.
        if (apiService == null){
            apiService = new ApiClient.Builder()
                    .build();
        }
        return apiService;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done in attachBaseContext because it runs before onCreate, so classes in secondary dex
        // files can already be loaded there.
        MultiDex.install(this);
    }
}
