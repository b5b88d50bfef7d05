/*
 * A Glide key wrapping any non-null object. Equality and hashing come from the wrapped object's
 * equals and hashCode, while the disk-cache digest comes from its toString. Objects that are equal
 * but print differently therefore give different disk keys.
 */
package signature;

import app.text.StringBuilders;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class ObjectKey implements Key {
    public final Object key;

    public ObjectKey(Object key) {
        if (key == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.key = key;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Hashes toString() encoded with Key.CHARSET, so the disk key is only as specific as the
        // wrapped object's string form.
        messageDigest.update(this.key.toString().getBytes(Key.CHARSET));
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ObjectKey)) {
            return false;
        }
        return this.key.equals(((ObjectKey) obj).key);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return StringBuilders.of("ObjectKey{object=").append(this.key).append('}').toString();
    }
}
