package app.concurrent;

import java.util.concurrent.ThreadFactory;

/**
 * Thread factory that gives each new thread the fixed name and daemon flag passed to the
 * constructor.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final boolean daemon;

    public NamedThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Every thread gets exactly this name, with no counter appended.
        Thread thread = new Thread(runnable, this.name);
        // A daemon thread does not keep the JVM alive once all non-daemon threads have ended.
        thread.setDaemon(this.daemon);
        return thread;
    }
}
