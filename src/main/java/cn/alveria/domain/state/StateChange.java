package cn.alveria.domain.state;

/**
 * An event of the state bus (di.AppModule2.newStateChangeBus): the app's state changed. No
 * subscriber reads fields of it.
 */
public class StateChange {
}
