// Stand-in for the Play services client API: names an API and builds its client.
package com.google.android.gms.common.api;

public final class Api<O> {
    public interface AnyClient {
    }

    public interface ClientBuilder {
        AnyClient build();
    }

    private final ClientBuilder builder;

    /** builder null: the API needs no client. */
    public Api(ClientBuilder builder) {
        this.builder = builder;
    }

    AnyClient buildClient() {
        return builder == null ? null : builder.build();
    }
}
