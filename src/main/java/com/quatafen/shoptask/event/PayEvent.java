package com.quatafen.shoptask.event;

/**
 * 支付成功
 * */
public class PayEvent {
}
