/*
 * Parses the extra with Gson and hands each parsed UserResult to addResultWithTimeStamp on the
 * GTODatabaseHelper singleton. The whole batch is skipped when Aprprf.gui() returns 0 or the extra
 * is absent.
 */
package com.soldedor.free.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.database.GTODatabaseHelper;
import com.soldedor.free.entities.UserResult;

import java.util.List;

/**
 * Writes a JSON list of UserResult results, passed in the "userResult" extra, to
 * GTODatabaseHelper. The work runs on the IntentService worker thread.
 */
public class SaveUserResultService extends IntentService {

    public SaveUserResultService(String name) {
        super(name);
    }

    public SaveUserResultService() {
        super("SaveUserResultService");
    }

    /**
     * START_REDELIVER_INTENT asks the system to deliver the last intent again if the process is
     * killed before the work ends, so a pending batch can still be written.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_REDELIVER_INTENT;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        String userResult =null;
        if(intent!=null)
            userResult =intent.getStringExtra("userResult");


        // Results are only stored for a known user
        if(Aprprf.gui()==0)
            return;


        if(userResult !=null)
        {
            // The TypeToken keeps the generic element type, so Gson builds UserResult objects
            // rather than maps. Malformed JSON makes fromJson throw, and nothing here catches it.
            // A JSON null literal yields null, which the next check skips.
            List<UserResult> items = new Gson().fromJson(userResult, new TypeToken<List<UserResult>>(){}.getType());
            if(items!=null && !items.isEmpty())
                for (UserResult result : items)
                    GTODatabaseHelper.getInstance(getApplicationContext()).addResultWithTimeStamp(result);



        }

    }


    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        super.onStart(intent, startId);
    }
}
