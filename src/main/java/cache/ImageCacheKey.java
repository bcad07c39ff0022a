package cache;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * Glide model for an image URL whose cache entry also depends on a signature: the same URL with
 * another signature is loaded and cached anew.
 */
public class ImageCacheKey extends GlideUrl {
    private final String signature;

    public ImageCacheKey(String url) {
        this(url, null);
    }

    public ImageCacheKey(String url, String signature) {
        super(url);
        this.signature = signature;
    }

    @Override
    public String getCacheKey() {
        return signature == null ? super.getCacheKey() : super.getCacheKey() + "#" + signature;
    }
}
