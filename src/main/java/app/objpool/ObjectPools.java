package app.objpool;

import android.util.Log;

import androidx.core.util.Pools;
import app.text.StringBuilders;

/**
 * Utility classes for creating reusable collections of objects.
 */
public final class ObjectPools {

    /**
     * Shared by every pool. It never touches its argument, so one Object-typed instance can stand
     * in for a resetter of any type.
     */
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // do nothing
        }
    };

    /**
     * Pooled objects expose a PoolState. PoolWrapper casts it to PoolState.Default, so any other
     * implementation fails with a ClassCastException.
     */
    public interface Poolable
    {
         PoolState getPoolState();
    }

    public interface Resetter<T> {
        /**
         * Resets <code>object</code> to be used again.
         *
         * @param object the object to reset.
         */
        void reset(T object);
    }

    public interface Factory<T> {

        /** Creates a new instance of an object. */
        public T create();
    }

    /**
     * Returns a pool that creates new instances of <code>factory</code>'s objects when empty.
     *
     * @param maxPoolSize size handed to the backing pool
     * @param factory to create new instances when the pool is empty
     */
    @SuppressWarnings("unchecked")
    public static <T extends Poolable> Pools.Pool<T> create(int maxPoolSize, Factory<T> factory) {

            Pools.Pool<T> pool = new Pools.SimplePool<>(maxPoolSize);
            // Resetter<Object> cannot be cast straight to Resetter<T>. Going through the wildcard
            // type makes the unchecked cast compile.
            Resetter<T> resetter = (Resetter<T>) (Resetter<?>) NO_OP_RESETTER;
            return new PoolWrapper<>(pool, factory, resetter);
    }

    public static final class PoolWrapper<T> implements Pools.Pool<T> {

        public final Pools.Pool<T> delegate;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public PoolWrapper(Pools.Pool<T> delegate, Factory<T> factory, Resetter<T> resetter)
        {
                this.delegate = delegate;
                this.factory = factory;
                this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // A null from the delegate means the pool is empty, so a fresh instance comes from the
            // factory.
            T result = delegate.acquire();
            if (result == null) {
                result = factory.create();
                // The check runs first so the message string is built only when verbose logging is
                // on for this tag.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", StringBuilders.of("Created new ").append(result.getClass()).toString());
                }
            }

            if (result instanceof Poolable) {
                ((PoolState.Default) ((Poolable) result).getPoolState()).inUse = true;
            }
            return result;
        }



        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((PoolState.Default) ((Poolable) instance).getPoolState()).inUse = false;
            }
            // The object is reset before it goes back to the delegate, so whatever is stored in
            // the pool is already reset.
            resetter.reset(instance);
            // Returns the delegate's answer on whether the instance was kept.
            return delegate.release(instance);
        }
    }


}
