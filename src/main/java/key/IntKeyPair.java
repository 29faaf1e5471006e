package key;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Util;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * An object to represent an int key paired to another Key.
 */
public final class IntKeyPair implements Key {
    public final Key key;
    public final int tag;

    /**
     * key must not be null: updateDiskCacheKey and equals call methods on it.
     */
    public IntKeyPair(int tag, Key key) {
        this.tag = tag;
        this.key = key;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest md) {
        // Wrapped key first, then the tag as 4 big-endian bytes; changing this order changes every
        // digest.
        key.updateDiskCacheKey(md);

        md.update(ByteBuffer.allocate(4).putInt(tag).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof IntKeyPair) {
            IntKeyPair other = (IntKeyPair) o;
            return tag == other.tag
                    && key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(key, tag);
    }
}
