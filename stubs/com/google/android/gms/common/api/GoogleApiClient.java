// Stand-in for the Play services client API: builds a client for each added API and runs
// requests on them. The services are in-process, so it is connected from build() on.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** A request for one API; run gets that API's client, or null when it was not added or the client is disconnected. */
    public interface ApiMethod {
        Api<?> getApi();

        void run(Api.AnyClient client);
    }

    private final Context context;
    private final Map<Api<?>, Api.AnyClient> clients;
    private boolean connected = true;

    GoogleApiClient(Context context, Map<Api<?>, Api.AnyClient> clients) {
        this.context = context;
        this.clients = clients;
    }

    public Context getContext() {
        return context;
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }

    public <T extends ApiMethod> T enqueue(T method) {
        method.run(connected ? clients.get(method.getApi()) : null);
        return method;
    }

    public static final class Builder {
        private final Context context;
        private final Map<Api<?>, Api.AnyClient> clients = new HashMap<>();

        public Builder(Context context) {
            this.context = context;
        }

        /** Connection never fails here, so the listener is never called. */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Api<?> api) {
            clients.put(api, api.buildClient());
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return addApi(api);
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, clients);
        }
    }
}
