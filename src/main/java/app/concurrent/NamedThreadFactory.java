package app.concurrent;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String namePrefix;
    public final boolean daemon;

    public NamedThreadFactory(String name, boolean daemon) {
        this.namePrefix = name;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Every thread gets exactly namePrefix as its name, with no counter appended.
        Thread thread = new Thread(runnable, this.namePrefix);
        // Daemon threads do not keep the JVM alive on their own.
        thread.setDaemon(this.daemon);
        return thread;
    }
}
