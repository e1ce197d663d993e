package cn.alveria.domain.notice;

/**
 * An event of the notice bus (di.AppModule2.newNoticeBus): a new notice has arrived. No subscriber
 * reads fields of it.
 */
public class Notice {
}
