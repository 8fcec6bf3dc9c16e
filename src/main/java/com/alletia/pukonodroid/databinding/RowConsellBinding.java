/*
 * Holds typed references to the four views of the row_consell layout: a Button, an arrow
 * ImageView, a RelativeLayout and a ProgressBar. The inflate methods create that layout, and bind
 * attaches to an existing tree built from it. Each path returns an instance whose fields are set
 * once in the constructor.
 */
package com.alletia.pukonodroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alletia.pukonodroid.R;

public abstract class RowConsellBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConsell;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RelativeLayout layoutConsell;

  @NonNull
  public final ProgressBar pbConsell;

  /**
   * The parameter order must match the order in which the concrete subclass passes its located
   * views. _localFieldCount sizes the parent's table of observed fields.
   */
  protected RowConsellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConsell, ImageView ivArrow, RelativeLayout layoutConsell, ProgressBar pbConsell) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConsell = btnConsell;
    this.ivArrow = ivArrow;
    this.layoutConsell = layoutConsell;
    this.pbConsell = pbConsell;
  }

  @NonNull
  public static RowConsellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. With attachToRoot false, root still supplies layout
    // parameters, but the caller adds the returned root later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowConsellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed to R.layout.row_consell, so the result always describes that layout.
    return ViewDataBinding.<RowConsellBinding>inflateInternal(inflater, R.layout.row_consell, root, attachToRoot, component);
  }

  @NonNull
  public static RowConsellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowConsellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowConsellBinding>inflateInternal(inflater, R.layout.row_consell, null, false, component);
  }

  /**
   * The view should be the root of a tree inflated from row_consell.
   */
  public static RowConsellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowConsellBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class, and the cast relies on the view coming from
    // row_consell.
    return (RowConsellBinding)bind(component, view, R.layout.row_consell);
  }
}
