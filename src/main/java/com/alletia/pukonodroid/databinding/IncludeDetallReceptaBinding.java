/*
 * Holds typed references to the views of the include_detall_recepta layout: a root ScrollView,
 * several ImageView fields, three LinearLayout containers and a set of STextView fields. Instances
 * come from the inflate methods, which create that layout, or from bind on a tree already built
 * from it. In both cases the concrete subclass assigns every final field once in the constructor,
 * and the fields never change afterwards.
 */
package com.alletia.pukonodroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alletia.pukonodroid.R;
import com.alletia.sbaseobjects.views.STextView;

/**
 * Abstract so that IncludeDetallReceptaBindingImpl can locate the views. Callers work with this
 * type.
 */
public abstract class IncludeDetallReceptaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgRecepta;

  @NonNull
  public final ImageView ivAuthor;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final LinearLayout layoutRateLittle;

  @NonNull
  public final LinearLayout linearApte;

  @NonNull
  public final LinearLayout linearAuthor;

  /**
   * The five rate...Little images are separate fields rather than a list, so code that fills them
   * must address rateOneLittle through rateFiveLittle by name.
   */
  @NonNull
  public final ImageView rateFiveLittle;

  @NonNull
  public final ImageView rateFourLittle;

  @NonNull
  public final ImageView rateOneLittle;

  @NonNull
  public final ImageView rateThreeLittle;

  @NonNull
  public final ImageView rateTwoLittle;

  @NonNull
  public final STextView txtApte;

  @NonNull
  public final STextView txtApteTitle;

  @NonNull
  public final STextView txtAuthorEmail;

  @NonNull
  public final STextView txtAuthorName;

  @NonNull
  public final STextView txtAuthorTitle;

  @NonNull
  public final STextView txtElaboracio;

  @NonNull
  public final STextView txtElaboracioTitle;

  @NonNull
  public final STextView txtInformacionAdicional;

  @NonNull
  public final STextView txtInformacionAdicionalTitle;

  @NonNull
  public final STextView txtInformacionNutricional;

  @NonNull
  public final STextView txtInformacionNutricionalTitle;

  @NonNull
  public final STextView txtIngredients;

  @NonNull
  public final STextView txtIngredientsTitle;

  /**
   * Typed ScrollView despite its name. The subclass fills it from slot 0, so it is the layout's
   * root view.
   */
  @NonNull
  public final ScrollView webContent;

  /**
   * The parameter order must match the order in which the subclass passes its slots. Most
   * parameters share the STextView or ImageView type, so a swap compiles but wires the wrong view.
   * _localFieldCount sizes the parent's table of observed fields, and the subclass passes 0.
   */
  protected IncludeDetallReceptaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgRecepta, ImageView ivAuthor, ImageView ivVideo, LinearLayout layoutRateLittle,
      LinearLayout linearApte, LinearLayout linearAuthor, ImageView rateFiveLittle,
      ImageView rateFourLittle, ImageView rateOneLittle, ImageView rateThreeLittle,
      ImageView rateTwoLittle, STextView txtApte, STextView txtApteTitle, STextView txtAuthorEmail,
      STextView txtAuthorName, STextView txtAuthorTitle, STextView txtElaboracio,
      STextView txtElaboracioTitle, STextView txtInformacionAdicional,
      STextView txtInformacionAdicionalTitle, STextView txtInformacionNutricional,
      STextView txtInformacionNutricionalTitle, STextView txtIngredients,
      STextView txtIngredientsTitle, ScrollView webContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgRecepta = imgRecepta;
    this.ivAuthor = ivAuthor;
    this.ivVideo = ivVideo;
    this.layoutRateLittle = layoutRateLittle;
    this.linearApte = linearApte;
    this.linearAuthor = linearAuthor;
    this.rateFiveLittle = rateFiveLittle;
    this.rateFourLittle = rateFourLittle;
    this.rateOneLittle = rateOneLittle;
    this.rateThreeLittle = rateThreeLittle;
    this.rateTwoLittle = rateTwoLittle;
    this.txtApte = txtApte;
    this.txtApteTitle = txtApteTitle;
    this.txtAuthorEmail = txtAuthorEmail;
    this.txtAuthorName = txtAuthorName;
    this.txtAuthorTitle = txtAuthorTitle;
    this.txtElaboracio = txtElaboracio;
    this.txtElaboracioTitle = txtElaboracioTitle;
    this.txtInformacionAdicional = txtInformacionAdicional;
    this.txtInformacionAdicionalTitle = txtInformacionAdicionalTitle;
    this.txtInformacionNutricional = txtInformacionNutricional;
    this.txtInformacionNutricionalTitle = txtInformacionNutricionalTitle;
    this.txtIngredients = txtIngredients;
    this.txtIngredientsTitle = txtIngredientsTitle;
    this.webContent = webContent;
  }

  /**
   * Uses the app-wide default DataBindingComponent. With attachToRoot false, the caller must add
   * the returned root to its parent itself.
   */
  @NonNull
  public static IncludeDetallReceptaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fixes the layout id to R.layout.include_detall_recepta, so the result always describes that
   * layout.
   */
  @NonNull
  @Deprecated
  public static IncludeDetallReceptaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeDetallReceptaBinding>inflateInternal(inflater, R.layout.include_detall_recepta, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root ScrollView has no layout parameters until it is added to a
   * container.
   */
  @NonNull
  public static IncludeDetallReceptaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeDetallReceptaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeDetallReceptaBinding>inflateInternal(inflater, R.layout.include_detall_recepta, null, false, component);
  }

  /**
   * The view should be the root of a tree inflated from include_detall_recepta.
   */
  public static IncludeDetallReceptaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeDetallReceptaBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeDetallReceptaBinding)bind(component, view, R.layout.include_detall_recepta);
  }
}
