/*
 * An immutable event, set once in the constructor, that carries the WeChat pay result to whichever
 * screen subscribes on EventBus.
 */
package com.quatafen.shoptask.bean.pay;

/**
 * EventBus event carrying the outcome of a WeChat payment: code is the WeChat SDK's errCode
 * (0 paid, -2 cancelled by the user, anything else failed).
 */
public class WechatSuccessBean {

    private int code;

    public WechatSuccessBean(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
