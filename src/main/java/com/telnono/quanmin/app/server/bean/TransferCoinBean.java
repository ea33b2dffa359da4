package com.telnono.quanmin.app.server.bean;

/**
 * The transfer lists' answer: the same shape as TokensTransferBean's (a list of DataBean).
 */
public class TransferCoinBean extends TokensTransferBean {
}
