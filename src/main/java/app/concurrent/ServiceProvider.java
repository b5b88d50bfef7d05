package app.concurrent;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Hands back the same event listener for every call, whatever the argument.
 */
public final class ServiceProvider implements EventListener.Factory {
    public final EventListener listener;

    public ServiceProvider(EventListener listener) {
        this.listener = listener;
    }

    @Override
    public final EventListener create(Call call) {
        return this.listener;
    }
}
