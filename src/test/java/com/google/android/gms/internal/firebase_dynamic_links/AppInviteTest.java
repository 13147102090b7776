package com.google.android.gms.internal.firebase_dynamic_links;

import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.Parcel;

import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.soldedor.free.AppTest;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppInviteTest extends AppTest {

    @Test
    public void splashSavesInviteCodeFromLaunchLink() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("gtoinvite://CODE"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // The host of the launch link, here CODE, is what Aprprf.guib() must return.
        assertEquals("CODE", Aprprf.guib());
        // The test ends only after the splash screen has moved on, within waitFor's ten-second
        // limit.
        waitFor(splash::isFinishing);
    }

    @Test
    public void serviceCallsCompleteThroughBinder() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).get();
        GoogleApiClient client = new GoogleApiClient.Builder(activity)
                .enableAutoManage(activity, r -> { })
                .addApi(AppInvite.API)
                .addApi(Auth.GOOGLE_SIGN_IN_API, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build())
                .build();
        Result[] got = new Result[3];
        AppInvite.AppInviteApi.getInvitation(client, activity, true).setResultCallback(r -> got[0] = r);
        AppInvite.AppInviteApi.convertInvitation(client, "inv1").setResultCallback(r -> got[1] = r);
        AppInvite.AppInviteApi.updateInvitationOnInstall(client, "inv1").setResultCallback(r -> got[2] = r);
        // The results are read straight after the calls with no waitFor, so each callback must
        // already have run; getInvitation is expected to come back cancelled.
        assertEquals(Status.RESULT_CANCELED.getStatusCode(), got[0].getStatus().getStatusCode());
        assertNotNull(((AppInviteInvitationResult) got[0]).getInvitationIntent());
        // Although getInvitation was asked to launch the deep link, no activity may have been
        // started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(got[1].getStatus().isSuccess());
        assertTrue(got[2].getStatus().isSuccess());
    }

    @Test
    public void unreachableServiceFailsTheRequest() {
        zzn dead = new zzn(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws DeadObjectException {
                throw new DeadObjectException();
            }
        });
        for (InviteRequest request : new InviteRequest[]{new UpdateOnInstallRequest(new zze(), null, "inv1"),
                new ConvertInvitationRequest(new zze(), null, "inv1")}) {
            Result[] got = new Result[1];
            request.setResultCallback(r -> got[0] = r);
            request.run(dead);
            // Each request type must turn the dead binder into RESULT_INTERNAL_ERROR; an exception
            // thrown here would fail the test.
            assertEquals(Status.RESULT_INTERNAL_ERROR.getStatusCode(), got[0].getStatus().getStatusCode());
        }
    }
}
