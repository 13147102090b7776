/*
 * Checks that the token service uploads the push token only for a signed-in user. The service is
 * run once signed out and once after signInAs. The test then waits until CleverTap holds the
 * Firebase token and the log shows exactly one save reply. Evidence comes from lines logged under
 * the OkHttp tag and captured by ShadowLog: a request count, and the last payload line, which is
 * turned back into a TokenRequest to compare user ID and token.
 */
package com.soldedor.free.services;

import android.app.Application;
import android.content.Intent;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.soldedor.free.AppTest;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.entities.TokenRequest;
import com.soldedor.free.util.Lapav;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;

public class TokenPathvayChiServiceTest extends AppTest {

    // What the app's HTTP log shows (its logging interceptor logs whole bodies)
    private static List<String> http(String prefix) {
        // Matching is by prefix, so callers pass the exact start of a request line, a reply body
        // or a payload line.
        return ShadowLog.getLogsForTag("OkHttp").stream().map(l -> l.msg).filter(m -> m.startsWith(prefix)).collect(Collectors.toList());
    }

    @Test
    public void sendsPushTokenOfSignedInUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, TokenPathvayChiService.class);
        // This first run happens before signInAs; the single-POST assertion below needs it to send
        // nothing.
        Robolectric.buildIntentService(TokenPathvayChiService.class, intent).handleIntent();
        signInAs("tara@mail.test");
        Robolectric.buildIntentService(TokenPathvayChiService.class, intent).handleIntent();
        String token = FirebaseInstanceId.getInstance().getToken();
        CleverTapAPI clevertap = CleverTapAPI.getInstance(app);
        // Both conditions are polled together, because the CleverTap token and the server reply
        // can arrive in either order.
        waitFor(() -> token.equals(clevertap.getFcmToken()) && http("{\"success\":true,\"message\":\"Token saved\"").size() == 1);
        assertEquals(1, http("--> POST http://127.0.0.1:" + server.port() + "/APIv1/token_pathav").size());
        List<String> payloads = http("PAYLOAD=");
        // substring(8) drops the eight characters of "PAYLOAD=", and Lapav(true).ughad turns the
        // rest back into JSON. Only the last logged payload is read.
        TokenRequest sent = new Gson().fromJson(new Lapav(true).ughad(payloads.get(payloads.size() - 1).substring(8)).trim(), TokenRequest.class);
        // The request carries the user ID as a string, so the stored Aprprf.gui() value is
        // converted before comparing.
        assertEquals(String.valueOf(Aprprf.gui()), sent.userId);
        assertEquals(token, sent.token);
    }
}
