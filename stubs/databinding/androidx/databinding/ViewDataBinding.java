// Small stand-in for the androidx data-binding runtime: only the members this app's generated bindings use.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base of the generated bindings. Rebinding runs at once on the calling thread: the bindings of
 * this app have no expressions, so executeBindings only clears their dirty flags.
 */
public abstract class ViewDataBinding {
    /**
     * Root view -> its binding (setRootTag). Both keys and values are weak, since a binding holds
     * its root; the plain view tag stays free for the views' own use.
     */
    private static final Map<View, WeakReference<ViewDataBinding>> sRootBindings = new WeakHashMap<>();

    private final View mRoot;
    private ViewDataBinding mContainingBinding;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    }

    /** Records this binding as the one for root. */
    protected void setRootTag(View view) {
        synchronized (sRootBindings) {
            sRootBindings.put(view, new WeakReference<>(this));
        }
    }

    /** Binding recorded for a root by setRootTag, or null. */
    static ViewDataBinding getBinding(View root) {
        if (root == null) {
            return null;
        }
        synchronized (sRootBindings) {
            WeakReference<ViewDataBinding> ref = sRootBindings.get(root);
            return ref == null ? null : ref.get();
        }
    }

    /** An included binding: its rebinds go through this (containing) binding. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    /** Runs the bindings now, on the calling thread (through the containing binding, if any). */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
        } else {
            executeBindings();
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        if (other != null) {
            other.executeBindings();
        }
    }

    @SuppressWarnings("unchecked")
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return (T) DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Collects the views of a layout into numBindings slots: the root at 0, a view tagged
     * "binding_N" at N, otherwise a view whose id is a key of viewsWithIds at that slot. Under a
     * view at slot i with includes, a direct child tagged "layout/<included>_0" is bound as that
     * layout and stored at its include index, and not walked further.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tagObj = view.getTag();
        String tag = tagObj instanceof String ? (String) tagObj : null;
        int index = -1;
        if (isRoot) {
            index = 0;
        } else if (tag != null && tag.startsWith("binding_")) {
            index = parseIndex(tag.substring("binding_".length()));
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] includedLayouts = null;
        if (includes != null && index >= 0 && index < includes.layouts.length) {
            includedLayouts = includes.layouts[index];
        }
        for (int c = 0; c < group.getChildCount(); c++) {
            View child = group.getChildAt(c);
            if (includedLayouts != null) {
                int k = includeOf(child, includedLayouts);
                if (k >= 0) {
                    int slot = includes.indexes[index][k];
                    if (slot >= 0 && slot < bindings.length && bindings[slot] == null) {
                        bindings[slot] = DataBindingUtil.bind(bindingComponent, child,
                                includes.layoutIds[index][k]);
                    }
                    continue;
                }
            }
            mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
        }
    }

    /** Position in names of the layout whose root tag ("layout/<name>_<n>") child carries, or -1. */
    private static int includeOf(View child, String[] names) {
        Object tagObj = child.getTag();
        if (!(tagObj instanceof String)) {
            return -1;
        }
        String tag = (String) tagObj;
        for (int k = 0; k < names.length; k++) {
            String prefix = "layout/" + names[k] + "_";
            if (tag.startsWith(prefix) && parseIndex(tag.substring(prefix.length())) >= 0) {
                return k;
            }
        }
        return -1;
    }

    private static int parseIndex(String digits) {
        if (digits.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < digits.length(); i++) {
            if (!Character.isDigit(digits.charAt(i))) {
                return -1;
            }
        }
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Per binding slot, the layouts included directly under the view at that slot. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
