/*
 * Four public strings with no accessors; any code may read or overwrite them directly.
 */
package com.telnono.quanmin.app.server.bean;

public class UserMode {

    public String user_id;
    public String token;
    public String name;
    public String headPortrait;
}
