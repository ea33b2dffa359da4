package com.telnono.quanmin.app.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The phone's contacts, read through Android's contacts provider.
 */
public class ConstactUtil {

    /**
     * Every contact that has a phone number, name to number; a name with several numbers keeps the
     * first. Empty when the contacts can't be read (no permission).
     */
    public static Map<String, String> getAllCallRecords(Context context) {
        Map<String, String> records = new LinkedHashMap<>();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor = null;
        try {
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(number) && !records.containsKey(name)) {
                    records.put(name, number);
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }
}
