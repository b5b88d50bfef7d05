package app.concurrent;

import u4.f_2;
import u4.s_2;

/**
 * Hands back the same service for every call, whatever the argument.
 */
public final class ServiceProvider implements s_2.b_2 {
    public final s_2 service;

    public ServiceProvider(s_2 service) {
        this.service = service;
    }

    @Override
    public final s_2 a(f_2 call) {
        return this.service;
    }
}
