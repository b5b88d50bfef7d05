/*
 * Holds the application Context in a static field that is null until set; OfflineCacheInterceptor
 * reads it.
 */
package global;

import android.content.Context;

/** The application context, set when the application starts. */
public final class AppContext {
    public static Context context;

    private AppContext() {
    }
}
