package com.quatafen.shoptask.event;

/**
 * 申请售后成功
 * */
public class AfterSaleSuccessdEvent {
}
