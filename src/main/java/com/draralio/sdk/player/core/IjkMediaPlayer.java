/*
 * Declares an empty public class with no fields or methods.
 */
package com.draralio.sdk.player.core;

public class IjkMediaPlayer {
}
