/*
 * Holds typed references to the views of the fragment_perfil layout, so callers can reach them
 * without findViewById. The inflate methods create that layout through
 * ViewDataBinding.inflateInternal. The bind methods attach to a view tree already built from it.
 * Both paths return a concrete subclass whose constructor assigns every final field once, and the
 * fields never change after that.
 */
package com.alletia.pukonodroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alletia.pukonodroid.R;

/**
 * Abstract so that FragmentPerfilBindingImpl can locate the views in the inflated tree. Callers
 * work with this type, and every field is assigned only in the constructor.
 */
public abstract class FragmentPerfilBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCuidador;

  @NonNull
  public final Button btnDialisi;

  @NonNull
  public final Button btnFosfor;

  /**
   * btnHipertensio and btnInsuficiencia are typed SwitchCompat, not Button, so they carry a
   * checked state that is read with isChecked.
   */
  @NonNull
  public final SwitchCompat btnHipertensio;

  @NonNull
  public final SwitchCompat btnInsuficiencia;

  @NonNull
  public final Button btnNoDialisi;

  @NonNull
  public final Button btnPacient;

  @NonNull
  public final Button btnPotassi;

  @NonNull
  public final Button btnSodi;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RelativeLayout layoutEstat;

  @NonNull
  public final RelativeLayout layoutHipertensio;

  @NonNull
  public final RelativeLayout layoutIdioma;

  @NonNull
  public final RelativeLayout layoutIndicadors;

  @NonNull
  public final LinearLayout layoutIndicadorsIEstats;

  @NonNull
  public final LinearLayout layoutInfoMalaltiaTitle;

  @NonNull
  public final RelativeLayout layoutInsuficiencia;

  @NonNull
  public final LinearLayout layoutTipusUsuari;

  @NonNull
  public final LinearLayout layoutTipusUsuariTitle;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final ScrollView scrollPerfil;

  /**
   * The separador fields are typed as plain View, so only View methods such as setVisibility are
   * available on them without a cast.
   */
  @NonNull
  public final View separador1;

  @NonNull
  public final View separador2;

  @NonNull
  public final View separadorEstat;

  @NonNull
  public final View separadorIndicadors;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtEstatTitle;

  @NonNull
  public final TextView txtHipertensioTitle;

  @NonNull
  public final TextView txtIdiomaText;

  @NonNull
  public final TextView txtIdiomaTitle;

  @NonNull
  public final TextView txtIndicadorsTitle;

  @NonNull
  public final TextView txtInfoMalaltiaTitle;

  @NonNull
  public final TextView txtInsuficienciaTitle;

  @NonNull
  public final TextView txtTipusUsuariTitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * Each view arrives already located and cast by the subclass. The parameter order must match the
   * order in which the subclass passes its array slots. Seven parameters are Button and eleven are
   * TextView, so swapping two of the same type compiles but wires the wrong view. _localFieldCount
   * sizes ViewDataBinding's table of observed fields, and FragmentPerfilBindingImpl passes 0.
   */
  protected FragmentPerfilBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCuidador, Button btnDialisi, Button btnFosfor, SwitchCompat btnHipertensio,
      SwitchCompat btnInsuficiencia, Button btnNoDialisi, Button btnPacient, Button btnPotassi,
      Button btnSodi, LinearLayout layoutContent, RelativeLayout layoutEstat,
      RelativeLayout layoutHipertensio, RelativeLayout layoutIdioma,
      RelativeLayout layoutIndicadors, LinearLayout layoutIndicadorsIEstats,
      LinearLayout layoutInfoMalaltiaTitle, RelativeLayout layoutInsuficiencia,
      LinearLayout layoutTipusUsuari, LinearLayout layoutTipusUsuariTitle,
      LinearLayout layoutTitle, ScrollView scrollPerfil, View separador1, View separador2,
      View separadorEstat, View separadorIndicadors, TextView txtDescription,
      TextView txtEstatTitle, TextView txtHipertensioTitle, TextView txtIdiomaText,
      TextView txtIdiomaTitle, TextView txtIndicadorsTitle, TextView txtInfoMalaltiaTitle,
      TextView txtInsuficienciaTitle, TextView txtTipusUsuariTitle, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCuidador = btnCuidador;
    this.btnDialisi = btnDialisi;
    this.btnFosfor = btnFosfor;
    this.btnHipertensio = btnHipertensio;
    this.btnInsuficiencia = btnInsuficiencia;
    this.btnNoDialisi = btnNoDialisi;
    this.btnPacient = btnPacient;
    this.btnPotassi = btnPotassi;
    this.btnSodi = btnSodi;
    this.layoutContent = layoutContent;
    this.layoutEstat = layoutEstat;
    this.layoutHipertensio = layoutHipertensio;
    this.layoutIdioma = layoutIdioma;
    this.layoutIndicadors = layoutIndicadors;
    this.layoutIndicadorsIEstats = layoutIndicadorsIEstats;
    this.layoutInfoMalaltiaTitle = layoutInfoMalaltiaTitle;
    this.layoutInsuficiencia = layoutInsuficiencia;
    this.layoutTipusUsuari = layoutTipusUsuari;
    this.layoutTipusUsuariTitle = layoutTipusUsuariTitle;
    this.layoutTitle = layoutTitle;
    this.scrollPerfil = scrollPerfil;
    this.separador1 = separador1;
    this.separador2 = separador2;
    this.separadorEstat = separadorEstat;
    this.separadorIndicadors = separadorIndicadors;
    this.txtDescription = txtDescription;
    this.txtEstatTitle = txtEstatTitle;
    this.txtHipertensioTitle = txtHipertensioTitle;
    this.txtIdiomaText = txtIdiomaText;
    this.txtIdiomaTitle = txtIdiomaTitle;
    this.txtIndicadorsTitle = txtIndicadorsTitle;
    this.txtInfoMalaltiaTitle = txtInfoMalaltiaTitle;
    this.txtInsuficienciaTitle = txtInsuficienciaTitle;
    this.txtTipusUsuariTitle = txtTipusUsuariTitle;
    this.txtTitle = txtTitle;
  }

  /**
   * Uses whatever DataBindingComponent is registered as the app default, which may be null. With
   * attachToRoot false, root only supplies layout parameters, and the caller must add the returned
   * root view itself.
   */
  @NonNull
  public static FragmentPerfilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id is fixed to R.layout.fragment_perfil, so the returned binding always describes
   * that layout whatever component is given.
   */
  @NonNull
  @Deprecated
  public static FragmentPerfilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPerfilBinding>inflateInternal(inflater, R.layout.fragment_perfil, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root ScrollView gets no layout parameters from a container
   * until it is added to one.
   */
  @NonNull
  public static FragmentPerfilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPerfilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPerfilBinding>inflateInternal(inflater, R.layout.fragment_perfil, null, false, component);
  }

  /**
   * Meant for a view tree inflated from fragment_perfil by other means. The view passed in should
   * be that layout's root.
   */
  public static FragmentPerfilBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPerfilBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPerfilBinding)bind(component, view, R.layout.fragment_perfil);
  }
}
