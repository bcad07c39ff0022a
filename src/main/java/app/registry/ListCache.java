package app.registry;

import collection.LookupMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import util.ClassKey;

/** Caches {@link List}s of classes keyed by three classes. */
public class ListCache {
  /**
   * Spare lookup key, taken with getAndSet(null) so only one caller mutates it at a time.
   */
  public final AtomicReference<ClassKey> keyRef = new AtomicReference<>();
  public final LookupMap<ClassKey, List<Class<?>>> cache = new LookupMap<>();

  public List<Class<?>> get(
      Class<?> resource, Class<?> data, Class<?> transcode) {
    ClassKey key = keyRef.getAndSet(null);

    if (key == null) {
      key = new ClassKey(resource, data, transcode);
    } else {
      key.set(resource, data, transcode);
    }

    List<Class<?>> result;
    synchronized (cache) {
      result = cache.get(key);
    }
    // Handed back for reuse. put stores its own key, so the cache never holds this mutable one.
    keyRef.set(key);
    return result;
  }

  /**
   * Arguments must come in the same order as in get: resource, data, transcode.
   */
  public void put(
      Class<?> resource,
      Class<?> data,
      Class<?> transcode,
      List<Class<?>> result) {
    synchronized (cache) {
      cache.put(new ClassKey(resource, data, transcode), result);
    }
  }
}
