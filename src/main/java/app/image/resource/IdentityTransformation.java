/*
 * Glide transformation that returns the resource unchanged, shared as a single instance.
 */
package app.image.resource;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Transformation;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements Transformation<T> {

	public static <T> IdentityTransformation<T> getInstance() {
		// One instance serves every T, since transform only passes the resource through.
		return (IdentityTransformation<T>) EMPTY_TRANSFORMATION;
	}


	public static final Transformation<?> EMPTY_TRANSFORMATION = new IdentityTransformation<>();


	@Override
	public Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight) {
		return resource;
	}

	/**
	 * Adds nothing to the digest, so it leaves cache keys unchanged.
	 */
	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {

	}
}
