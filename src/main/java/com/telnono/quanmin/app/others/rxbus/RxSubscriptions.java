/*
 * Keeps live bus subscriptions in one static CompositeSubscription shared by the whole process.
 * add and remove ignore null, and under RxJava 1, removing a subscription also unsubscribes it.
 */
package com.telnono.quanmin.app.others.rxbus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * The bus subscriptions that are alive; remove unsubscribes one.
 */
public class RxSubscriptions {
    private static final CompositeSubscription sSubscriptions = new CompositeSubscription();

    public static void add(Subscription subscription) {
        if (subscription != null) {
            sSubscriptions.add(subscription);
        }
    }

    public static void remove(Subscription subscription) {
        if (subscription != null) {
            sSubscriptions.remove(subscription);
        }
    }
}
