package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/** Holds {@link ResourceTranscoder}s grouped into buckets that are searched in priority order. */
public class TranscoderRegistry {
  // Concurrency is guarded by synchronized(this).
  public final List<String> bucketPriorityList = new ArrayList<>();
  // Concurrency is guarded by synchronized(this).
  public final Map<String, List<TranscoderEntry<?, ?>>> transcoders = new HashMap<>();

  /**
   * The first argument names the bucket. A bucket not seen before is added at the lowest priority.
   */
  public synchronized <Z, R> void append(
      String transcodeClass,
      ResourceTranscoder<Z, R> transcoder,
      Class<Z> decodedClass,
      Class<R> transcodedClass) {
    getOrAddEntryList(transcodeClass)
        .add(new TranscoderEntry<>(decodedClass, transcodedClass, transcoder));
  }

  /**
   * Returns all {@link ResourceTranscoder}s that can transcode from the decoded class to the given
   * transcoded class.
   *
   * @param decodedClass The class that will be decoded.
   * @param transcodedClass The class to transcoded to.
   * @param <Z> The type that will be decoded from.
   * @param <R> The type that will be transcoded to.
   */
  public synchronized <Z, R> List<ResourceTranscoder<Z, R>> getTranscoders(
      Class<Z> decodedClass, Class<R> transcodedClass) {
    // Ordered by bucket priority, then by append order within a bucket. Empty, never null, when
    // nothing matches.
    List<ResourceTranscoder<Z, R>> result = new ArrayList<>();

    for (String bucket : bucketPriorityList) {
      List<TranscoderEntry<?, ?>> entries = transcoders.get(bucket);
      // A bucket can be in the priority list with no entries, for example one first named by
      // setBucketPriorityList.
      if (entries == null) {
        continue;
      }

      for (TranscoderEntry<?, ?> entry : entries) {
        if (entry.handles(decodedClass, transcodedClass)) {
          @SuppressWarnings("unchecked")
          TranscoderEntry<Z, R> castedEntry = (TranscoderEntry<Z, R>) entry;
          result.add(castedEntry.transcoder);
        }
      }
    }

    return result;
  }

  /**
   * Returns all the classes that can be transcoded from the decoded class to the transcoded class.
   *
   * @param decodedClass The class that will be decoded.
   * @param transcodedClass The class to transcoded to.
   */
  public synchronized <Z, R> List<Class<R>> getTranscodeClasses(
      Class<Z> decodedClass, Class<R> transcodedClass) {
    List<Class<R>> result = new ArrayList<>();

    for (String bucket : bucketPriorityList) {
      List<TranscoderEntry<?, ?>> entries = transcoders.get(bucket);
      if (entries == null) {
        continue;
      }

      for (TranscoderEntry<?, ?> entry : entries) {
        // Each target class is listed once, at the position of its first match.
        if (entry.handles(decodedClass, transcodedClass)
            && !result.contains(entry.toClass)) {
          @SuppressWarnings("unchecked")
          TranscoderEntry<Z, R> castedEntry = (TranscoderEntry<Z, R>) entry;
          result.add(castedEntry.toClass);
        }
      }
    }

    return result;
  }

  /**
   * The given buckets come first, in their given order, followed by the earlier ones not named, in
   * their earlier order. Example: earlier [a, b, c] and given [c, x] give [c, x, a, b].
   */
  public synchronized void setBucketPriorityList(List<String> buckets) {
    List<String> previousBuckets = new ArrayList<>(bucketPriorityList);
    bucketPriorityList.clear();
    for (String bucket : buckets) {
      bucketPriorityList.add(bucket);
    }
    for (String previousBucket : previousBuckets) {
      if (!buckets.contains(previousBucket)) {
        // Keep any previous buckets that aren't in the new priority list, after the given ones.
        bucketPriorityList.add(previousBucket);
      }
    }
  }

  /**
   * On first use, adds the bucket at the lowest priority along with an empty list for it. Later
   * calls return that same list.
   */
  public final synchronized List<TranscoderEntry<?, ?>> getOrAddEntryList(String bucket) {
    if (!bucketPriorityList.contains(bucket)) {
      bucketPriorityList.add(bucket);
    }

    List<TranscoderEntry<?, ?>> entries = transcoders.get(bucket);
    if (entries == null) {
      entries = new ArrayList<>();
      transcoders.put(bucket, entries);
    }
    return entries;
  }

  /**
   * Contains a specific transcoder and the classes it can transcode from and to.
   *
   * @param <Z> The type this transcoder reads.
   * @param <R> The type this transcoder produces.
   */
  public static class TranscoderEntry<Z, R> {
    public final Class<Z> fromClass;
    public final Class<R> toClass;

    public final ResourceTranscoder<Z, R> transcoder;

    public TranscoderEntry(
        Class<Z> fromClass,
        Class<R> toClass,
        ResourceTranscoder<Z, R> transcoder) {
      this.fromClass = fromClass;
      this.toClass = toClass;
      this.transcoder = transcoder;
    }

    /**
     * Matches when the entry reads a supertype of the decoded class and writes a subtype of the
     * requested class. Example: an entry from Object to String handles Integer to CharSequence.
     */
    public boolean handles(Class<?> fromClass, Class<?> fromToClass) {
      return this.fromClass.isAssignableFrom(fromClass) && fromToClass.isAssignableFrom(toClass);
    }
  }
}
