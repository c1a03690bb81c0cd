package com.quatafen.shoptask.bean;

/**
 * Request body of a goods return; nothing in the tree builds one yet.
 */
public class ReturnGoodsbean {
}
