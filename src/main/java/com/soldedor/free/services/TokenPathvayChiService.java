/*
 * Sends the device's Firebase push token to the server for the current user and also passes it to
 * CleverTapUtils.updateTokenToCleverTap. On the worker thread it returns early when Aprprf.gui()
 * is 0 and then reads the current token. When a token exists, it builds a TokenRequest from the
 * gui value and the token, serialises it, runs it through Lapav(true).lapav and enqueues
 * tokenPathav. The reply is ignored, and failures are logged through FabricUtils.
 */
package com.soldedor.free.services;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.soldedor.free.MyApplication;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.entities.TokenRequest;
import com.soldedor.free.entities.StatusResponse;
import com.soldedor.free.network.Api;
import com.soldedor.free.util.CleverTapUtils;
import com.soldedor.free.util.FabricUtils;
import com.soldedor.free.util.Lapav;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenPathvayChiService extends IntentService {

    public TokenPathvayChiService(String name) {
        super(name);
    }

    public TokenPathvayChiService() {
        super("Token");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The system redelivers the intent if the process dies before onHandleIntent completes, so
        // the token send is attempted again.
        return START_REDELIVER_INTENT;
    }


    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if(Aprprf.gui()==0)
            return;

        // Any exception in this block is logged as a failed tokenPathav. Failures after enqueue
        // arrive in onFailure instead.
        try{
            // getToken can return null when no token has been issued yet. In that case nothing is
            // sent and the service simply ends.
            String token = FirebaseInstanceId.getInstance().getToken();
            if(token!=null)
            {
                CleverTapUtils.updateTokenToCleverTap(token,getApplicationContext());

                Api api= MyApplication.getApi();

                String payload= new Lapav(true).
                        lapav(new Gson().toJson(new TokenRequest(String.valueOf(Aprprf.gui()),token)));
                // enqueue is asynchronous, so onHandleIntent returns before the reply arrives and
                // the IntentService may stop meanwhile. The callbacks use no state of the service.
                api.tokenPathav(payload).enqueue(new Callback<StatusResponse>() {
                    @Override
                    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                        // Do Nothing
                    }

                    @Override
                    public void onFailure(Call<StatusResponse> call, Throwable t) {
                        FabricUtils.logApiFailure("tokenPathav", t.getMessage());
                    }
                });
            }

        }catch (Exception ex)
        {
            FabricUtils.logApiFailure("tokenPathav", ex.getMessage());
        }
    }
}
