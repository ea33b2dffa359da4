/*
 * Defines one public integer constant, 10001, shared across the app.
 */
package com.telnono.quanmin.app.utils;

public class PublicResultCode {

    public static final int PAY_ONE_MONEY = 10001;
}
