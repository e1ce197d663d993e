/*
 * Base presenter that follows its view's lifecycle and passes RxLifecycle binding through to it.
 * setView stores the view and, when it is a LifecycleProvider such as the activity or fragment,
 * subscribes to its event stream and routes each event to an overridable hook. On ON_DESTROY it
 * unsubscribes, drops the view and swaps in a provider that is already destroyed; getView then
 * returns a do-nothing proxy of the view interface, so calls made after destruction reach no real
 * view. setView must run before getView, lifecycle or bindUntilEvent.
 */
package cn.alveria.component.lifecycle;

import rx.Observable;
import rx.Subscription;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;

/**
 * Presenter
 */
@SuppressWarnings("WeakerAccess")
public abstract class LifecyclePresenter<VT> implements com.trello.rxlifecycle.LifecycleProvider {

    public LifecyclePresenter() {
    }

    public LifecyclePresenter(VT view) {
        setView(view);
    }

    private com.trello.rxlifecycle.LifecycleProvider<LifecycleEvent> lifecycleProvider;
    private volatile VT view;
    /**
     * Stays true after destruction, so getView keeps answering with the proxy rather than
     * throwing.
     */
    private boolean viewReady = false;
    private Subscription subscription;

    @Override
    public com.trello.rxlifecycle.LifecycleTransformer bindUntilEvent(Object untilEvent) {
        return bindUntilEvent((LifecycleEvent) untilEvent);
    }

    /**
     * 获取View
     *
     * @return view
     */
    public final VT getView() {
        assertInitialized();
        // The view is null after onDestroyed or setView(null); the proxy is then built once and
        // cached in this field for later calls.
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

    public final void setView(VT view) {
        this.view = view;
        viewReady = true;
        if (view instanceof LifecycleProvider) {
            // With the BehaviorSubject-backed providers of LifecycleActivity and
            // LifecycleFragment, subscribing delivers their latest event at once, so a presenter
            // attached late still learns the current state.
            subscribeLifecycle(((LifecycleProvider) view).provideLifecycle());
        }
    }

    private void subscribeLifecycle(com.trello.rxlifecycle.LifecycleProvider<LifecycleEvent> lifecycle) {
        lifecycleProvider = lifecycle;
        subscription = lifecycle.lifecycle().subscribe(dispatchLifecycle());
    }

    private rx.functions.Action1<LifecycleEvent> dispatchLifecycle() {
        return new rx.functions.Action1<LifecycleEvent>() {
            @Override
            public void call(LifecycleEvent event) {
                // Each event maps to exactly one hook; ON_DESTROY goes to onDestroyed, which also
                // performs the teardown.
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
    public Observable<LifecycleEvent> lifecycle() {
        // lifecycleProvider stays null until setView receives a LifecycleProvider view, so this
        // and bindUntilEvent need that call first.
        return lifecycleProvider.lifecycle();
    }

    public <T> com.trello.rxlifecycle.LifecycleTransformer<T> bindUntilEvent(LifecycleEvent event) {
        // Delegates to the view's provider, so bound streams end on the view's events; after
        // destruction the DestroyedLifecycle answers instead.
        return lifecycleProvider.bindUntilEvent(event);
    }

    /**
     * Work bound to the lifecycle ends at ON_DESTROY.
     */
    @Override
    public com.trello.rxlifecycle.LifecycleTransformer bindToLifecycle() {
        return bindUntilEvent(LifecycleEvent.ON_DESTROY);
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
     * Subclasses overriding this must call super to keep the teardown. Afterwards, streams bound
     * with bindToLifecycle use the destroyed provider, whose stream starts at ON_DESTROY, so they
     * end as soon as they are subscribed.
     */
    protected void onDestroyed() {
        Subscription subscription = this.subscription;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        lifecycleProvider = new DestroyedLifecycle();
        this.view = null;
    }

    @SuppressWarnings("unchecked")
    private VT createViewProxy() {
        // VT is read from the direct superclass of the runtime class, so this works only when that
        // class extends LifecyclePresenter with a concrete interface as its type argument;
        // otherwise the cast fails or Proxy rejects the type.
        ParameterizedType superClass = (ParameterizedType) getClass().getGenericSuperclass();
        Class<?> viewType = (Class<?>) superClass.getActualTypeArguments()[0];
        return (VT) Proxy.newProxyInstance(viewType.getClassLoader(), new Class[]{viewType},
                new InvocationHandler() {
                    @Override public Object invoke(Object proxy, Method method, Object[] args)
                            throws Throwable {
                        // placeholder view: every call is ignored
                        if (method.getDeclaringClass() == Object.class) {
                            if ("equals".equals(method.getName())) {
                                // Identity-based equals and hashCode keep the proxy usable in
                                // collections; toString falls through and returns null.
                                return proxy == args[0];
                            }
                            if ("hashCode".equals(method.getName())) {
                                return System.identityHashCode(proxy);
                            }
                        }
                        Class<?> returnType = method.getReturnType();
                        if (returnType.isPrimitive() && returnType != void.class) {
                            // A one-element array of a primitive type holds that type's default,
                            // so int methods return 0 and boolean ones false; void and object
                            // results get null.
                            return Array.get(Array.newInstance(returnType, 1), 0);
                        }
                        return null;
                    }
                });
    }

    private static final class DestroyedLifecycle implements com.trello.rxlifecycle.LifecycleProvider {
        /**
         * Seeded with ON_DESTROY, so every subscriber sees a destroyed lifecycle immediately.
         */
        private final rx.subjects.BehaviorSubject<LifecycleEvent> subject = rx.subjects.BehaviorSubject.create(LifecycleEvent.ON_DESTROY);

        @Override
        public com.trello.rxlifecycle.LifecycleTransformer bindUntilEvent(Object untilEvent) {
            return bindUntilEvent((LifecycleEvent) untilEvent);
        }

        @Override
        public Observable<LifecycleEvent> lifecycle() {
            return subject.asObservable();
        }

        public <T> com.trello.rxlifecycle.LifecycleTransformer<T> bindUntilEvent(LifecycleEvent event) {
            return com.trello.rxlifecycle.RxLifecycle.bindUntilEvent(subject, event);
        }

        /**
         * Work bound to the lifecycle ends at ON_DESTROY.
         */
        @Override
        public com.trello.rxlifecycle.LifecycleTransformer bindToLifecycle() {
            return bindUntilEvent(LifecycleEvent.ON_DESTROY);
        }
    }

}
