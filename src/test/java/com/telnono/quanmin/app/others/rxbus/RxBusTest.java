/*
 * Checks that the RxBus delivers a posted object only to subscribers of that object's type. It
 * also checks that delivery stops once a subscription is removed through RxSubscriptions.
 */
package com.telnono.quanmin.app.others.rxbus;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class RxBusTest {

    @Test
    public void anEventReachesTheSubscribersOfItsTypeOnlyUntilRemoved() {
        final List<String> strings = new ArrayList<>();
        final List<String> tabs = new ArrayList<>();
        Subscription s1 = RxBus.getDefault().toObservable(String.class).subscribe(new RxBusSubscriber<String>() {
            @Override
            protected void onEvent(String s) {
                strings.add(s);
            }
        });
        Subscription s2 = RxBus.getDefault().toObservable(TabRefreshEvent.class).subscribe(new RxBusSubscriber<TabRefreshEvent>() {
            @Override
            protected void onEvent(TabRefreshEvent e) {
                tabs.add(e.getChannelCode() + "/" + e.getIsHomeTab());
            }
        });
        // Registering both subscriptions with RxSubscriptions is what lets RxSubscriptions.remove
        // end delivery below; s2 is removed at the end so it does not keep collecting events
        // posted through the same default bus later.
        RxSubscriptions.add(s1);
        RxSubscriptions.add(s2);

        RxBus.getDefault().post("refreshView");
        RxBus.getDefault().post(new TabRefreshEvent("3", "article"));
        // A ChannelEvent matches neither subscribed type, so it adds nothing to either list.
        RxBus.getDefault().post(new ChannelEvent("channel", 2));
        RxSubscriptions.remove(s1);
        // Posted after s1 is removed, so strings must stay at one element; this post is what shows
        // removal works.
        RxBus.getDefault().post("afterRemove");

        assertEquals("[refreshView]", strings.toString());
        assertEquals("[3/article]", tabs.toString());
        RxSubscriptions.remove(s2);
    }
}
