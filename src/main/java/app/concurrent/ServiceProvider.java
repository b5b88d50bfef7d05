package app.concurrent;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Hands back the same service for every call, whatever the argument.
 */
public final class ServiceProvider implements EventListener.Factory {
    public final EventListener service;

    public ServiceProvider(EventListener service) {
        this.service = service;
    }

    @Override
    public final EventListener create(Call call) {
        return this.service;
    }
}
