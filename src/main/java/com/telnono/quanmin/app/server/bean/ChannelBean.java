/*
 * Describes one channel by id, name, weight, url and optional script, and orders channels by
 * weight. Through the imported MultiItemEntity interface it also reports an item type, which stays
 * 0 until setItemType is called.
 */
package com.telnono.quanmin.app.server.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telnono.quanmin.app.ui.base.Basebean;

public class ChannelBean extends Basebean implements Comparable<ChannelBean>, MultiItemEntity {

    public String id;
    public String name;
    private String weight;
    private String url;
    private String script;
    private int itemType;

    public ChannelBean() {
    }

    public ChannelBean(String id, String name, String weight, String url) {
        this.id = id;
        this.name = name;
        this.weight = weight;
        this.url = url;
    }

    public ChannelBean(String id, String name, String weight, String url, String script) {
        this.id = id;
        this.name = name;
        this.weight = weight;
        this.url = url;
        this.script = script;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    // Orders by weight, so sorting keeps the channels of equal weight in their given order.
    @Override
    public int compareTo(ChannelBean other) {
        // A null weight counts as an empty string, so two null weights compare equal, and the
        // empty string fails the numeric parse.
        String mine = weight == null ? "" : weight;
        String theirs = other.weight == null ? "" : other.weight;
        Double mineValue = parseWeight(mine);
        Double theirsValue = parseWeight(theirs);
        // Weights compare by value only when both parse as numbers, so "2.5" against "10" gives a
        // negative result here, while the string comparison below would put "10" first because '1'
        // sorts before '2'.
        if (mineValue != null && theirsValue != null) {
            return Double.compare(mineValue, theirsValue);
        }
        // If either side is not numeric, both compare as plain strings, so "abc" against "9" is
        // positive because 'a' sorts after '9'.
        return mine.compareTo(theirs);
    }

    private static Double parseWeight(String value) {
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
