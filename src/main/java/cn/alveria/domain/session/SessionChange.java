package cn.alveria.domain.session;

/**
 * An event of the session bus (di.AppModule2.newSessionChangeBus): the signed-in session changed.
 * No subscriber reads fields of it.
 */
public class SessionChange {
}
