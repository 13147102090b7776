package com.soldedor.free;

import android.content.pm.ProviderInfo;

import com.squareup.picasso.PicassoProvider;

/**
 * MyApplication as the device starts it: Android attaches the manifest's PicassoProvider before
 * the application's onCreate, which Robolectric does not do; and Retrofit, built in onCreate,
 * hands its callbacks to the main thread only on a VM named Dalvik.
 */
public class TestApplication extends MyApplication {

    @Override
    public void onCreate() {
        ProviderInfo info = new ProviderInfo();
        info.authority = getPackageName() + ".com.squareup.picasso";
        new PicassoProvider().attachInfo(this, info);
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            super.onCreate();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
