// Small stand-in for the androidx data-binding runtime: only the members this app's generated bindings call.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Maps a layout id to the binding class that binds a view inflated from it. */
public abstract class DataBinderMapper {
    /** Returns the binding for a layout root, or null when this mapper does not know the layout. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    /** Multi-root variant; returns null when this mapper does not handle the layout. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    /** Layout id for a root tag such as "layout/name_0", or 0. */
    public abstract int getLayoutId(String tag);

    /** Name of a BR id, or null. */
    public abstract String convertBrIdToString(int id);

    /** Other mappers this one depends on; none by default. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
