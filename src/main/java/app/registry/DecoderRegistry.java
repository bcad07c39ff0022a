package app.registry;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.ResourceDecoder;

/** Holds {@link ResourceDecoder}s keyed by the data class they handle. */
public class DecoderRegistry {
  /**
   * Kept in append order. getDecoder returns the first entry whose class equals, or is a supertype
   * of, the requested one.
   */
  public final List<DecoderEntry<?>> decoders = new ArrayList<>();

  public synchronized <T> void append(Class<T> dataClass, ResourceDecoder<T, ?> decoder) {
    decoders.add(new DecoderEntry<>(dataClass, decoder));
  }

  @SuppressWarnings("unchecked")
  public synchronized <T> ResourceDecoder<T, ?> getDecoder(Class<T> dataClass) {
    int size = decoders.size();
    for (int i = 0; i < size; i++) {
      DecoderEntry<?> entry = decoders.get(i);
      if (entry.handles(dataClass)) {
        // The cast holds because the entry's data class is T or a supertype of T.
        return (ResourceDecoder<T, ?>) entry.decoder;
      }
    }
    // Null when no entry handles the class.
    return null;
  }

  /**
   * Contains a specific decoder and its data class.
   *
   * @param <T> The data type this decoder can decode from.
   */
  public static final class DecoderEntry<T> {
    public final Class<T> dataClass;
    public final ResourceDecoder<T, ?> decoder;

    public DecoderEntry(Class<T> dataClass, ResourceDecoder<T, ?> decoder) {
      this.dataClass = dataClass;
      this.decoder = decoder;
    }

    public boolean handles(Class<?> dataClass) {
      return this.dataClass.isAssignableFrom(dataClass);
    }
  }
}
