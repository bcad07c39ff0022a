/*
 * Caches LoadPath objects by data, resource and transcode class. get returns null when there is no
 * entry. Because a null path is stored as NO_PATHS_SIGNAL, a cached miss can be checked with
 * isEmptyLoadPath. Lookups borrow a single pooled MultiClassKey through getKey and return it
 * afterwards, while put always stores a new key.
 */
package app.registry;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

/** Caches {@link LoadPath}s by data, resource and transcode class. */
public class LoadPathCache {
  // Stored in place of a null load path, so that a cached miss can be told apart from no entry.
  @SuppressWarnings({"rawtypes", "unchecked"})
  public static final LoadPath<?, ?, ?> NO_PATHS_SIGNAL =
      new LoadPath(Object.class, Object.class, Object.class,
              Collections.singletonList(
                  new DecodePath(
                      Object.class,
                      Object.class,
                      Object.class,
                      Collections.emptyList(),
                      new UnitTranscoder<>(),
                      null)),
              null);

  public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();
  public final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();

  @SuppressWarnings("unchecked")
  public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
      Class<Data> dataClass,
      Class<TResource> resourceClass,
      Class<Transcode> transcodeClass) {
    // Borrows the pooled key, or a new one if it is already in use, and fills it with the three
    // classes.
    MultiClassKey key = getKey(dataClass, resourceClass, transcodeClass);
    LoadPath<Data, TResource, Transcode> result;
    synchronized (cache) {
      result = (LoadPath<Data, TResource, Transcode>) cache.get(key);
    }
    // Returns the key to the pool only after the synchronized read, so the map never sees it
    // change during the lookup.
    keyRef.set(key);

    return result;
  }

  public final MultiClassKey getKey(
      Class<?> dataClass,
      Class<?> resourceClass,
      Class<?> transcodeClass) {
    // getAndSet(null) hands the key to one caller at a time; only get puts it back, so calling
    // getKey alone leaves the pool empty.
    MultiClassKey key = keyRef.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey();
    }
    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }

  public void put(
      Class<?> dataClass,
      Class<?> resourceClass,
      Class<?> transcodeClass,
      LoadPath<?, ?, ?> loadPath) {
    synchronized (cache) {
      // A fresh key is stored because the pooled one is mutated on later lookups; null becomes the
      // signal so that a later get returns a non-null marker.
      cache.put(
          new MultiClassKey(dataClass, resourceClass, transcodeClass),
          loadPath == null ? NO_PATHS_SIGNAL : loadPath);
    }
  }

  public boolean isEmptyLoadPath(LoadPath<?, ?, ?> path) {
    // True when the path is the stored miss marker; a null path returns false.
    return NO_PATHS_SIGNAL.equals(path);
  }
}
