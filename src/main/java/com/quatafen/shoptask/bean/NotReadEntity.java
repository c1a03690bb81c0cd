package com.quatafen.shoptask.bean;

/**
 * Answer of the unread message check; the tree reads none of its fields.
 */
public class NotReadEntity {
}
