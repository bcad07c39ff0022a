/*
 * Cache key that pairs the app-version key from AppVersionSignature.obtain with the
 * configuration's night-mode bits, so an image cached in one night mode does not match the other.
 */
package app.signature;

import android.content.Context;
import android.content.res.Configuration;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class UiModeSignature implements Key {
    public final int uiMode;
    public final Key wrapped;

    public UiModeSignature(int uiMode, Key wrapped) {
        this.uiMode = uiMode;
        this.wrapped = wrapped;
    }

    public static Key create(Context context) {
        Key wrapped = AppVersionSignature.obtain(context);
        // Only the night-mode bits of the configuration become part of the key.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeSignature(uiMode, wrapped);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest md) {
        wrapped.updateDiskCacheKey(md);
        // The wrapped key's bytes go first, then uiMode as four big-endian bytes. Changing this
        // order changes every disk cache key produced.
        md.update(ByteBuffer.allocate(4).putInt(uiMode).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UiModeSignature) {
            UiModeSignature other = (UiModeSignature) o;
            // Equal only when both the night-mode bits and the wrapped key match, consistent with
            // hashCode combining the same two values.
            return uiMode == other.uiMode && wrapped.equals(other.wrapped);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(wrapped, uiMode);
    }
}
