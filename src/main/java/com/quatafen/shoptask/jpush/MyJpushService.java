/*
 * Empty JCommonService subclass; all of its behaviour is inherited from that service.
 */
package com.quatafen.shoptask.jpush;

import cn.jpush.android.service.JCommonService;

public class MyJpushService extends JCommonService {
}
