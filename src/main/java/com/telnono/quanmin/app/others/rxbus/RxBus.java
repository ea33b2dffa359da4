package com.telnono.quanmin.app.others.rxbus;

import com.telnono.quanmin.app.ui.base.BaseApplication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's event bus on RxJava 1: an event posted goes to every subscriber of its type (its
 * "tag"), and to no other. There is one bus per application object (one per process on a device).
 */
public class RxBus {
    private static volatile RxBus sDefault;
    private static Object sOwner;
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());
    private final Map<Class<?>, Object> mStickyEventMap = new ConcurrentHashMap<>();

    public static RxBus getDefault() {
        if (sDefault == null || sOwner != BaseApplication.mApplication) {
            synchronized (RxBus.class) {
                if (sDefault == null || sOwner != BaseApplication.mApplication) {
                    sDefault = new RxBus();
                    sOwner = BaseApplication.mApplication;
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
