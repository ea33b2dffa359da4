package com.telnono.quanmin.app.ui.widget;

/**
 * The load-more footer of the product lists (coupons, "you may like"): the same footer as the
 * order lists'.
 */
public class RecyLoadMore extends RecyListLoadMore {
}
