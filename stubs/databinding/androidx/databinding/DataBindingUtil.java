// Small stand-in for the androidx data-binding runtime: only the members this app's generated bindings call.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Inflates data-binding layouts and builds their bindings through the app's mapper. */
public class DataBindingUtil {
    /** Nothing hands this class the app's mapper, so it creates it itself. */
    private static final DataBinderMapper sMapper = new com.alletia.pukonodroid.DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    /** No default component is ever set. */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    /** Inflates layoutId (attached to parent when attachToParent) and binds its root. */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, DataBindingComponent component) {
        boolean attached = parent != null && attachToParent;
        int before = attached ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attached) {
            // inflate returned the parent; the layout root is the child it just added.
            if (parent.getChildCount() <= before) {
                return null;
            }
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(component, view, layoutId);
    }

    /** Sets the activity's content to layoutId and binds the content root. */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return null;
        }
        return bind(getDefaultComponent(), content.getChildAt(0), layoutId);
    }

    /** Binding of an inflated layout root: the one already built for it, else a new one. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        return (T) sMapper.getDataBinder(component, root, layoutId);
    }
}
