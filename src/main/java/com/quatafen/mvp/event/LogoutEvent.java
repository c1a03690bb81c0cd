package com.quatafen.mvp.event;

/**
 * Posted on EventBus when the user has logged out.
 */
public class LogoutEvent {
}
