package cn.alveria.component.lifecycle;

import j.e_2;
import j.l;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;

/**
 * Presenter
 */
@SuppressWarnings("WeakerAccess")
public abstract class LifecyclePresenter<VT> implements com.f.a.a_2 {

    public LifecyclePresenter() {
    }

    public LifecyclePresenter(VT view) {
        setView(view);
    }

    private com.f.a.a_2<LifecycleEvent> lifecycleProvider;
    private volatile VT view;
    private boolean viewReady = false;
    private l subscription;

    @Override
    public com.f.a.b_2 c(Object untilEvent) {
        return bindUntilEvent((LifecycleEvent) untilEvent);
    }

    /**
     * 获取View
     *
     * @return view
     */
    public final VT getView() {
        // getView throws until setView has been called, even once with null. After destroy it
        // returns a proxy that does nothing instead of null.
        assertInitialized();
        if (view == null) {
            view = createViewProxy();
        }
        return view;
    }

    private void assertInitialized() {
        if (!viewReady) {
            throw new RuntimeException("view need init");
        }
    }

    /**
     * If the view provides a lifecycle, the presenter subscribes to it, so each event is forwarded
     * to the matching on* hook.
     */
    public final void setView(VT view) {
        this.view = view;
        viewReady = true;
        if (view instanceof LifecycleProvider) {
            subscribeLifecycle(((LifecycleProvider) view).provideLifecycle());
        }
    }

    private void subscribeLifecycle(com.f.a.a_2<LifecycleEvent> lifecycle) {
        lifecycleProvider = lifecycle;
        // The subscription is kept so onDestroyed can end it.
        subscription = lifecycle.i().b(dispatchLifecycle());
    }

    private j.c.b_2<LifecycleEvent> dispatchLifecycle() {
        return new j.c.b_2<LifecycleEvent>() {
            @Override
            public void call(LifecycleEvent event) {
                switch (event) {
                    case ON_INIT:
                        onInit();
                        break;
                    case ON_START:
                        onStart();
                        break;
                    case ON_RESUME:
                        onResume();
                        break;
                    case ON_PAUSE:
                        onPause();
                        break;
                    case ON_STOP:
                        onStop();
                        break;
                    case ON_DESTROY:
                        onDestroyed();
                        break;
                }
            }
        };
    }

    @Override
    public e_2<LifecycleEvent> i() {
        // Throws a NullPointerException if no lifecycle has been subscribed yet, for example when
        // the view is not a LifecycleProvider.
        return lifecycleProvider.i();
    }

    public <T> com.f.a.b_2<T> bindUntilEvent(LifecycleEvent event) {
        return lifecycleProvider.c(event);
    }

    protected void onInit() {

    }

    protected void onStart() {

    }

    protected void onResume(){

    }

    protected void onPause(){

    }

    protected void onStop() {

    }

    /**
     * Subclasses that override this must call super, or the subscription stays open and the view
     * stays referenced.
     */
    protected void onDestroyed() {
        l subscription = this.subscription;
        if (subscription != null) {
            subscription.c_();
        }
        // After destroy, binds go to a lifecycle that already holds ON_DESTROY, so newly bound
        // work ends at once instead of failing.
        lifecycleProvider = new DestroyedLifecycle();
        this.view = null;
    }

    @SuppressWarnings("unchecked")
    private VT createViewProxy() {
        // Requires a direct subclass that names VT as a concrete interface type. A raw subclass, a
        // deeper generic subclass or a non-interface VT makes the cast or the proxy creation fail.
        ParameterizedType superClass = (ParameterizedType) getClass().getGenericSuperclass();
        Class<?> viewType = (Class<?>) superClass.getActualTypeArguments()[0];
        return (VT) Proxy.newProxyInstance(viewType.getClassLoader(), new Class[]{viewType},
                new InvocationHandler() {
                    @Override public Object invoke(Object proxy, Method method, Object[] args)
                            throws Throwable {
                        // placeholder view: every call is ignored
                        return null;
                    }
                });
    }

    private static final class DestroyedLifecycle implements com.f.a.a_2 {
        /**
         * Created already holding ON_DESTROY, so every subscriber receives it immediately.
         */
        private final j.h.a_2<LifecycleEvent> subject = j.h.a_2.f(LifecycleEvent.ON_DESTROY);

        @Override
        public com.f.a.b_2 c(Object untilEvent) {
            return bindUntilEvent((LifecycleEvent) untilEvent);
        }

        @Override
        public e_2<LifecycleEvent> i() {
            return subject.e();
        }

        public <T> com.f.a.b_2<T> bindUntilEvent(LifecycleEvent event) {
            return com.f.a.c_2.a(subject, event);
        }
    }

}
