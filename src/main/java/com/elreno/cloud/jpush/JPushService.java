/*
 * Empty subclass of the push library's common service that adds no behaviour.
 */
package com.elreno.cloud.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
