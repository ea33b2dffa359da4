/*
 * Declares no fields or methods; it only provides the type name.
 */
package com.telnono.quanmin.app.server.bean;

public class JiYanZhengCode {
}
