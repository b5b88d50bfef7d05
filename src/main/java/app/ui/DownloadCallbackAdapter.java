/*
 * Translates DownloadTask listener events into DeviceApiClient.StringCallback calls, ignoring task
 * ids and remapping task error codes onto the client's codes. Each event is dropped when callback
 * is null.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import download.DownloadTask;

public final class DownloadCallbackAdapter implements DownloadTask.Listener {

    public DownloadCallbackAdapter(DeviceApiClient.StringCallback callback, DeviceApiClient client) {
        this.callback = callback;
        this.client = client;
    }

    @Override
    public void onStart(long taskId) {
        if (callback != null) callback.onStart();
    }

    @Override
    public void onProgress(long taskId, float progress) {
        // Progress is truncated toward zero, so 99.9 is reported as 99.
        if (callback != null) callback.onProgress((int) progress);
    }

    @Override
    public void onError(long taskId, int errorCode, @NonNull String msg) {
        // Task code 1 stays 1, code 2 becomes the client's 6, and every other code collapses to 4,
        // the same code as a transport failure.
        switch (errorCode) {
            case 1: {
                errorCode = 1;
                break;
            }
            case 2: {
                errorCode = 6;
                break;
            }
            default: {
                errorCode = 4;
                break;
            }
        }

        client.notifyError(callback, errorCode, msg);
    }

    @Override
    public void onFinish(long taskId, @NonNull String outputPath) {
        if (callback != null) callback.onSuccess(outputPath);
    }

    @Nullable
    public final DeviceApiClient.StringCallback callback;

    public final DeviceApiClient client;
}
