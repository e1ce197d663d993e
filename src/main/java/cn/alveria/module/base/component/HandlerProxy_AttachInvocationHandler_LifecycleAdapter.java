/*
 * Relays lifecycle events to an AttachInvocationHandler: of all events, only ON_START reaches its
 * onStart, and calls flagged onAny do nothing.
 */
package cn.alveria.module.base.component;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class HandlerProxy_AttachInvocationHandler_LifecycleAdapter implements GeneratedAdapter {

    final HandlerProxy.AttachInvocationHandler handler;

    HandlerProxy_AttachInvocationHandler_LifecycleAdapter(HandlerProxy.AttachInvocationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        switch (event) {
            case ON_START:
                // With no logger the call is made directly; with one, onStart runs only when the
                // logger approves it for this name and call type.
                if (!hasLogger || logger.approveCall("onStart", 1)) {
                    handler.onStart();
                }
                return;
        }
    }
}
