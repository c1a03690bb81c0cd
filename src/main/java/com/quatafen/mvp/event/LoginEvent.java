package com.quatafen.mvp.event;

/**
 * Posted on EventBus when the user has logged in.
 */
public class LoginEvent {
}
