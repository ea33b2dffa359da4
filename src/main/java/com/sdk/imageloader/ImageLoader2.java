package com.sdk.imageloader;

/**
 * ImageLoader under the name the search bar and the word list import
 */
public class ImageLoader2 extends ImageLoader {
}
