// Stand-in for butterknife.Bind (ButterKnife 7.x field annotation; the views are bound by the checked-in X$$ViewBinder classes).
package butterknife;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.FIELD;
import static java.lang.annotation.RetentionPolicy.CLASS;

@Retention(CLASS) @Target(FIELD)
public @interface Bind {
  int[] value();
}
