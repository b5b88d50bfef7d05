/*
 * Static slots for the Retrofit client and its HTTP cache. Both are null until set, and the class
 * can't be instantiated.
 */
package http;

import okhttp3.Cache;
import retrofit2.Retrofit;

/** The shared Retrofit client and its HTTP cache, made once by DeviceApiClient. */
public final class ApiClientHolder {
    public static Retrofit apiClient;
    public static Cache httpCache;

    private ApiClientHolder() {
    }
}
