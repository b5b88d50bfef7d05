/*
 * A base type with no members. Its one subclass holds a volatile flag, so a change made on one
 * thread is seen at once on others.
 */
package app.objpool;

/**
 * State kept by a pooled object (the app's copy of Glide's pool state verifier, whose setter is
 * package-private in Glide). PoolWrapper writes Default.inUse on acquire and release.
 */
public abstract class PoolState {

    public static final class Default extends PoolState {
        public volatile boolean inUse;
    }
}
