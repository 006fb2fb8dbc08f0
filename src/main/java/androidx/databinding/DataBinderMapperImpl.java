package androidx.databinding;

/**
 * The app's mapper, which the data binding runtime loads by this name: it joins the modules'
 * mappers (each adds the mappers it depends on).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.welbedex.shinetools.DataBinderMapperImpl());
        addMapper(new com.welbedex.common.DataBinderMapperImpl());
        addMapper(new com.welbedex.preview.DataBinderMapperImpl());
    }
}
