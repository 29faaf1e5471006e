package androidx.databinding;

/**
 * Mapper that DataBindingUtil loads by name; it hands lookups to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ralbenex.longpictures.DataBinderMapperImpl());
  }
}
