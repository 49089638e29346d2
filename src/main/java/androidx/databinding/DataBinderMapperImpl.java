package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil loads by this name: the app module's layouts and, through
 * its dependencies, the libraries' layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // The app module's mapper is the only one added here directly.
        addMapper(new com.galvonor.screenrecorder.DataBinderMapperImpl());
    }
}
