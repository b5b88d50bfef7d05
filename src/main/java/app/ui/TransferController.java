/*
 * Holds the settings and shared state for a chunked upload: a 20 ms poll interval, four checksum
 * state codes, and the crcState and aborted fields that the upload thread reads and writes. start
 * records the host and callback, calls onStart on the caller's thread, then runs an UploadTask on
 * a new thread and returns at once. StreamSource wraps a file path or a byte array in a
 * BufferedInputStream and rethrows checked exceptions unchecked.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;

public final class TransferController  {
    public final String logTag;
    public final long pollIntervalMs;
    public final int stateStart;
    public final int stateSuccess;
    public final int stateFail;
    public final int stateTimeout;
    public ScreenHost host;
    public TransferCallback listener;
    /**
     * Set to stateStart by the upload thread after each checksum is sent; that thread waits until
     * this becomes stateSuccess or stateFail, or sets stateTimeout itself.
     */
    public int crcState;
    /**
     * Set by the upload thread on failure or timeout, and checked after every chunk to stop the
     * transfer.
     */
    public boolean aborted;

    public TransferController(final Activity act) {
        this.logTag = "MultiTx";
        this.pollIntervalMs = 20L;
        this.stateStart = 1;
        this.stateSuccess = 2;
        this.stateFail = 3;
        this.stateTimeout = 4;
    }

    public interface TransferCallback {
        void onStart();
        void onProgress(int percent);
        void onComplete();
        void onError();
    }

    public static final class StreamSource {
        public BufferedInputStream inputStream;

        public StreamSource(final Context context, final String internalFileName) {
            try {
                BufferedInputStream previous = inputStream;
                if (previous != null) {
                    previous.close();
                }
                inputStream = new BufferedInputStream(new FileInputStream(internalFileName));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        public StreamSource(final byte[] data) {
            try {
                BufferedInputStream previous = inputStream;
                if (previous != null) {
                    previous.close();
                }
                inputStream = new BufferedInputStream(new ByteArrayInputStream(data));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public final void start(final StreamSource source, final int chunkSize, final ScreenHost host, final TransferCallback listener) {
        this.host = host;
        this.listener = listener;
        listener.onStart();
        (new Thread(new UploadTask(source, chunkSize, this, host, listener))).start();
    }
}
