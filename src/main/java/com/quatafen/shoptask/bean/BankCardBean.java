package com.quatafen.shoptask.bean;

/**
 * Answer of the bank card query and binding requests; the tree reads none of its fields.
 */
public class BankCardBean {
}
