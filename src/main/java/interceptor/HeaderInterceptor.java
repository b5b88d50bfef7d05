/*
 * Rewrites each outgoing request to ask for JSON in the device's current language, then passes it
 * on.
 */
package interceptor;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * First in the chain: adds the headers every request to the app's server carries.
 */
public final class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any value already set. The language tag, for example en-US, is read on
        // every request, so a locale change applies at once.
        Request request = chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("Accept-Language", Locale.getDefault().toLanguageTag())
                .build();
        return chain.proceed(request);
    }
}
