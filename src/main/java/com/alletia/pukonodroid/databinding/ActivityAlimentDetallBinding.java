/*
 * Holds typed references to the views of the activity_aliment_detall layout, so activity code
 * reaches each one as a final field. A subclass hands every view to the protected constructor.
 * That constructor lets ViewDataBinding record the binding component, root view and local field
 * count, then stores each view in the field of the same name. The static inflate overloads build
 * the view tree from that layout and return its binding, while bind wraps a tree already inflated
 * from it. Overloads without a binding component pass DataBindingUtil's default one.
 */
package com.alletia.pukonodroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alletia.pukonodroid.objects.BannerView;
import com.alletia.pukonodroid.objects.SPukonoTextView;
import com.alletia.sbaseobjects.views.STextView;

public abstract class ActivityAlimentDetallBinding extends ViewDataBinding {
  /**
   * All eighty view fields are public, final and assigned once in the constructor, so callers read
   * them directly and no view can be replaced after binding.
   */
  @NonNull
  public final BannerView bannerView;

  /**
   * btnClose has a Valors-suffixed twin, as do layoutBlackTransparent, layoutInfo1, layoutInfo2,
   * layoutInfoContent, scrollInfo, textviewInfoDesc and textviewInfoTitle; the two text view twins
   * are STextView where the unsuffixed fields are SPukonoTextView.
   */
  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageButton btnCloseValors;

  @NonNull
  public final ImageView iconaCarrito;

  @NonNull
  public final ImageView imgFavorite;

  /**
   * imgInfoGreen, imgInfoRed and imgInfoYellow share their Green, Red and Yellow suffixes with the
   * layoutInfo and textview fields further down.
   */
  @NonNull
  public final ImageView imgInfoGreen;

  @NonNull
  public final ImageView imgInfoRed;

  @NonNull
  public final ImageView imgInfoYellow;

  /**
   * The Fosfor, Potassi and Sodi suffixes recur across six sets of three: imgSemafor, info,
   * layoutSemafor, textview, tvNom and valor.
   */
  @NonNull
  public final ImageView imgSemaforFosfor;

  @NonNull
  public final ImageView imgSemaforPotassi;

  @NonNull
  public final ImageView imgSemaforSodi;

  @NonNull
  public final LinearLayout infoFosfor;

  @NonNull
  public final LinearLayout infoPotassi;

  @NonNull
  public final LinearLayout infoSodi;

  /**
   * ivMoreInfoSemaforos, linearMoreInfoSemaforos and tvMoreInfoSemaforos share one stem, as do
   * ivValorsReferencia, linearValorsReferencia and tvValorsReferencia.
   */
  @NonNull
  public final ImageView ivMoreInfoSemaforos;

  @NonNull
  public final ImageView ivValorsReferencia;

  /**
   * Most layout fields are RelativeLayouts, fourteen of twenty; layoutBottom,
   * layoutContentSemafors, layoutHeader and the three layoutSemafor fields are LinearLayouts.
   */
  @NonNull
  public final RelativeLayout layoutBlackTransparent;

  @NonNull
  public final RelativeLayout layoutBlackTransparentValors;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayout layoutContentSemafors;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final RelativeLayout layoutInfo;

  @NonNull
  public final RelativeLayout layoutInfo1;

  @NonNull
  public final RelativeLayout layoutInfo1Valors;

  @NonNull
  public final RelativeLayout layoutInfo2;

  @NonNull
  public final RelativeLayout layoutInfo2Valors;

  @NonNull
  public final RelativeLayout layoutInfoContent;

  @NonNull
  public final RelativeLayout layoutInfoContentValors;

  @NonNull
  public final RelativeLayout layoutInfoGreen;

  @NonNull
  public final RelativeLayout layoutInfoRed;

  @NonNull
  public final RelativeLayout layoutInfoYellow;

  @NonNull
  public final LinearLayout layoutSemaforFosfor;

  @NonNull
  public final LinearLayout layoutSemaforPotassi;

  @NonNull
  public final LinearLayout layoutSemaforSodi;

  /**
   * layoutValors has no unsuffixed counterpart, unlike the other Valors-suffixed layout fields.
   */
  @NonNull
  public final RelativeLayout layoutValors;

  @NonNull
  public final LinearLayout linearMoreInfoSemaforos;

  @NonNull
  public final LinearLayout linearValorsReferencia;

  /**
   * This is the only list view here, and a RecyclerView draws no items until a layout manager and
   * an adapter are set on it.
   */
  @NonNull
  public final RecyclerView llistatConsells;

  @NonNull
  public final ScrollView scrollInfo;

  @NonNull
  public final ScrollView scrollInfoValors;

  /**
   * scrollview is a third ScrollView, separate from scrollInfo and scrollInfoValors despite the
   * similar name.
   */
  @NonNull
  public final ScrollView scrollview;

  /**
   * Text views come in two types, SPukonoTextView and STextView; each field's declared type
   * decides which of their methods callers can use without a cast.
   */
  @NonNull
  public final SPukonoTextView textviewDesc;

  @NonNull
  public final SPukonoTextView textviewFosfor;

  @NonNull
  public final SPukonoTextView textviewGreen;

  @NonNull
  public final SPukonoTextView textviewInfoDesc;

  @NonNull
  public final STextView textviewInfoDescValors;

  @NonNull
  public final SPukonoTextView textviewInfoTitle;

  @NonNull
  public final STextView textviewInfoTitleValors;

  @NonNull
  public final SPukonoTextView textviewPotassi;

  @NonNull
  public final SPukonoTextView textviewRed;

  @NonNull
  public final SPukonoTextView textviewSodi;

  @NonNull
  public final SPukonoTextView textviewTitle;

  @NonNull
  public final SPukonoTextView textviewYellow;

  @NonNull
  public final STextView tvAfegirAliment;

  /**
   * tvF, tvP and tvS each have Dosis, Groc, Verd and Vermell forms, twelve STextView fields in
   * all.
   */
  @NonNull
  public final STextView tvFDosis;

  @NonNull
  public final STextView tvFGroc;

  @NonNull
  public final STextView tvFVerd;

  @NonNull
  public final STextView tvFVermell;

  /**
   * Because fields are sorted by name, tvHintValorsThree sits before tvHintValorsTwo, both here
   * and in the constructor.
   */
  @NonNull
  public final STextView tvHintValorsOne;

  @NonNull
  public final STextView tvHintValorsThree;

  @NonNull
  public final STextView tvHintValorsTwo;

  @NonNull
  public final STextView tvMoreInfoSemaforos;

  @NonNull
  public final STextView tvNomFosfor;

  @NonNull
  public final STextView tvNomPotassi;

  @NonNull
  public final STextView tvNomSodi;

  @NonNull
  public final STextView tvPDosis;

  @NonNull
  public final STextView tvPGroc;

  @NonNull
  public final STextView tvPVerd;

  @NonNull
  public final STextView tvPVermell;

  @NonNull
  public final STextView tvSDosis;

  @NonNull
  public final STextView tvSGroc;

  @NonNull
  public final STextView tvSVerd;

  @NonNull
  public final STextView tvSVermell;

  @NonNull
  public final STextView tvValorsReferencia;

  @NonNull
  public final STextView txtConsellTitle;

  @NonNull
  public final SPukonoTextView valorFosfor;

  @NonNull
  public final SPukonoTextView valorPotassi;

  @NonNull
  public final SPukonoTextView valorSodi;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewSeparador;

  /**
   * Takes the three ViewDataBinding arguments first, then the eighty views in the fields'
   * alphabetical order. Many neighbouring parameters share a type, so swapping two still compiles
   * but stores the wrong view in each field.
   */
  protected ActivityAlimentDetallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerView bannerView, ImageButton btnClose, ImageButton btnCloseValors,
      ImageView iconaCarrito, ImageView imgFavorite, ImageView imgInfoGreen, ImageView imgInfoRed,
      ImageView imgInfoYellow, ImageView imgSemaforFosfor, ImageView imgSemaforPotassi,
      ImageView imgSemaforSodi, LinearLayout infoFosfor, LinearLayout infoPotassi,
      LinearLayout infoSodi, ImageView ivMoreInfoSemaforos, ImageView ivValorsReferencia,
      RelativeLayout layoutBlackTransparent, RelativeLayout layoutBlackTransparentValors,
      LinearLayout layoutBottom, RelativeLayout layoutContent, LinearLayout layoutContentSemafors,
      LinearLayout layoutHeader, RelativeLayout layoutInfo, RelativeLayout layoutInfo1,
      RelativeLayout layoutInfo1Valors, RelativeLayout layoutInfo2, RelativeLayout layoutInfo2Valors,
      RelativeLayout layoutInfoContent, RelativeLayout layoutInfoContentValors,
      RelativeLayout layoutInfoGreen, RelativeLayout layoutInfoRed, RelativeLayout layoutInfoYellow,
      LinearLayout layoutSemaforFosfor, LinearLayout layoutSemaforPotassi,
      LinearLayout layoutSemaforSodi, RelativeLayout layoutValors,
      LinearLayout linearMoreInfoSemaforos, LinearLayout linearValorsReferencia,
      RecyclerView llistatConsells, ScrollView scrollInfo, ScrollView scrollInfoValors,
      ScrollView scrollview, SPukonoTextView textviewDesc, SPukonoTextView textviewFosfor,
      SPukonoTextView textviewGreen, SPukonoTextView textviewInfoDesc,
      STextView textviewInfoDescValors, SPukonoTextView textviewInfoTitle,
      STextView textviewInfoTitleValors, SPukonoTextView textviewPotassi,
      SPukonoTextView textviewRed, SPukonoTextView textviewSodi, SPukonoTextView textviewTitle,
      SPukonoTextView textviewYellow, STextView tvAfegirAliment, STextView tvFDosis,
      STextView tvFGroc, STextView tvFVerd, STextView tvFVermell, STextView tvHintValorsOne,
      STextView tvHintValorsThree, STextView tvHintValorsTwo, STextView tvMoreInfoSemaforos,
      STextView tvNomFosfor, STextView tvNomPotassi, STextView tvNomSodi, STextView tvPDosis,
      STextView tvPGroc, STextView tvPVerd, STextView tvPVermell, STextView tvSDosis,
      STextView tvSGroc, STextView tvSVerd, STextView tvSVermell, STextView tvValorsReferencia,
      STextView txtConsellTitle, SPukonoTextView valorFosfor, SPukonoTextView valorPotassi,
      SPukonoTextView valorSodi, View viewSeparador) {
    // Java requires the super call first; the base stores the binding component, root view and
    // local field count before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is stored as passed; the @NonNull marks on the fields state the contract, and
    // nothing here checks it.
    this.bannerView = bannerView;
    this.btnClose = btnClose;
    this.btnCloseValors = btnCloseValors;
    this.iconaCarrito = iconaCarrito;
    this.imgFavorite = imgFavorite;
    this.imgInfoGreen = imgInfoGreen;
    this.imgInfoRed = imgInfoRed;
    this.imgInfoYellow = imgInfoYellow;
    this.imgSemaforFosfor = imgSemaforFosfor;
    this.imgSemaforPotassi = imgSemaforPotassi;
    this.imgSemaforSodi = imgSemaforSodi;
    this.infoFosfor = infoFosfor;
    this.infoPotassi = infoPotassi;
    this.infoSodi = infoSodi;
    this.ivMoreInfoSemaforos = ivMoreInfoSemaforos;
    this.ivValorsReferencia = ivValorsReferencia;
    this.layoutBlackTransparent = layoutBlackTransparent;
    this.layoutBlackTransparentValors = layoutBlackTransparentValors;
    this.layoutBottom = layoutBottom;
    this.layoutContent = layoutContent;
    this.layoutContentSemafors = layoutContentSemafors;
    this.layoutHeader = layoutHeader;
    this.layoutInfo = layoutInfo;
    this.layoutInfo1 = layoutInfo1;
    this.layoutInfo1Valors = layoutInfo1Valors;
    this.layoutInfo2 = layoutInfo2;
    this.layoutInfo2Valors = layoutInfo2Valors;
    this.layoutInfoContent = layoutInfoContent;
    this.layoutInfoContentValors = layoutInfoContentValors;
    this.layoutInfoGreen = layoutInfoGreen;
    this.layoutInfoRed = layoutInfoRed;
    this.layoutInfoYellow = layoutInfoYellow;
    this.layoutSemaforFosfor = layoutSemaforFosfor;
    this.layoutSemaforPotassi = layoutSemaforPotassi;
    this.layoutSemaforSodi = layoutSemaforSodi;
    this.layoutValors = layoutValors;
    this.linearMoreInfoSemaforos = linearMoreInfoSemaforos;
    this.linearValorsReferencia = linearValorsReferencia;
    this.llistatConsells = llistatConsells;
    this.scrollInfo = scrollInfo;
    this.scrollInfoValors = scrollInfoValors;
    this.scrollview = scrollview;
    this.textviewDesc = textviewDesc;
    this.textviewFosfor = textviewFosfor;
    this.textviewGreen = textviewGreen;
    this.textviewInfoDesc = textviewInfoDesc;
    this.textviewInfoDescValors = textviewInfoDescValors;
    this.textviewInfoTitle = textviewInfoTitle;
    this.textviewInfoTitleValors = textviewInfoTitleValors;
    this.textviewPotassi = textviewPotassi;
    this.textviewRed = textviewRed;
    this.textviewSodi = textviewSodi;
    this.textviewTitle = textviewTitle;
    this.textviewYellow = textviewYellow;
    this.tvAfegirAliment = tvAfegirAliment;
    this.tvFDosis = tvFDosis;
    this.tvFGroc = tvFGroc;
    this.tvFVerd = tvFVerd;
    this.tvFVermell = tvFVermell;
    this.tvHintValorsOne = tvHintValorsOne;
    this.tvHintValorsThree = tvHintValorsThree;
    this.tvHintValorsTwo = tvHintValorsTwo;
    this.tvMoreInfoSemaforos = tvMoreInfoSemaforos;
    this.tvNomFosfor = tvNomFosfor;
    this.tvNomPotassi = tvNomPotassi;
    this.tvNomSodi = tvNomSodi;
    this.tvPDosis = tvPDosis;
    this.tvPGroc = tvPGroc;
    this.tvPVerd = tvPVerd;
    this.tvPVermell = tvPVermell;
    this.tvSDosis = tvSDosis;
    this.tvSGroc = tvSGroc;
    this.tvSVerd = tvSVerd;
    this.tvSVermell = tvSVermell;
    this.tvValorsReferencia = tvValorsReferencia;
    this.txtConsellTitle = txtConsellTitle;
    this.valorFosfor = valorFosfor;
    this.valorPotassi = valorPotassi;
    this.valorSodi = valorSodi;
    this.viewSeparador = viewSeparador;
  }

  /**
   * Inflates with no parent and without attaching, using the default binding component; the caller
   * then puts getRoot() on screen, for example with setContentView.
   */
  @NonNull
  public static ActivityAlimentDetallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form that takes an explicit binding component; passing a null root and false means
   * no parent layout params are applied to the new tree.
   */
  @NonNull
  @Deprecated
  public static ActivityAlimentDetallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // inflateInternal inflates R.layout.activity_aliment_detall and returns the binding for it,
    // typed as this class.
    return ViewDataBinding.<ActivityAlimentDetallBinding>inflateInternal(inflater, com.alletia.pukonodroid.R.layout.activity_aliment_detall, null, false, bindingComponent);
  }

  /**
   * Forwards to the four-argument form with the default component.
   */
  @NonNull
  public static ActivityAlimentDetallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the new tree is added to root, which must then be non-null; with
   * false, root only supplies layout params.
   */
  @NonNull
  @Deprecated
  public static ActivityAlimentDetallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Same as the two-argument form but honours root and attachToRoot.
    return ViewDataBinding.<ActivityAlimentDetallBinding>inflateInternal(inflater, com.alletia.pukonodroid.R.layout.activity_aliment_detall, root, attachToRoot, bindingComponent);
  }

  /**
   * For a view tree already inflated from activity_aliment_detall; uses the default binding
   * component.
   */
  public static ActivityAlimentDetallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form with an explicit component; the base bind looks up the binding for this view
   * and layout id.
   */
  @Deprecated
  public static ActivityAlimentDetallBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityAlimentDetallBinding)bind(bindingComponent, view, com.alletia.pukonodroid.R.layout.activity_aliment_detall);
  }
}
