/*
 * Maps a triple of classes to a cached list of classes, reusing one lookup key between calls so
 * that hits need no new allocation.
 */
package app.registry;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;

/** Caches {@link List}s of classes keyed by three classes. */
public class ListCache {
  public final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();
  public final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();

  public List<Class<?>> get(
      Class<?> resource, Class<?> data, Class<?> transcode) {
    // Taking the pooled key and leaving null stops two threads from mutating the same key; if
    // another thread holds it, a fresh key is made.
    MultiClassKey key = keyRef.getAndSet(null);

    if (key == null) {
      key = new MultiClassKey(resource, data, transcode);
    } else {
      key.set(resource, data, transcode);
    }

    List<Class<?>> result;
    synchronized (cache) {
      result = cache.get(key);
    }
    keyRef.set(key);
    return result;
  }

  public void put(
      Class<?> resource,
      Class<?> data,
      Class<?> transcode,
      List<Class<?>> result) {
    synchronized (cache) {
      // A fresh key is stored because the pooled key is overwritten on later lookups and would
      // corrupt the map.
      cache.put(new MultiClassKey(resource, data, transcode), result);
    }
  }
}
