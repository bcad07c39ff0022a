package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

import decoding.DecodeOptions;
import decoding.Decoder;

public class DrawableDecoder implements Decoder<Drawable, Drawable> {


    @Override
    public boolean handles(Drawable source, DecodeOptions options) {
        // Accepts every source, whatever the options.
        return true;
    }


    @Override
    public Resource<Drawable> decode(Drawable source, int width, int height, DecodeOptions options) {
        // The drawable passes through unchanged. Width and height are ignored, and a null source
        // gives null.
        return DrawableResource.create(source);
    }
}
