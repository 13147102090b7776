/*
 * Application entry point that does all its setup in onCreate. It enables crash reporting and
 * CleverTap lifecycle tracking, keeps itself and a Retrofit Api as statics, and initialises
 * Aprprf. It also registers activity callbacks that forward intents and resume and pause events to
 * CleverTap. getInstance and getApi return null until onCreate has run. Every HTTP request carries
 * a header built in an interceptor, and clearApplicationData wipes the preferences, the database
 * handle and the app's files.
 */
package com.soldedor.free;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.clevertap.android.sdk.ActivityLifecycleCallback;
import com.clevertap.android.sdk.CleverTapAPI;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.database.GTODatabaseHelper;
import com.soldedor.free.network.Api;
import com.soldedor.free.util.Util;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyApplication extends Application {

    private static MyApplication   instance;
    private static Api             api;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        ActivityLifecycleCallback.register(this);
        // Assigned before the remaining setup calls, so getInstance already returns this while
        // they run.
        instance = this;
        Aprprf.init(this);
        initApi();
        initCleverTap();

        registerLifecycleCallbacks();
    }

    private void initCleverTap() {
        CleverTapAPI.changeCredentials(getResources().getString(R.string.CLEVERTAP_ACCOUNT_ID), getResources().getString(R.string.CLEVERTAP_TOKEN));
        // Account id and token are replaced with the values from the string resources, and
        // CleverTap logging is then switched off.
        CleverTapAPI.setDebugLevel(CleverTapAPI.LogLevel.OFF);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Clears preferences, closes the local database so that it is opened anew, then deletes every
     * entry in the app's data directory, which is the cache directory's parent, except "lib".
     */
    public void clearApplicationData() {
        Aprprf.clearAll();
        GTODatabaseHelper.getInstance(this).close();
        File appDir = new File(getCacheDir().getParent());
        if (appDir.exists()) {
            String[] fileNames = appDir.list();
            for (String fileName : fileNames) {
                if (!fileName.equals("lib")) {
                    deleteDir(new File(appDir, fileName));
                }
            }
        }
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory. For a/b/c.txt,
     * c.txt goes first, then b, then a. The first child that cannot be deleted stops the walk and
     * returns false, leaving the remaining entries. A plain file is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        return dir.delete();
    }

    private void initApi() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Added before the header interceptor, so the logged request lacks the header added below.
        // BODY level logs full request and response bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request      original = chain.request();
                        String       header   = null;
                        try {
                            // The value is the three Util strings joined, encoded as UTF-8 and
                            // then Base64 without line wrapping. If the catch were reached, header
                            // would stay null and the header value would end in "null".
                            header = Base64.encodeToString((Util.scn() + Util.siteChyaNavaMadhe() + Util.siteChaAdnav()).getBytes("UTF-8"), Base64.NO_WRAP);
                        } catch (UnsupportedEncodingException e) {
                        }
                        Request      request  = original.newBuilder()
                                .addHeader(Util.siteChaKulup(), Util.siteChaSadha() + header)
                                .build();

                        return chain.proceed(request);
                    }
                })
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Util.siteChaBase())
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Built once per process; getApi returns this shared instance.
        api = retrofit.create(Api.class);
    }

    public static Api getApi() {
        return api;
    }

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                CleverTapAPI.setAppForeground(true);
                try {
                    // Each CleverTap call has its own catch-all, so a failure in one, such as an
                    // intent without extras, neither skips the other nor crashes activity
                    // creation.
                    CleverTapAPI.getInstance(getApplicationContext()).event.pushNotificationEvent(activity.getIntent().getExtras());
                } catch (Throwable t) {
                }
                try {
                    Uri data = activity.getIntent().getData();
                    CleverTapAPI.getInstance(getApplicationContext()).pushDeepLink(data);
                } catch (Throwable t) {
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                try {
                    // Errors here are swallowed in the same way, so tracking never interrupts
                    // resuming or pausing.
                    CleverTapAPI.getInstance(getApplicationContext()).activityResumed(activity);
                } catch (Throwable t) {
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                try {
                    CleverTapAPI.getInstance(getApplicationContext()).activityPaused(activity);
                } catch (Throwable t) {
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
