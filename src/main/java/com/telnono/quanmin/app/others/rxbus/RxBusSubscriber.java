package com.telnono.quanmin.app.others.rxbus;

import rx.Subscriber;

/**
 * A bus subscriber: each event goes to onEvent. An exception thrown there reaches onError, which
 * ends the subscription (the app's subscribers then subscribe again).
 */
public abstract class RxBusSubscriber<T> extends Subscriber<T> {

    @Override
    public void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    protected abstract void onEvent(T t);
}
