/*
 * A Glide key that adds nothing to the disk cache digest, shared through the single static
 * instance.
 */
package key;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {
    public static final EmptySignature instance = new EmptySignature();

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Intentionally do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
