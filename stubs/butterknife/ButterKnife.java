// Stand-in for butterknife.ButterKnife: the 8.8.1 bind() calls (which load X_ViewBinding) plus the 7.x Finder/ViewBinder that the checked-in X$$ViewBinder classes implement.
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Looks up and builds the view binding of a target by reflection on every bind call; unlike
 * ButterKnife 8.x, which caches the binding constructor per class, nothing is kept between calls.
 */
public final class ButterKnife {
  private ButterKnife() {
  }

  /** 7.x: the generated X$$ViewBinder binds and clears the target's views. */
  public interface ViewBinder<T> {
    void bind(Finder finder, T target, Object source);

    void unbind(T target);
  }

  /** 7.x: finds views in an Activity or a View source. */
  public enum Finder {
    VIEW {
      @Override protected View findView(Object source, int id) {
        return ((View) source).findViewById(id);
      }
    },
    ACTIVITY {
      @Override protected View findView(Object source, int id) {
        return ((Activity) source).findViewById(id);
      }
    };

    protected abstract View findView(Object source, int id);

    public <T> T findRequiredView(Object source, int id, String who) {
      View view = findView(source, id);
      if (view == null) {
        throw new IllegalStateException("Required view with id " + id + " for " + who
            + " was not found. If this view is optional add '@Nullable' annotation.");
      }
      @SuppressWarnings("unchecked") T result = (T) view;
      return result;
    }

    @SuppressWarnings("unchecked")
    public <T> T castView(View view, int id, String who) {
      try {
        return (T) view;
      } catch (ClassCastException e) {
        throw new IllegalStateException("View with id " + id + " for " + who + " was of the wrong type.", e);
      }
    }
  }

  public static Unbinder bind(Activity target) {
    return bind(target, target.getWindow().getDecorView(), Finder.ACTIVITY, target);
  }

  public static Unbinder bind(View target) {
    return bind(target, target, Finder.VIEW, target);
  }

  public static Unbinder bind(Object target, View source) {
    return bind(target, source, Finder.VIEW, source);
  }

  @SuppressWarnings("unchecked")
  private static Unbinder bind(final Object target, View view, Finder finder, Object source) {
    // The binding of the nearest class (or superclass) that has one: 8.x X_ViewBinding first,
    // then 7.x X$$ViewBinder.
    for (Class<?> cls = target.getClass(); cls != null && !cls.getName().startsWith("android.") && !cls.getName().startsWith("java."); cls = cls.getSuperclass()) {
      ClassLoader loader = cls.getClassLoader();
      // If a _ViewBinding class lacks a (class, View) constructor, this stub goes on to the
      // $$ViewBinder; ButterKnife 8.x throws a RuntimeException instead.
      try {
        Class<?> binding = Class.forName(cls.getName() + "_ViewBinding", true, loader);
        Constructor<?> ctor = binding.getConstructor(cls, View.class);
        return (Unbinder) ctor.newInstance(target, view);
      } catch (ClassNotFoundException | NoSuchMethodException ignored) {
        // try the 7.x binder
      } catch (InvocationTargetException e) {
        throw rethrow(e.getCause());
      } catch (ReflectiveOperationException e) {
        throw new RuntimeException("Unable to create binding for " + cls.getName(), e);
      }
      try {
        final ViewBinder<Object> binder = (ViewBinder<Object>) Class.forName(cls.getName() + "$$ViewBinder", true, loader).newInstance();
        binder.bind(finder, target, source);
        return new Unbinder() {
          @Override public void unbind() {
            binder.unbind(target);
          }
        };
      } catch (ClassNotFoundException ignored) {
        // try the superclass
      } catch (ReflectiveOperationException e) {
        throw new RuntimeException("Unable to create binder for " + cls.getName(), e);
      }
    }
    return Unbinder.EMPTY;
  }

  private static RuntimeException rethrow(Throwable cause) {
    if (cause instanceof RuntimeException) return (RuntimeException) cause;
    if (cause instanceof Error) throw (Error) cause;
    return new RuntimeException("Unable to create binding instance.", cause);
  }
}
