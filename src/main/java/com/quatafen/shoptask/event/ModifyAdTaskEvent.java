package com.quatafen.shoptask.event;

/**
 * 修改广告任务成功
 * */
public class ModifyAdTaskEvent {
}
