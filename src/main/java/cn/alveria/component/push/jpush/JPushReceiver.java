/*
 * Empty subclass; all receiving behaviour comes from JPush's message receiver base.
 */
package cn.alveria.component.push.jpush;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushReceiver extends JPushMessageReceiver {

}
