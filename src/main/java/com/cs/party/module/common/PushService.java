/*
 * Empty subclass of JPush's JCommonService that inherits all of its behavior.
 */
package com.cs.party.module.common;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
