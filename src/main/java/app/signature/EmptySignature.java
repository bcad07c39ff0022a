package app.signature;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A {@link Key} implementation that ignores signatures.
 */
public final class EmptySignature implements Key {
    public static final EmptySignature INSTANCE = new EmptySignature();

    /**
     * Returns an empty signature instance.
     */
    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    /**
     * Adds nothing, so it leaves a digest unchanged.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
