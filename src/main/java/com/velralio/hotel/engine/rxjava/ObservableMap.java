/*
 * Wraps a source so that each item it emits passes through a mapper before it reaches the
 * subscriber. Subscribing wraps the downstream observer in an ObserverMap and subscribes that
 * wrapper to the source, so the source drives every call. With a null source, subscribe does
 * nothing, and the observer never gets onNext, onError or onComplete.
 */
package com.velralio.hotel.engine.rxjava;

/**
 * 被观察者的数据转换
 */

public class ObservableMap<T,R> implements ObservableOnSubscribe<T> {

    private ObservableOnSubscribe source;
    private Function<? super T,? extends R> mapper;

    /**
     * This constructor leaves the source and the mapper null, so subscribing to an instance built
     * this way has no effect.
     */
    public ObservableMap() {
    }

    public ObservableMap(ObservableOnSubscribe source, Function<? super T,? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribe(Observer<? super T> observer) {
        if(this.source!=null){
            // observer 的泛型与 R 不一致，这里使用原始类型
            ObserverMap observerMap = new ObserverMap(this.source,observer,this.mapper);
            this.source.subscribe(observerMap);
        }
    }

    /**
     * Errors and completion pass through unchanged.
     */
    class ObserverMap<R> implements Observer<T>{

        Observer<? super R> downstream;
        Function<? super T,? extends R> mapper;

        public ObserverMap(ObservableOnSubscribe source,Observer<? super R> observer,Function<? super T,? extends R> mapper){
            this.mapper = mapper;
            this.downstream = observer;
        }

        @Override
        public void onComplete() {
            if(this.downstream!=null){
                this.downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            if(this.downstream!=null){
                this.downstream.onError(throwable);
            }
        }

        @Override
        public void onNext(T item) {
            // With no mapper every item is dropped. A null mapped value is also dropped, so
            // downstream may see fewer items than the source emits.
            if(this.mapper!=null){
                // There is no try block, so an exception from the mapper leaves onNext and goes
                // back to the source's caller; it is not passed to downstream.onError.
                R r = this.mapper.apply(item);
                if(r!=null && this.downstream!=null){
                    this.downstream.onNext(r);
                }
            }
        }
    }
}
