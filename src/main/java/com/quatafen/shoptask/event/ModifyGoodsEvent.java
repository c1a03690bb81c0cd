package com.quatafen.shoptask.event;

/**
 * 修改商品
 * */
public class ModifyGoodsEvent  {
}
