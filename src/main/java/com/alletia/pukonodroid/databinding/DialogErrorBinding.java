/*
 * Declares the single typed view of the dialog_error layout, a text view, plus the inflate and
 * bind entry points that create a binding for it. Every overload passes this layout's resource id
 * to the ViewDataBinding helpers, and the overloads without a component argument use
 * DataBindingUtil's default component.
 */
package com.alletia.pukonodroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alletia.pukonodroid.R;
import com.alletia.sbaseobjects.views.STextView;

public abstract class DialogErrorBinding extends ViewDataBinding {
    @NonNull
    public final STextView tvDialog;

    /**
     * Stores the text view as given; the subclass locates and casts it.
     */
    protected DialogErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
        STextView tvDialog) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDialog = tvDialog;
    }

    @NonNull
    public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated tree is added to root; otherwise root only supplies
     * layout parameters.
     */
    @NonNull
    @Deprecated
    public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        return ViewDataBinding.<DialogErrorBinding>inflateInternal(inflater, R.layout.dialog_error, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object _bindingComponent) {
        return ViewDataBinding.<DialogErrorBinding>inflateInternal(inflater, R.layout.dialog_error, null, false, _bindingComponent);
    }

    @NonNull
    public static DialogErrorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the view was inflated from dialog_error, because the binding class is
     * looked up by that layout id.
     */
    @NonNull
    @Deprecated
    public static DialogErrorBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        return (DialogErrorBinding)bind(_bindingComponent, view, R.layout.dialog_error);
    }
}
