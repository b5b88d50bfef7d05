/*
 * Process-wide holder of a Context, used to read an integer custom id from the app's private
 * preferences. setContext must be called before getCustomId or getPrefs; both throw while the
 * context is still null. getCustomId returns 0 when nothing is stored under "custom_id".
 */
package app.light;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class CustomIdStore {
    public static CustomIdStore INSTANCE = new CustomIdStore();
    public Context context;

    public final void setContext(Context context) {
        this.context = context;
    }

    public final int getCustomId() {
        return getPrefs().getInt("custom_id", 0);
    }

    public final SharedPreferences getPrefs() {
        Context context = this.context;
        Context context2 = null;
        // Both reads of the context field check for null, and either check throws before
        // getSharedPreferences is reached.
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            context = null;
        }
        Context context3 = this.context;
        if (context3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
        } else {
            context2 = context3;
        }
        // The preferences file is named after the package and opened with MODE_PRIVATE.
        SharedPreferences sharedPreferences = context2.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…ackageName, MODE_PRIVATE)");
        return sharedPreferences;
    }
}
