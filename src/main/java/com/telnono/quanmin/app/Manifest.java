package com.telnono.quanmin.app;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Permission name is prefixed with the APPLICATION_ID value.
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.melvarel.permission.JPUSH_MESSAGE";
    }
}
