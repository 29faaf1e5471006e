/*
 * Wraps a non-null object as a Glide key: equals and hashCode go to the object, and the disk cache
 * digest gets the bytes of its toString() in the CHARSET inherited from Key.
 */
package key;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;
import java.util.Objects;

/**
 * A key that uses the toString() method of a given object to update the
 * given MessageDigest.
 */
public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(@NonNull Object object) {
        // Rejects null at construction with a NullPointerException, so the other methods can use
        // object without checks.
        this.object = Objects.requireNonNull(object, "Argument must not be null");
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The digest depends only on toString(), so objects with the same string feed identical
        // bytes.
        messageDigest.update(object.toString().getBytes(CHARSET));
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
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder("ObjectKey{object=").append(object).append('}').toString();
    }
}
