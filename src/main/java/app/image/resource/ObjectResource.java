/*
 * Glide Resource that wraps one non-null object. It reports the object's runtime class and a size
 * of 1, and does nothing on recycle.
 */
package app.image.resource;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

public class ObjectResource<T> implements Resource<T> {

	public final T object;

	public ObjectResource(T object) {
		this.object = Preconditions.checkNotNull(object);
	}

	@Override
	public Class<T> getResourceClass() {
		return (Class<T>) object.getClass();
	}

	@Override
	final public T get() {
		return object;
	}


	@Override
	public final int getSize() {
		return 1;
	}

	@Override
	public void recycle() {
	}
}
