/*
 * Passes every request on unchanged and logs failed replies, without altering or consuming the
 * response.
 */
package interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Checks each response: one that is not successful is logged with its request.
 */
public final class ResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // isSuccessful means a code from 200 to 299, so replies such as 304, 404 or 500 are all
        // logged.
        if (!response.isSuccessful()) {
            Log.e("ResponseInterceptor", "http " + response.code() + ": " + request.method() + " " + request.url());
        }
        return response;
    }
}
