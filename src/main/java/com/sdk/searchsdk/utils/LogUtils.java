/*
 * Static logging entry points whose method bodies are empty, so every call does nothing and both
 * static fields stay null.
 */
package com.sdk.searchsdk.utils;

import java.text.SimpleDateFormat;
import java.util.concurrent.ExecutorService;

public final class LogUtils {
	private static ExecutorService executor = null;
	private static SimpleDateFormat dateFormat = null;

	public static void print(Object message) {
	}

	public static void logInfo(String tag, String message) {
	}

	public static void logError(String tag, String message) {
	}

}
