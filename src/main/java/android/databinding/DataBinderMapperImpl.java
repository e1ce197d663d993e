package android.databinding;

/**
 * The mapper that DataBindingUtil instantiates: it merges the app's mapper, which in turn lists
 * the business, base and library-adapter mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cn.alveria.DataBinderMapperImpl());
  }
}
