/*
 * Checks connectivity before each request and, when the phone is offline, forces the request to be
 * served from the cache.
 */
package interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import global.AppContext;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Application interceptor: while the phone has no network, a request is answered from the HTTP
 * cache only, however old the cached response is.
 */
public final class OfflineCacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // AppContext.context must be set before the first request, or this line throws.
        ConnectivityManager manager = (ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as offline.
        if (network == null || !network.isConnected()) {
            // FORCE_CACHE accepts a cached entry of any age. With nothing cached, OkHttp answers
            // with a 504 response instead of going to the network.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        return chain.proceed(request);
    }
}
