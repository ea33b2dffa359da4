package com.telnono.quanmin.app.others.rxbus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's event bus on RxJava 1: an event posted goes to every subscriber of its type (its
 * "tag"), and to no other.
 */
public class RxBus {
    private static volatile RxBus sDefault;
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());
    private final Map<Class<?>, Object> mStickyEventMap = new ConcurrentHashMap<>();

    public static RxBus getDefault() {
        if (sDefault == null) {
            synchronized (RxBus.class) {
                if (sDefault == null) {
                    sDefault = new RxBus();
                }
            }
        }
        return sDefault;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    /**
     * The events of one type, as they are posted from now on.
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }

    public void removeAllStickyEvents() {
        mStickyEventMap.clear();
    }
}
