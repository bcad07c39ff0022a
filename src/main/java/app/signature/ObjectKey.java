package app.signature;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * A {@link Key} implementation that wraps an arbitrary object and applies equality and hashing to it.
 */
public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object object) {
        // equals, hashCode and updateDiskCacheKey all dereference object, so it must not be null.
        this.object = Preconditions.checkNotNull(object);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The digest uses toString, so unequal objects with the same text give the same digest
        // bytes.
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }
}
