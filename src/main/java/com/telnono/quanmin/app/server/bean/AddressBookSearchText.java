/*
 * Pairs a search text with a sendContext string, both plain strings that stay null until set.
 */
package com.telnono.quanmin.app.server.bean;

public class AddressBookSearchText {

    private String searchText;
    private String sendContext;

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getSendContext() {
        return sendContext;
    }

    public void setSendContext(String sendContext) {
        this.sendContext = sendContext;
    }
}
