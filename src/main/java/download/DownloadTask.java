/*
 * Copies a response body to a file on whichever thread runs it, and calls the listener in order:
 * onStart first, then onProgress each time the whole percent changes, and at the end onError or
 * onFinish. The body is closed on every path. Each task takes an id from a process-wide counter,
 * and every callback carries that id, so one listener can tell several tasks apart.
 */
package download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.ResponseBody;

/**
 * Writes a response body to a file, reporting start, progress (percent), error and finish to its
 * listener. Error codes: 1 the file can't be created, 2 the body ended before its length, 3 a read
 * or write failed.
 */
public final class DownloadTask implements Runnable {

    public interface Listener {
        void onStart(long taskId);

        void onProgress(long taskId, float progress);

        void onError(long taskId, int errorCode, String msg);

        void onFinish(long taskId, String outputPath);
    }

    /**
     * Shared by all tasks. incrementAndGet makes the first id 1 and keeps ids unique even when
     * tasks are built on several threads.
     */
    private static final AtomicLong nextId = new AtomicLong();

    private final long taskId = nextId.incrementAndGet();
    private final ResponseBody body;
    private final String distPath;
    private final Listener listener;

    public DownloadTask(ResponseBody body, String distPath, Listener listener) {
        this.body = body;
        this.distPath = distPath;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onStart(taskId);
        File file = new File(distPath);
        // Missing parent directories are made first. If that fails, opening the file below fails
        // and reports code 1.
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        OutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            // Closed here because the try block below, which normally closes the body, is never
            // reached.
            body.close();
            listener.onError(taskId, 1, String.valueOf(e.getMessage()));
            return;
        }
        // This is -1 when the length is unknown. Then no progress is reported and the final length
        // check is skipped.
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        try (InputStream in = body.byteStream(); OutputStream fileOut = out) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                fileOut.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    // The whole percent only decides whether to report. With a total of 20000, a
                    // first read of 8192 bytes gives 40, so onProgress receives 40.96; later reads
                    // that stay within 40 send nothing.
                    int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        listener.onProgress(taskId, done * 100f / total);
                    }
                }
            }
        } catch (IOException e) {
            listener.onError(taskId, 3, String.valueOf(e.getMessage()));
            return;
        } finally {
            body.close();
        }
        // Catches a body that ended early without an exception. For example, 15000 of 20000 bytes
        // gives code 2.
        if (total > 0 && done != total) {
            listener.onError(taskId, 2, "download incomplete: " + done + " of " + total + " bytes");
            return;
        }
        listener.onFinish(taskId, distPath);
    }
}
