package app.registry;

import collection.LookupMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import transcode.IdentityTranscoder;
import util.ClassKey;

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
                      new IdentityTranscoder<>(),
                      null)),
              null);

  public final LookupMap<ClassKey, LoadPath<?, ?, ?>> cache = new LookupMap<>();
  /**
   * One spare lookup key. getAndSet(null) gives it to a single caller at a time; a concurrent
   * caller builds a new key instead.
   */
  public final AtomicReference<ClassKey> keyRef = new AtomicReference<>();

  @SuppressWarnings("unchecked")
  public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
      Class<Data> dataClass,
      Class<TResource> resourceClass,
      Class<Transcode> transcodeClass) {
    // This key serves only this lookup and is then handed back for reuse. It is never stored in
    // the cache.
    ClassKey key = getKey(dataClass, resourceClass, transcodeClass);
    LoadPath<Data, TResource, Transcode> result;
    synchronized (cache) {
      result = (LoadPath<Data, TResource, Transcode>) cache.get(key);
    }
    keyRef.set(key);

    // Null means nothing is cached for these classes. NO_PATHS_SIGNAL means a miss was cached.
    return result;
  }

  public final ClassKey getKey(
      Class<?> dataClass,
      Class<?> resourceClass,
      Class<?> transcodeClass) {
    ClassKey key = keyRef.getAndSet(null);
    if (key == null) {
      key = new ClassKey();
    }
    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }

  public void put(
      Class<?> dataClass,
      Class<?> resourceClass,
      Class<?> transcodeClass,
      LoadPath<?, ?, ?> loadPath) {
    // Stores a fresh key, because the lookup key is mutable and gets reused.
    synchronized (cache) {
      cache.put(
          new ClassKey(dataClass, resourceClass, transcodeClass),
          loadPath == null ? NO_PATHS_SIGNAL : loadPath);
    }
  }

  /**
   * True for the value put stores in place of a null load path.
   */
  public boolean isEmptyLoadPath(LoadPath<?, ?, ?> path) {
    return NO_PATHS_SIGNAL.equals(path);
  }
}
