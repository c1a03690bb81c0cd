package com.quatafen.shoptask.bean;

/**
 * Answer of the app version check; the tree reads none of its fields.
 */
public class VersionBean {
}
