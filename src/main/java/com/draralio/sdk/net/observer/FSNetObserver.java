/*
 * Adapts java.util.Observer callbacks into a typed notify call that carries a NetAction snapshot
 * of network state. update casts whatever argument the Observable passes to NetAction, so any
 * other argument type throws ClassCastException, while null reaches notify as null. NetAction
 * holds three flags that are set once in its constructor.
 */
package com.draralio.sdk.net.observer;

import java.util.Observable;
import java.util.Observer;

/**
 * 网络状态监听基类
 */

public abstract class FSNetObserver implements Observer {

    @Override
    public void update(Observable o, Object arg) {
        // An Observable passing anything other than a NetAction or null makes this cast throw.
        notify((NetAction) arg);
    }

    public abstract void notify(NetAction arg);

    public static class NetAction {

        private boolean isAvailable = false;
        private boolean isWifi = false;
        private boolean stopUsing = true;

        /**
         * All three flags are overwritten here, so the field defaults never show through.
         */
        public NetAction(boolean isAvailable, boolean isWifi, boolean stopUsing) {
            this.isAvailable = isAvailable;
            this.isWifi = isWifi;
            this.stopUsing = stopUsing;
        }

        public boolean isAvailable() {
            return isAvailable;
        }

        public boolean isWifi() {
            return isWifi;
        }

        public boolean isStopUsing() {
            return stopUsing;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            NetAction netAction = (NetAction) o;

            // Equality is decided by the three flags alone, so two separately built actions with
            // the same state compare equal.
            return isAvailable == netAction.isAvailable && isWifi == netAction.isWifi && stopUsing == netAction.stopUsing;

        }
    }

}
