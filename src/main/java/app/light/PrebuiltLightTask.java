/*
 * Runnable with three jobs picked by taskType, which is fixed by the constructor used. Type 0
 * unpacks the bundled "lights.pac" asset into a "light" directory, then stores true under key in
 * the preferences. Type 1 hands a stored failure to a retrofit Callback. Type 2 hands over a
 * stored response, or a "Canceled" failure when the call was canceled. The constructor arguments
 * are kept as plain Objects in first, second and third and cast back in run. Any exception is
 * rethrown unwrapped.
 */
package app.light;

import android.content.SharedPreferences;
import android.util.Log;

import com.light.lightapk.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import app.ui.EffectTags;

public final class PrebuiltLightTask implements Runnable {
    /**
     * Only the constructors set this, to 0, 1 or 2; run sends any value other than 0 and 1 to the
     * response branch.
     */
    public final int taskType;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void run() {
        try {
            switch (taskType) {
                case 0: {
                    // These casts hold only because the type-0 constructor put an activity,
                    // preferences and a String key in these fields.
                    MainActivity activity = (MainActivity) this.first;
                    SharedPreferences prefs = (SharedPreferences) this.second;
                    String key = (String) this.third;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(key, "$keyPrebuiltLight");
                    Log.e(activity.logTag, "prebuiltLightInit thread");
                    String lightDirPath = FileUtils.buildDirPath(activity, "light");
                    File dir = new File(lightDirPath);
                    // The directory is created before any file is written into it.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    InputStream readStream = activity.getAssets().open("lights.pac");
                    Intrinsics.checkNotNullExpressionValue(readStream, "this.assets.open(LightListAdapter.LIGHT_PAC_PATH)");
                    // The header is read into this buffer, so at most 100 entries of 6 bytes fit.
                    byte[] buffer = new byte[600];
                    int cnt = readStream.read(buffer, 0, 1);
                    if (cnt == 1) {
                        // Header: one count byte, then 6 bytes per light (tag id, index, 32-bit little-endian size)
                        int lightCnt = buffer[0];
                        // For example, a count of 3 gives 18 header bytes, read into
                        // buffer[0..17]. That overwrites the count byte, which lightCnt already
                        // holds, so entry j starts at buffer[j * 6].
                        int headerSize = lightCnt * 6;
                        Log.e(activity.logTag, "lightCnt=" + lightCnt + ",headerSize=" + headerSize);
                        // A read may return fewer bytes, so reading goes on until the header is
                        // complete or the stream ends.
                        int got = 0;
                        int part;
                        while (got < headerSize && (part = readStream.read(buffer, got, headerSize - got)) > 0) {
                            got += part;
                        }
                        for (int j = 0; j < lightCnt; j++) {
                            // The file name is the tag's name from EffectTags followed by the
                            // entry index as three digits and ".zt"; index 7 gives a name ending
                            // in "007.zt".
                            String fileName = String.format(Intrinsics.stringPlus(EffectTags.instance.getNameById(buffer[j * 6]), "%03d.zt"), Arrays.copyOf(new Object[]{Integer.valueOf(buffer[(j * 6) + 1])}, 1));
                            Intrinsics.checkNotNullExpressionValue(fileName, "format(format, *args)");
                            // Each byte is masked with 255 so that negative bytes do not
                            // sign-extend. For example, bytes 0x10, 0x27, 0, 0 give 16 + 9984 =
                            // 10000.
                            int fileSize = (buffer[(j * 6) + 2] & 255) | ((buffer[(j * 6) + 3] & 255) << 8) | ((buffer[(j * 6) + 4] & 255) << 16) | ((buffer[(j * 6) + 5] & 255) << 24);
                            // The file bodies follow the header back to back in entry order. Each
                            // one is read into the same jniOutBuffer, which the next entry then
                            // overwrites.
                            byte[] readBytes = activity.jniOutBuffer;
                            if (readBytes == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("jniOutBuffer");
                                readBytes = null;
                            }
                            // jniOutBuffer must hold at least fileSize bytes. If fewer bytes come
                            // before the stream ends, this entry's file is not written.
                            int size = 0;
                            int n;
                            while (size < fileSize && (n = readStream.read(readBytes, size, fileSize - size)) > 0) {
                                size += n;
                            }
                            // After a short entry the stream is at its end, so later entries with
                            // a nonzero size are skipped as well.
                            if (size == fileSize) {
                                String filePath = lightDirPath + File.separator + fileName;
                                // try-with-resources closes the file even if write throws.
                                // FileOutputStream replaces any existing file of the same name.
                                try (FileOutputStream outputStream = new FileOutputStream(filePath)) {
                                    byte[] bs = activity.jniOutBuffer;
                                    if (bs == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("jniOutBuffer");
                                        bs = null;
                                    }
                                    outputStream.write(bs, 0, size);
                                }
                            }
                        }
                    }
                    readStream.close();
                    // The flag is stored even when the count byte was missing or entries were
                    // skipped; commit writes it synchronously on this thread.
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putBoolean(key, true);
                    edit.commit();
                    return;
                }
                case 1: {
                    retrofit2.Call call = (retrofit2.Call) this.first;
                    retrofit2.Callback callbackTarget = (retrofit2.Callback) this.second;
                    Throwable th = (Throwable) this.third;
                    // Passes the stored Throwable to callbackTarget.onFailure together with the call.
                    callbackTarget.onFailure(call, th);
                    return;
                }
                default: {
                    retrofit2.Call call = (retrofit2.Call) this.first;
                    retrofit2.Callback callbackTarget = (retrofit2.Callback) this.second;
                    retrofit2.Response responseHolder = (retrofit2.Response) this.third;
                    boolean canceled = call.isCanceled();
                    // When the call was canceled, onFailure receives a "Canceled" IOException and
                    // the response is not delivered. Otherwise onResponse receives the response.
                    if (canceled) {
                        callbackTarget.onFailure(call, new IOException("Canceled"));
                    } else {
                        callbackTarget.onResponse(call, responseHolder);
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so nothing is ever returned. Writing throw here lets this
            // path end without a return value.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Type-0 constructor. The activity supplies assets, the log tag and jniOutBuffer, and key is
     * set to true in preferences once unpacking ends.
     */
    public PrebuiltLightTask(MainActivity activity, SharedPreferences preferences, String key) {
        this.taskType = 0;
        this.first = activity;
        this.second = preferences;
        this.third = key;
    }

    /**
     * Type-1 constructor; run passes th to callbackTarget.onFailure together with the call.
     */
    public PrebuiltLightTask(retrofit2.Call call, retrofit2.Callback callbackTarget, Throwable th) {
        taskType = 1;
        this.first = call;
        this.second = callbackTarget;
        this.third = th;
    }

    /**
     * Type-2 constructor; run checks whether the call was canceled before delivering the response.
     */
    public PrebuiltLightTask(retrofit2.Call call, retrofit2.Callback callbackTarget, retrofit2.Response responseHolder) {
        taskType = 2;
        this.first = call;
        this.second = callbackTarget;
        this.third = responseHolder;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of generic erasure the cast to T does nothing at runtime, so the original
        // Throwable is thrown unchanged, without wrapping.
        throw (T) thrown;
    }
}
