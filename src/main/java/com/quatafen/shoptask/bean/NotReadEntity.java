/*
 * A single unread count, an int that reads 0 when the answer leaves it out.
 */
package com.quatafen.shoptask.bean;

/**
 * Answer of the unread message check: how many messages are unread.
 */
public class NotReadEntity {

    private int notReadNumber;

    public int getNotReadNumber() {
        return notReadNumber;
    }
}
