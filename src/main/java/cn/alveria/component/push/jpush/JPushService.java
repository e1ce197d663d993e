/*
 * Empty subclass; all service behaviour comes from JPush's common service base.
 */
package cn.alveria.component.push.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {

}
