package app.registry;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.Encoder;

/** Holds {@link Encoder}s keyed by the data class they handle. */
public class EncoderRegistry {
  /**
   * Kept in append order. find scans from the start, so an earlier entry for a broader class
   * shadows later ones for its subclasses.
   */
  public final List<EncoderEntry<?>> encoders = new ArrayList<>();

  /**
   * No duplicate check. A second entry for the same class is never returned by find, because the
   * first one always matches first.
   */
  public synchronized <T> void append(Class<T> dataClass, Encoder<T> encoder) {
    encoders.add(new EncoderEntry<>(dataClass, encoder));
  }

  /**
   * Returns the first {@link Encoder} whose data class is assignable from the given type, or
   * {@code null} if no such {@link Encoder} can be found.
   *
   * @param dataClass The type to look up.
   * @param <T> The type to look up.
   */
  @SuppressWarnings("unchecked")
  public synchronized <T> Encoder<T> find(Class<T> dataClass) {
    for (EncoderEntry<?> entry : encoders) {
      if (entry.handles(dataClass)) {
        // The cast holds because the entry's data class is T or a supertype of T.
        return (Encoder<T>) entry.encoder;
      }
    }
    return null;
  }

  public static final class EncoderEntry<T> {
    public final Class<T> dataClass;
    public final Encoder<T> encoder;

    public EncoderEntry(Class<T> dataClass, Encoder<T> encoder) {
      this.dataClass = dataClass;
      this.encoder = encoder;
    }

    public boolean handles(Class<?> dataClass) {
      return this.dataClass.isAssignableFrom(dataClass);
    }
  }
}
