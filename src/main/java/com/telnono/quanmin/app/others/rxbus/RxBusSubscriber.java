package com.telnono.quanmin.app.others.rxbus;

import rx.Subscriber;

/**
 * A bus subscriber: each event goes to onEvent. An exception thrown there reaches onError and
 * the subscription stays; the app's subscribers that subscribe again drop it first.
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
