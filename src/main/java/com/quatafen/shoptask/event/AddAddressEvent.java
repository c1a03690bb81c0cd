package com.quatafen.shoptask.event;

/**
 * 添加收货地址
 * */
public class AddAddressEvent {

}
