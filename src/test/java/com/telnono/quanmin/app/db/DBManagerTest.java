/*
 * Checks greenDAO's channel table through DBManager's session. insertOrReplace, keyed by uid,
 * replaces a row with the same key, and an empty uid is a valid key of its own. load, the query
 * builder and deleteByKey then read what is stored in the database once detachAll has cleared the
 * cached entities.
 */
package com.telnono.quanmin.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.AppTestRunner;

@RunWith(AppTestRunner.class)
public class DBManagerTest {

    @Test
    public void channelRowsAreReplacedByUserQueriedAndDeleted() {
        ChannelDao channelDao = DBManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getChannelDao();

        channelDao.insertOrReplace(new Channel("7", "[\"old\"]", "[]"));
        // The same key 7 replaces the first row, so the count stays at 2 after three inserts.
        channelDao.insertOrReplace(new Channel("7", "[\"news\"]", "[\"video\"]"));
        channelDao.insertOrReplace(new Channel("", "[\"guest\"]", "[]"));

        // detachAll empties the identity scope, so the rows below are read back from the database.
        ChannelDao fresh = DBManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getChannelDao();
        fresh.detachAll();
        assertEquals(2, fresh.count());
        Channel channel = fresh.load("7");
        assertEquals("[\"news\"]", channel.getSelectJson());
        assertEquals("[\"video\"]", channel.getUnSelectJson());
        List<Channel> guests = fresh.queryBuilder().where(ChannelDao.Properties.SelectJson.eq("[\"guest\"]")).list();
        assertEquals(1, guests.size());
        assertEquals("", guests.get(0).getUid());

        // detachAll is called again after the delete so that load goes to the database rather than
        // to a cached entity.
        fresh.deleteByKey("7");
        fresh.detachAll();
        assertNull(fresh.load("7"));
        assertEquals(1, fresh.count());
    }
}
