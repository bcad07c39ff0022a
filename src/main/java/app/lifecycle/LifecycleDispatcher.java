/*
 * Sends resume, pause and stop callbacks to every registered listener. Listeners are held weakly,
 * so one that is no longer referenced elsewhere drops out without being removed. Each dispatch
 * walks a snapshot list, so a listener can register or unregister during a callback.
 */
package app.lifecycle;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import app.listener.LifecycleListener;

import com.bumptech.glide.util.Util;

public final class LifecycleDispatcher implements LifecycleCallbacks{
    /**
     * The set is backed by a WeakHashMap: membership uses equals and hashCode, and the set is not
     * synchronized.
     */
    public final Set<LifecycleListener<?>> listeners = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public void onResume(){
        // Walks a snapshot list (Util.getSnapshot) rather than the live set.
        for(LifecycleListener<?> listener : Util.getSnapshot(listeners))
            listener.onResume();
    }

    @Override
    public void onPause(){
        for(LifecycleListener<?> listener : Util.getSnapshot(listeners))
            listener.onPause();
    }

    @Override
    public void onStop(){
        for(LifecycleListener<?> listener : Util.getSnapshot(listeners))
            listener.onStop();
    }

    public void clear(){
        listeners.clear();
    }

    public List<LifecycleListener<?>> getListeners(){
        // Returns a copy, so changing it does not change which listeners are registered.
        return Util.getSnapshot(listeners);
    }

    public void addListener(LifecycleListener<?> listener){
        listeners.add(listener);
    }

    public void removeListener(LifecycleListener<?> listener){
        listeners.remove(listener);
    }

}
