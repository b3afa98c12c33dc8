package com.velralio.hotel.engine.rxjava;

import java.util.concurrent.ExecutorService;

/**
 * 创建过程中，对被观察者线程的指定
 */

public class ObservableOnIO<T> implements ObservableOnSubscribe<T> {

    private ExecutorService executor;
    private ObservableOnSubscribe<T> source;

    @Override
    public void subscribe(final Observer<? super T> observer) {
        if (source != null) {
            // The source subscribes on the executor's thread. An exception it throws is
            // printed and passed to onError.
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        source.subscribe(observer);
                    } catch (Exception e) {
                        e.printStackTrace();
                        observer.onError(e);
                    }
                }
            });
        }
    }
}
