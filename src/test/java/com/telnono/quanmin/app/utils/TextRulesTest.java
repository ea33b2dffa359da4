package com.telnono.quanmin.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The text rules the address book, the counts and the phone form rest on. */
@RunWith(RobolectricTestRunner.class)
public class TextRulesTest {

    @Test
    public void namesBecomePinyinForTheLetterIndex() {
        CharacterParser parser = CharacterParser.getInstance();
        assertEquals("zhangsan", parser.getSelling("张三"));
        assertEquals("li4a", parser.getSelling("李4a"));
    }
}
