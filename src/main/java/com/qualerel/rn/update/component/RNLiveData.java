/*
 * Observes a host Lifecycle and drives the given RNManager from it, registering itself in the
 * constructor and forwarding only resume, pause and destruction.
 */
package com.qualerel.rn.update.component;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.qualerel.utils.LogCat;

/**
 * Description : 将宿主的生命周期事件转发给RNManager
 */

public class RNLiveData extends MutableLiveData implements GenericLifecycleObserver {
    private final RNManager manager;

    public RNLiveData(Lifecycle observerLifecycle, RNManager manager) {
        observerLifecycle.addObserver(this);
        this.manager = manager;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Events with a null source or a null event are ignored.
        if (source != null && event != null) {
            LogCat.log("RNLiveData", String.format("%s , %s", source.getClass().getSimpleName(), event.name()));
            Lifecycle self = source.getLifecycle();
            // The DESTROYED check comes before the switch, so the destroy event calls onDestroy
            // once and unregisters this observer, and no later event reaches the manager.
            if (self.getCurrentState() == Lifecycle.State.DESTROYED) {
                manager.onDestroy();
                self.removeObserver(this);
                return;
            }

            // Only ON_RESUME and ON_PAUSE are forwarded; every other event is just logged.
            switch (event) {
                case ON_RESUME:
                    manager.onResume();
                    break;
                case ON_PAUSE:
                    manager.onPause();
                    break;
                default:
                    break;
            }
        }
    }
}
