package com.quatafen.shoptask.event;

/**
 * 评价成功
 * */
public class EvaluateSuccessEvent {
}
