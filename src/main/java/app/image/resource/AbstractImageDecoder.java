/*
 * Base class for Glide decoders of ImageDecoder sources, turning the request options into
 * ImageDecoder settings. decode reads the decode format, downsample strategy, hardware flag and
 * preferred color space from the options. It then hands subclasses a header listener through
 * decodeBitmap. When that listener runs, it sets the allocator, memory policy, partial-image
 * handling, target size and color space on the decoder. Subclasses supply the actual decode and
 * the resulting Resource type.
 */
package app.image.resource;

import android.annotation.SuppressLint;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import java.io.IOException;

abstract public class AbstractImageDecoder<T> implements ResourceDecoder<ImageDecoder.Source, T> {

	public final HardwareConfigState hardwareConfigChecker = HardwareConfigState.getInstance();

	/**
	 * Implemented by subclasses to decode the source into a Resource; the given listener holds
	 * every decoder setting derived from the options.
	 */
	public abstract Resource<T> decodeBitmap(ImageDecoder.Source decoderSource, int width, int height, ImageDecoder.OnHeaderDecodedListener listener) throws IOException;

	@Override
	public final boolean handles(ImageDecoder.Source source, Options options) {
		// Accepts every source, whatever the options.
		return true;
	}

	@Override
	public final Resource<T> decode(ImageDecoder.Source source, final int width, final int height, Options options) throws IOException {
		final DecodeFormat decodeFormat = options.get(Downsampler.DECODE_FORMAT);
		final DownsampleStrategy downsampleStrategy = options.get(DownsampleStrategy.OPTION);
		// The option is a boxed Boolean, so a missing value counts as false instead of failing on
		// unboxing.
		final boolean isHardwareAllowed = options.get(Downsampler.ALLOW_HARDWARE_CONFIG) != null && options.get(Downsampler.ALLOW_HARDWARE_CONFIG);
		final PreferredColorSpace colorSpace = options.get(Downsampler.PREFERRED_COLOR_SPACE);

		return decodeBitmap(source, width, height, new ImageDecoder.OnHeaderDecodedListener() {
			@SuppressLint("Override")
			public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
				// HardwareConfigState decides from the requested size and the allow flag whether a
				// hardware bitmap may be used; otherwise the decoder allocates in software.
				boolean isHardwareConfigSafe = hardwareConfigChecker.isHardwareConfigAllowed(width, height, isHardwareAllowed, false);
				if (isHardwareConfigSafe) {
					decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
				} else {
					decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
				}
				// PREFER_RGB_565 maps to the low-RAM policy, which lets the decoder use a smaller
				// pixel format.
				if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
					decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
				}

				// Setting a listener stops the entire load if there is an exception thrown after decoding any amount of data.
				decoder.setOnPartialImageListener(new ImageDecoder.OnPartialImageListener() {
					@Override
					public boolean onPartialImage(ImageDecoder.DecodeException decodeException) {
						return false;
					}
				});

				Size size = info.getSize();
				// Integer.MIN_VALUE requests the original size
				int resizeX = width != Integer.MIN_VALUE ? width : size.getWidth();
				int resizeY = height != Integer.MIN_VALUE ? height : size.getHeight();

				// The strategy gives the scale from the source size to the requested size. For
				// example, a factor of 0.25 on a 4000 by 3000 source yields a 1000 by 750 target
				// after rounding.
				float densityMultiplier = downsampleStrategy.getScaleFactor(size.getWidth(), size.getHeight(), resizeX, resizeY);

				int targetWidth = Math.round(size.getWidth() * densityMultiplier);
				int targetHeight = Math.round(size.getHeight() * densityMultiplier);

				if (Log.isLoggable("ImageDecoder", Log.VERBOSE)) {
					Log.v("ImageDecoder", "Resizing from [" + size.getWidth() + "x" + size.getHeight() + "]"
						+ " to [" + targetWidth + "x" + targetHeight + "]"
						+ " scaleFactor: " + densityMultiplier);
				}
				decoder.setTargetSize(targetWidth, targetHeight);

				// From P on, Display P3 is chosen only when it is preferred and the source color
				// space is wide gamut. Every other case, and all O-level devices, decode to sRGB.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					final boolean isP3Eligible = colorSpace == PreferredColorSpace.DISPLAY_P3
						&& info.getColorSpace() != null
						&& info.getColorSpace().isWideGamut();
					decoder.setTargetColorSpace(
						ColorSpace.get(isP3Eligible ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
				}
			}
		});
	}
}
