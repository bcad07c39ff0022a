/*
 * Works out an image's orientation and its format type by asking a list of ImageHeaderParser
 * instances in order and keeping the first real answer. Each public getter takes one kind of
 * source (an InputStream, a ByteBuffer or a ParcelFileDescriptorRewinder) and wraps it in an
 * OrientationParser or ImageTypeParser callback. That callback hands the source to a single parser
 * and then restores the source's read position, so the next parser starts from the same place.
 * runOrientationParsers and runTypeParsers run the loop, with -1 and ImageType.UNKNOWN meaning
 * that no parser recognised the data.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

public final class ImageHeaderParserUtils {

    /**
     * 去所有 ImageParse 中找到 圖片的旋轉角度，那個 ImageParse 能夠找到圖片的旋轉角度，那麼就使用哪個 ImageParse
     */
    public static int getOrientation(
            List<ImageHeaderParser> parsers,
            InputStream is,
            ArrayPool byteArrayPool)
            throws IOException {
        // A null stream gives -1, the same value as when no parser recognises the data, so callers
        // cannot tell the two cases apart.
        if (is == null) {
            return -1;
        }

        // Rewinding between parsers needs mark and reset, so a stream without mark support is
        // wrapped in a RecyclableBufferedInputStream built with byteArrayPool.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // A final copy is needed because the anonymous class below can only capture effectively
        // final variables, and is may have been reassigned above.
        final InputStream markedStream = is;
        // By the InputStream contract, a parser that reads more than 5242880 bytes after this mark
        // may invalidate it, and then reset in the finally block can throw IOException.
        markedStream.mark(5242880);
        return runOrientationParsers(
                parsers,
                new OrientationParser() {
                    @Override
                    public int parseOrientation(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getOrientation(markedStream, byteArrayPool);
                        } finally {
                            // Resetting in finally returns the stream to the mark even when this
                            // parser throws, though the exception still ends the whole search.
                            markedStream.reset();
                        }
                    }
                });
    }

    /**
     * The orientation from a buffer, as Glide's decoder asks for it when it decodes from a buffer.
     */
    public static int getOrientation(
            List<ImageHeaderParser> parsers,
            final ByteBuffer buffer,
            final ArrayPool byteArrayPool) throws IOException {
        // A null buffer gives -1, which is the same value as "not found".
        if (buffer == null) {
            return -1;
        }
        return runOrientationParsers(
                parsers,
                new OrientationParser() {
                    @Override
                    public int parseOrientation(ImageHeaderParser parser) throws IOException {
                        try {
                            // rewind sets the position to zero rather than to the caller's
                            // starting position, so after this method the buffer's position is 0
                            // whatever it was before.
                            return parser.getOrientation(buffer, byteArrayPool);
                        } finally {
                            // Each parser reads the buffer from its start.
                            buffer.rewind();
                        }
                    }
                });
    }

    /**
     * Parsers are tried in list order and the first result other than -1 wins. For example, with
     * [A, B] where A returns -1 and B returns 6, the result is 6 and any later parsers are never
     * called. An empty list gives -1, and an exception from any parser propagates at once.
     */
    public static int runOrientationParsers(
            List<ImageHeaderParser> parsers, OrientationParser parser)
            throws IOException {

        // The list is read by index with its size taken once, so it must not change size while the
        // loop runs.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            final ImageHeaderParser imageHeaderParser = parsers.get(i);
            final int result = parser.parseOrientation(imageHeaderParser);
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    /** 去 ImageParse 找到 圖片的類型 */
    public static ImageHeaderParser.ImageType getType(
            List<ImageHeaderParser> parsers,
            InputStream is,
            ArrayPool byteArrayPool)
            throws IOException {
        // A null stream maps to UNKNOWN, which is also the "no parser matched" value.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        final InputStream markedStream = is;
        markedStream.mark(5242880);
        return runTypeParsers(parsers, new ImageTypeParser() {
            @Override
            public ImageHeaderParser.ImageType parseImageType(ImageHeaderParser parser) throws IOException {
                try {
                    // Unlike getOrientation, getType takes no pool. The pool is used here only by
                    // the wrapping stream created above.
                    return parser.getType(markedStream);
                } finally {
                    markedStream.reset();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(
            List<ImageHeaderParser> parsers, ByteBuffer buffer)
            throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // Like the stream versions, the buffer is rewound between parsers.
        return runTypeParsers(
                parsers,
                new ImageTypeParser() {
                    @Override
                    public ImageHeaderParser.ImageType parseImageType(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getType(buffer);
                        } finally {
                            buffer.rewind();
                        }
                    }
                });
    }

    /**
     * Same first-match loop as runOrientationParsers, with UNKNOWN as the sentinel. For [A, B]
     * where A returns UNKNOWN and B returns a known type, B's type is returned. An empty list
     * gives UNKNOWN.
     */
    public static ImageHeaderParser.ImageType runTypeParsers(
            List<ImageHeaderParser> parsers, ImageTypeParser parser)
            throws IOException {

        for (int i = 0, size = parsers.size(); i < size; i++) {
            final ImageHeaderParser imageHeaderParser = parsers.get(i);
            final ImageHeaderParser.ImageType result = parser.parseImageType(imageHeaderParser);
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                return result;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * No null check is made here, unlike the stream and buffer overloads.
     */
    public static int getOrientation(
            List<ImageHeaderParser> parsers,
            final ParcelFileDescriptorRewinder fd,
            final ArrayPool byteArrayPool) throws IOException {
        return runOrientationParsers(
                parsers,
                new OrientationParser() {
                    @Override
                    public int parseOrientation(ImageHeaderParser parser) throws IOException {
                        InputStream recyclableBufferedInputStream = null;
                        try {
                            // Each parser gets a fresh stream over the descriptor. rewindAndGet is
                            // called first so every parser starts reading at the file's beginning.
                            recyclableBufferedInputStream =
                                    new RecyclableBufferedInputStream(
                                            new FileInputStream(fd.rewindAndGet().getFileDescriptor()), byteArrayPool);
                            return parser.getOrientation(recyclableBufferedInputStream, byteArrayPool);
                        } finally {
                            // The null check covers a constructor that throws before assignment.
                            // Close errors are swallowed so they cannot replace the parser's
                            // result or its exception.
                            if (recyclableBufferedInputStream != null) {
                                try {
                                    recyclableBufferedInputStream.close();
                                } catch (IOException e) {
                                    // ignore
                                }
                            }
                            // Rewinding again after each parser leaves the descriptor at the start
                            // for the next parser or for the caller.
                            fd.rewindAndGet();
                        }
                    }
                });
    }

    public static ImageHeaderParser.ImageType getType(
            List<ImageHeaderParser> parsers,
            final ParcelFileDescriptorRewinder fd,
            final ArrayPool byteArrayPool) throws IOException {
        return runTypeParsers(
                parsers,
                new ImageTypeParser() {
                    @Override
                    public ImageHeaderParser.ImageType parseImageType(ImageHeaderParser parser) throws IOException {
                        InputStream recyclableBufferedInputStream = null;
                        try {
                            // Same per-parser stream handling as getOrientation for a file descriptor.
                            recyclableBufferedInputStream =
                                    new RecyclableBufferedInputStream(
                                            new FileInputStream(fd.rewindAndGet().getFileDescriptor()), byteArrayPool);
                            return parser.getType(recyclableBufferedInputStream);
                        } finally {
                            if (recyclableBufferedInputStream != null) {
                                try {
                                    recyclableBufferedInputStream.close();
                                } catch (IOException e) {
                                    // ignore
                                }
                            }
                            fd.rewindAndGet();
                        }
                    }
                });
    }

    /**
     * A callback that applies one parser to a source bound in the implementation. Implementations
     * restore the source's position so that parsers later in the list see the same bytes.
     */
    public interface OrientationParser {
        int parseOrientation(ImageHeaderParser parser) throws IOException;
    }

    /**
     * The type counterpart of OrientationParser, with the same duty to restore the source's
     * position after each call.
     */
    public interface ImageTypeParser {
        ImageHeaderParser.ImageType parseImageType(ImageHeaderParser parser) throws IOException;
    }
}
