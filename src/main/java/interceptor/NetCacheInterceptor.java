/*
 * Post-processes network responses so that GET replies without cache headers become storable by
 * the HTTP cache.
 */
package interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network interceptor: a GET response that doesn't say how to cache it is marked storable and
 * stale at once, so the HTTP cache keeps it for offline use while online requests still reach the
 * server.
 */
public final class NetCacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Replies to methods other than GET, and replies where the server already set
        // Cache-Control, pass through untouched.
        if (!"GET".equals(chain.request().method()) || response.header("Cache-Control") != null) {
            return response;
        }
        // max-age=0 lets the cache store the reply but treats it as stale at once, so online
        // requests still go to the server.
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=0")
                .build();
    }
}
