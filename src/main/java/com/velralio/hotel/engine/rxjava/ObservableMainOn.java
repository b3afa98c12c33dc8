/*
 * Wraps a source so that each onNext, onError and onComplete it emits reaches the downstream
 * observer on the Android main thread. subscribe hands the source an ObserverMainOn, which posts
 * every callback through a Handler on the main looper. Events keep their order but arrive
 * asynchronously, after the source's own call returns.
 */
package com.velralio.hotel.engine.rxjava;

import android.os.Handler;
import android.os.Looper;

/**
 * 将观察者回调切换到主线程
 */

public class ObservableMainOn<T> implements ObservableOnSubscribe<T> {
    /**
     * Must be set before subscribe; while it is null, subscribing does nothing and the observer
     * gets no events.
     */
    ObservableOnSubscribe<T> source;

    @Override
    public void subscribe(Observer<? super T> observer) {
        if (source != null) {
            ObserverMainOn<T> observerMainOn = new ObserverMainOn<>(observer);
            source.subscribe(observerMainOn);
        }
    }

    class ObserverMainOn<T> implements Observer<T> {
        Observer<? super T> downstream;

        public ObserverMainOn(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onComplete() {
            // Each event creates a new Handler bound to the main looper, so posting works from any
            // calling thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (downstream != null)
                        downstream.onComplete();
                }
            });
        }

        @Override
        public void onError(final Throwable throwable) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (downstream != null) {
                        downstream.onError(throwable);
                    }
                }
            });
        }

        @Override
        public void onNext(final T item) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (downstream != null) {
                        downstream.onNext(item);
                    }
                }
            });
        }
    }
}
