/*
 * Wraps OkHttpClient.Builder so settings can be chained: each method changes the one underlying
 * builder and returns this, and build makes a client from whatever was set so far. headers adds an
 * interceptor each time it is called, so calling it twice adds two interceptors that both run.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Makes the OkHttp client the app's API calls go through. */
public class HttpClientFactory {

    public static class Builder {

        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        /** Sends these headers with every request. */
        public Builder headers(final Map<String, String> headers) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    // header replaces any value the request already has for that name rather than
                    // adding a second one.
                    Request.Builder request = chain.request().newBuilder();
                    // The map is read on every request, not captured as a copy, so later changes
                    // to it show up in later requests.
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        request.header(header.getKey(), header.getValue());
                    }
                    return chain.proceed(request.build());
                }
            });
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public Builder hostnameVerifier(HostnameVerifier verifier) {
            builder.hostnameVerifier(verifier);
            return this;
        }

        /** The settings every client of the app shares: retry a failed connection, follow redirects. */
        public Builder applyDefaults() {
            builder.retryOnConnectionFailure(true).followRedirects(true);
            return this;
        }

        /**
         * Each call creates a new client from the current settings.
         */
        public OkHttpClient build() {
            return builder.build();
        }
    }
}
