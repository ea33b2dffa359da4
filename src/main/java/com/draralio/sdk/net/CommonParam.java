/*
 * Declares the CommonParam type, which has no fields or methods.
 */
package com.draralio.sdk.net;

public class CommonParam {
}
