/*
 * Shows and edits the user's profile: user type, hypertension and renal insufficiency, dialysis
 * state, tracked indicators and interface language. onCreateView binds the controls, fills them
 * from stored Settings or from defaults, then shows the language. Button listeners keep linked
 * choices consistent. saveSettings checks the form with validateSettings, writes a Settings object
 * and the picked language, then either hands over to the menu on first run or shows a
 * confirmation. Picking a language applies it at once through refreshLanguage, but the pick is
 * stored only on save.
 */
package com.alletia.pukonodroid;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;

import com.alletia.pukonodroid.classes.FontsHelper;
import com.alletia.pukonodroid.classes.Preferences;
import com.alletia.pukonodroid.database.SettingsHelper;
import com.alletia.pukonodroid.databinding.FragmentPerfilBinding;
import com.alletia.pukonodroid.models.Settings;
import com.alletia.pukonodroid.objects.PukonoFragment;
import com.alletia.sutils.classes.SUtils;

import java.util.Locale;

public class PerfilFragment extends PukonoFragment {

	private View view;

	/**
	 * Null until a profile has been stored or saved; saveSettings treats null as the first run.
	 */
	private Settings settings;

	/**
	 * Set by saveSettings; refreshLanguage reads it to skip rebuilding the tabs on the first run.
	 */
	private boolean isFirstExecution;
	/**
	 * The language in effect before any pick: the stored language, or on first run the device
	 * language mapped to en, es or ca by showSelectedLanguage.
	 */
	private String strDeviceLang;
	/**
	 * Code taken from the tag of the picked dialog row; null until the user picks one, and
	 * saveSettings then leaves the stored language alone.
	 */
	private String strIdiomaId;

	//**** control components ****
	private Button btnPacient;
	private Button btnCuidador;
	private SwitchCompat btnHipertensio;
	private SwitchCompat btnInsuficiencia;
	private Button btnDialisi;
	private Button btnNoDialisi;
	private Button btnFosfor;
	private Button btnSodi;
	private Button btnPotassi;

	private LinearLayout layoutIndicadorsIEstats;
	private ScrollView scrollPerfil;

	private TextView txtIdiomaText;
	/**
	 * Holds the most recently built selector dialog so the row listener can dismiss it.
	 */
	private Dialog dialogSelectIdioma;

	private FragmentPerfilBinding mBinding;

	/**
	 * Labels the language field, closes the dialog and applies the locale right away, before any
	 * save.
	 */
	View.OnClickListener listenerIdiomaSelected = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			strIdiomaId = (String) v.getTag();
			if (strIdiomaId.equalsIgnoreCase("en")){
				txtIdiomaText.setText(getString(R.string.perfil_lang_en).toUpperCase());
			}else if (strIdiomaId.equalsIgnoreCase("es")){
				txtIdiomaText.setText(getString(R.string.perfil_lang_es).toUpperCase());
			}else if (strIdiomaId.equalsIgnoreCase("ca")){
				txtIdiomaText.setText(getString(R.string.perfil_lang_ca).toUpperCase());
			}

			dialogSelectIdioma.dismiss();

			refreshLanguage();
		}
	};

	public static PerfilFragment newInstance() {
		return new PerfilFragment();
	}

	public PerfilFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The binding root becomes the view that initControls searches, so initControls must run
		// after this assignment.
		mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_perfil, container, false);
		view = mBinding.getRoot();

		initControls();

		// Controls are bound first because both show methods set their state.
		settings = SettingsHelper.getSettings(mContext);
		if (settings!=null)
			showSavedSettings();
		else
			showInitialSettings();

		// Runs after settings is assigned because it branches on whether settings is null.
		showSelectedLanguage();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	private void initControls() {

		txtIdiomaText = view.findViewById(R.id.txtIdiomaText);
		txtIdiomaText.setOnClickListener(v -> showIdiomaSelector());

		btnPacient = view.findViewById(R.id.btnPacient);
		// Clicking one user-type button clears the other and toggles itself, so at most one is
		// selected; clicking the selected one leaves both cleared, which validateSettings rejects.
		btnPacient.setOnClickListener(v -> {
			btnCuidador.setSelected(false);
			btnPacient.setSelected(!btnPacient.isSelected());
		});

		btnCuidador = view.findViewById(R.id.btnCuidador);
		btnCuidador.setOnClickListener(v -> {
			btnPacient.setSelected(false);
			btnCuidador.setSelected(!btnCuidador.isSelected());
		});

		btnHipertensio = view.findViewById(R.id.btnHipertensio);
		// Sodium follows the hypertension switch; this also fires when the show methods change the
		// switch, so any later setSelected on sodium in those methods wins.
		btnHipertensio.setOnCheckedChangeListener((buttonView, isChecked) -> {
			btnSodi.setSelected(isChecked);
		});

		btnInsuficiencia = view.findViewById(R.id.btnInsuficiencia);
		btnInsuficiencia.setOnCheckedChangeListener((buttonView, isChecked) -> insuficienciaClicked(isChecked));

		btnDialisi = view.findViewById(R.id.btnDialisi);
		// Each click flips the clicked button and sets the other to the opposite, so after any
		// click exactly one is selected: from both off, clicking Dialisi gives Dialisi on and
		// NoDialisi off; clicking it again gives Dialisi off and NoDialisi on.
		btnDialisi.setOnClickListener(v -> {
			btnDialisi.setSelected(!btnDialisi.isSelected());
			btnNoDialisi.setSelected(!btnDialisi.isSelected());
		});

		btnNoDialisi = view.findViewById(R.id.btnNoDialisi);
		btnNoDialisi.setOnClickListener(v -> {
			btnNoDialisi.setSelected(!btnNoDialisi.isSelected());
			btnDialisi.setSelected(!btnNoDialisi.isSelected());
		});

		btnFosfor = view.findViewById(R.id.btnFosfor);
		// The indicator buttons toggle independently of each other.
		btnFosfor.setOnClickListener(v -> btnFosfor.setSelected(!btnFosfor.isSelected()));

		btnSodi = view.findViewById(R.id.btnSodi);
		btnSodi.setOnClickListener(v -> btnSodi.setSelected(!btnSodi.isSelected()));

		btnPotassi = view.findViewById(R.id.btnPotassi);
		btnPotassi.setOnClickListener(v -> btnPotassi.setSelected(!btnPotassi.isSelected()));

		layoutIndicadorsIEstats = view.findViewById(R.id.layoutIndicadorsIEstats);

		scrollPerfil = view.findViewById(R.id.scrollPerfil);

		TextView txtTitle = view.findViewById(R.id.txtTitle);
		TextView txtDescription = view.findViewById(R.id.txtDescription);
		TextView txtIdiomaTitle = view.findViewById(R.id.txtIdiomaTitle);
		TextView txtTipusUsuariTitle = view.findViewById(R.id.txtTipusUsuariTitle);
		TextView txtInfoMalaltiaTitle = view.findViewById(R.id.txtInfoMalaltiaTitle);
		TextView txtHipertensioTitle = view.findViewById(R.id.txtHipertensioTitle);
		TextView txtInsuficienciaTitle = view.findViewById(R.id.txtInsuficienciaTitle);
		TextView txtEstatTitle = view.findViewById(R.id.txtEstatTitle);
		TextView txtIndicadorsTitle = view.findViewById(R.id.txtIndicadorsTitle);

		FontsHelper fonts = FontsHelper.getInstance(mContext);
		txtTitle.setTypeface(fonts.gothamMedium);
		txtDescription.setTypeface(fonts.proximaNovaRegular);
		txtIdiomaTitle.setTypeface(fonts.gothamMedium);
		txtIdiomaText.setTypeface(fonts.gothamBook);

		txtTipusUsuariTitle.setTypeface(fonts.gothamMedium);
		btnPacient.setTypeface(fonts.proximaNovaRegular);
		btnCuidador.setTypeface(fonts.proximaNovaRegular);

		txtInfoMalaltiaTitle.setTypeface(fonts.gothamMedium);
		txtHipertensioTitle.setTypeface(fonts.proximaNovaRegular);
		txtInsuficienciaTitle.setTypeface(fonts.proximaNovaRegular);
		txtEstatTitle.setTypeface(fonts.proximaNovaRegular);
		txtIndicadorsTitle.setTypeface(fonts.proximaNovaRegular);

		btnDialisi.setTypeface(fonts.proximaNovaRegular);
		btnNoDialisi.setTypeface(fonts.proximaNovaRegular);
		btnSodi.setTypeface(fonts.proximaNovaRegular);
		btnPotassi.setTypeface(fonts.proximaNovaRegular);
		btnFosfor.setTypeface(fonts.proximaNovaRegular);

		boolean isTablet = mResources.getBoolean(R.bool.isTablet);
		//Tablet
		if (isTablet) {
			// getTextSize returns pixels, so the size is written back in COMPLEX_UNIT_PX to avoid
			// scaling by density again; a 32 px label becomes 40 px. Each onCreateView inflates
			// fresh views, so the factor does not compound.
			double txtSize = txtDescription.getTextSize() * 1.25;
			txtDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) txtSize);

			txtSize = txtEstatTitle.getTextSize() * 1.25;
			txtEstatTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) txtSize);

			txtSize = txtHipertensioTitle.getTextSize() * 1.25;
			txtHipertensioTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) txtSize);

			txtSize = txtIdiomaTitle.getTextSize() * 1.25;
			txtIdiomaTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) txtSize);

			txtSize = txtIndicadorsTitle.getTextSize() * 1.25;
			txtIndicadorsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) txtSize);

			txtSize = txtInfoMalaltiaTitle.getTextSize() * 1.25;
			txtInfoMalaltiaTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) txtSize);

			txtSize = txtInsuficienciaTitle.getTextSize() * 1.25;
			txtInsuficienciaTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) txtSize);

			txtSize = txtTipusUsuariTitle.getTextSize() * 1.25;
			txtTipusUsuariTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) txtSize);

			txtSize = txtTitle.getTextSize() * 1.25;
			txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) txtSize);
		}
	}

	/**
	 * Slides the dialysis and indicators block in or out when the renal insufficiency switch
	 * changes.
	 */
	protected void insuficienciaClicked(boolean isChecked) {
		Animation a;
		if (isChecked){
			// Made visible before the show animation so it is drawn; in both directions the scroll
			// to the bottom at animation start keeps the block in view.
			layoutIndicadorsIEstats.setVisibility(View.VISIBLE);
			a = AnimationUtils.loadAnimation(mContext, R.anim.view_show_anim);
			a.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					scrollPerfil.fullScroll(View.FOCUS_DOWN);
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					btnNoDialisi.setSelected(btnNoDialisi.isSelected());
					btnSodi.setSelected(btnSodi.isSelected());
					btnPotassi.setSelected(btnPotassi.isSelected());
					btnFosfor.setSelected(btnFosfor.isSelected());
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
		}else{
			a = AnimationUtils.loadAnimation(mContext, R.anim.view_hide_anim);
			a.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					scrollPerfil.fullScroll(View.FOCUS_DOWN);
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Hiding drops a renal choice of sodium: with hypertension off, sodium ends
					// unselected. The block becomes INVISIBLE only after the animation and keeps
					// its space.
					btnSodi.setSelected(btnHipertensio.isChecked());
					layoutIndicadorsIEstats.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {}
			});
		}

		layoutIndicadorsIEstats.startAnimation(a);

	}

	private void showInitialSettings() {
		// First-run defaults: hypertension on with sodium selected, renal options cleared, and no
		// user type preselected.
		btnHipertensio.setChecked(true);
		btnSodi.setSelected(true);
		btnInsuficiencia.setChecked(false);
		btnDialisi.setSelected(false);
		btnNoDialisi.setSelected(false);
		btnPotassi.setSelected(false);
		btnFosfor.setSelected(false);
	}

	private void showSavedSettings() {
		if (settings!=null) {
			// Exactly one user-type button is selected, taken from the stored boolean.
			btnPacient.setSelected(settings.isPacient());
			btnCuidador.setSelected(!settings.isPacient());

			btnHipertensio.setChecked(settings.isHipertensio());
			if (settings.isHipertensio()) {
				btnHipertensio.setChecked(true);
			}else{
				btnHipertensio.setChecked(false);
			}

			// If this changes the switch, its listener also starts the show or hide animation.
			// Renal options are restored only when insufficiency is on; otherwise they stay as
			// inflated.
			btnInsuficiencia.setChecked(settings.isInsufRenal());
			if (btnInsuficiencia.isChecked()) {
				layoutIndicadorsIEstats.setVisibility(View.VISIBLE);

				btnDialisi.setSelected(settings.isDialisi());
				btnNoDialisi.setSelected(!settings.isDialisi());

				btnPotassi.setSelected(settings.isK());
				btnSodi.setSelected(settings.isNa());
				btnFosfor.setSelected(settings.isP());
			} else {
				layoutIndicadorsIEstats.setVisibility(View.INVISIBLE);
			}

		}
	}

	private void showSelectedLanguage() {
		String lang = Preferences.getLang(mContext);
		if (settings==null) {
			// On first run the device language decides: "en" and "es" map to themselves, and any
			// other code, for example "fr", is stored as "ca".
			strDeviceLang = Locale.getDefault().getLanguage();
			if (strDeviceLang.equalsIgnoreCase("en")) {
				Preferences.setLang(mContext, "en");
			}else if (strDeviceLang.equalsIgnoreCase("es")) {
				Preferences.setLang(mContext, "es");
			}else{
				Preferences.setLang(mContext, "ca");
			}
			lang = Preferences.getLang(mContext);
		}else
			strDeviceLang = lang;

		// A language picked but not saved yet stays shown when the tabs rebuild this page.
		if (strIdiomaId != null)
			lang = strIdiomaId;

		if (lang.equalsIgnoreCase("en")){
			txtIdiomaText.setText(getString(R.string.perfil_lang_en).toUpperCase());
		}else if (lang.equalsIgnoreCase("es")){
			txtIdiomaText.setText(getString(R.string.perfil_lang_es).toUpperCase());
		}else if (lang.equalsIgnoreCase("ca")){
			txtIdiomaText.setText(getString(R.string.perfil_lang_ca).toUpperCase());
		}

	}

	public void saveSettings() {
		// Nothing is stored unless validateSettings passes; otherwise an error alert is shown.
		if (validateSettings()) {

			isFirstExecution = false;
			// The new object stays in the field, so a second save on the same page is not treated
			// as a first run.
			if (settings==null) {
				settings = new Settings();
				isFirstExecution = true;
			}

			settings.setPacient(btnPacient.isSelected());

			settings.setHipertensio(btnHipertensio.isChecked());
			settings.setInsufRenal(btnInsuficiencia.isChecked());

			// The dialysis state and the potassium and phosphorus indicators belong to renal
			// insufficiency, so they are stored off while it is off (sodium also serves
			// hypertension). Predialysis is stored as the NoDialisi button state.
			settings.setDialisi(btnInsuficiencia.isChecked() && btnDialisi.isSelected());
			settings.setPredialisi(btnInsuficiencia.isChecked() && btnNoDialisi.isSelected());

			settings.setK(btnInsuficiencia.isChecked() && btnPotassi.isSelected());
			settings.setNa(btnSodi.isSelected());
			settings.setP(btnInsuficiencia.isChecked() && btnFosfor.isSelected());


			// The picked language is stored only here, with any code other than en or es stored as
			// ca.
			if (strIdiomaId !=null) {
				if (strIdiomaId.equalsIgnoreCase("en")) {
					Preferences.setLang(mContext, "en");
				} else if (strIdiomaId.equalsIgnoreCase("es")) {
					Preferences.setLang(mContext, "es");
				} else {
					Preferences.setLang(mContext, "ca");
				}
			}

			// Stored before the first-run navigation below, which finishes the host activity.
			SettingsHelper.saveSettings(mContext, settings);

			if (isFirstExecution) {
				// Only a PerfilActivity host is replaced by the menu; any failure, such as a
				// detached fragment, is logged and skipped.
				try {
					//Comprovar si es la primera vegada i el pare és PerfilActivity
					if (getActivity().getClass().getName().equals("com.alletia.pukonodroid.PerfilActivity")){
						((PerfilActivity)getActivity()).closeAndOpenMenu();
					}

				}catch (Exception e){
					Log.d(TAG, "PerfilFragment: "+e.getMessage());
				}
			}else{
				//Show Save Alert
				SUtils.showAlertDialog(mContext,
						getString(R.string.perfil_ok_save_settings_title),
						getString(R.string.perfil_ok_save_settings_text),
						getString(R.string.perfil_ok_save_settings_btn_ok),
						"","", null, null, true);
			}

			// With no pick, strIdiomaId is null and equals returns false, so refreshLanguage still
			// runs and reapplies strDeviceLang; a pick equal to the starting language skips it.
			if (!strDeviceLang.equals(strIdiomaId)){
				refreshLanguage();
			}

		}else{
			//Show Alert en un Alert box
			SUtils.showAlertDialog(mContext,
					getString(R.string.perfil_error_save_settings_title),
					getString(R.string.perfil_error_save_settings_text),
					getString(R.string.perfil_error_save_settings_btn_ok),
					"","", null, null, true);
		}
	}


	private void refreshLanguage() {
		// The locale is written into the Resources configuration of the activity's base context,
		// and the labels are reloaded afterwards so they resolve in it; picking "es" sets the
		// locale to es, and perfil_title is then looked up under es.
		Resources res = getActivity().getBaseContext().getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();

		// A pick takes priority over the starting language; the code is lowercased to build the
		// Locale.
		if (strIdiomaId!=null)
			conf.locale = new Locale(strIdiomaId.toLowerCase());
		else
			conf.locale = new Locale(strDeviceLang.toLowerCase());

		res.updateConfiguration(conf, dm);

		// Tabs are not rebuilt on the first run or outside MenuTabbarActivity; errors here are
		// logged and the labels below are still reloaded.
		try {

			// Si no es la primera execució i el pare és MenuTabbarActivity, refrescar les pestanyes
			if (!isFirstExecution && getActivity() instanceof MenuTabbarActivity){
				((MenuTabbarActivity) getActivity()).initTabs(false);
			}

		} catch (Exception e) {
			Log.e(TAG, "Error: " + e.getLocalizedMessage(), e);
		}

		// Each label is reloaded from its string resource so the page shows the new language
		// without being recreated.
		btnPacient.setText(R.string.perfil_tipus_usuari_pacient);
		btnCuidador.setText(R.string.perfil_tipus_usuari_cuidador);

		mBinding.txtTitle.setText(R.string.perfil_title);
		mBinding.txtDescription.setText(R.string.perfil_description);
		mBinding.txtIdiomaTitle.setText(R.string.perfil_idioma_title);
		mBinding.txtTipusUsuariTitle.setText(R.string.perfil_tipus_usuari_title);
		mBinding.txtInfoMalaltiaTitle.setText(R.string.perfil_info_malaltia_title);
		mBinding.txtHipertensioTitle.setText(R.string.perfil_info_malaltia_hipertensio);
		mBinding.txtInsuficienciaTitle.setText(R.string.perfil_info_malaltia_insuficiencia);
		mBinding.txtEstatTitle.setText(R.string.perfil_info_malaltia_estat);
		mBinding.btnNoDialisi.setText(R.string.perfil_estat_no_dialisi);
		mBinding.btnDialisi.setText(R.string.perfil_estat_dialisi);
		mBinding.txtIndicadorsTitle.setText(R.string.perfil_info_malaltia_indicadors);
		mBinding.btnFosfor.setText(R.string.perfil_indicador_fosfor);
		mBinding.btnSodi.setText(R.string.perfil_indicador_sodi);
		mBinding.btnPotassi.setText(R.string.perfil_indicador_potassi);

	}

	/**
	 * Returns false at the first broken rule: a user type must be chosen, at least one condition
	 * must be on, hypertension needs sodium, and renal insufficiency needs a dialysis state and at
	 * least one of phosphorus, sodium or potassium. For example, insufficiency with NoDialisi and
	 * only sodium passes.
	 */
	private boolean validateSettings() {
		if (!btnPacient.isSelected() && !btnCuidador.isSelected())
			return false;

		if (!btnHipertensio.isChecked() && !btnInsuficiencia.isChecked())
			return false;

		if (btnHipertensio.isChecked() && !btnSodi.isSelected())
			return false;

		if (btnInsuficiencia.isChecked()) {
			if (!btnDialisi.isSelected() && !btnNoDialisi.isSelected())
				return false;
		}

		if (btnInsuficiencia.isChecked()) {
			if (!btnFosfor.isSelected() && !btnSodi.isSelected() && !btnPotassi.isSelected())
				return false;
		}

		return true;
	}


	public void openTextLegal() {
		Intent i = new Intent(getActivity(), TextLegalActivity.class);
		startActivity(i);
	}

	protected void showIdiomaSelector() {
		// A new dialog is built on every open and kept in the field so the row listener dismisses
		// the one shown.
		dialogSelectIdioma = new Dialog(getActivity());
		dialogSelectIdioma.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogSelectIdioma.setContentView(R.layout.dialog_select_idioma);
		dialogSelectIdioma.setCancelable(true);
		dialogSelectIdioma.setCanceledOnTouchOutside(true);

		initControlsSeleccioIdioma(dialogSelectIdioma);
		dialogSelectIdioma.show();
	}

	/**
	 * Adds one row per language in the order ca, es, en, each tagged with the code that
	 * listenerIdiomaSelected reads. A failure is logged and leaves the rows added so far.
	 */
	private void initControlsSeleccioIdioma(final Dialog dialog) {
		LinearLayout layoutSelectIdioma = dialog.findViewById(R.id.layoutSelectIdioma);

		try {
			//***** ITEM CA *****
			LinearLayout itemIdoma = (LinearLayout) View.inflate(getActivity(), R.layout.item_idioma_list, null);
			TextView txtIdioma = itemIdoma.findViewById(R.id.txtIdioma);
			txtIdioma.setText(getString(R.string.perfil_lang_ca).toUpperCase());
			txtIdioma.setTypeface(FontsHelper.getInstance(mContext).gothamBook);
			itemIdoma.setTag("ca");
			itemIdoma.setOnClickListener(listenerIdiomaSelected);
			layoutSelectIdioma.addView(itemIdoma);

			//***** ITEM ES *****
			itemIdoma = (LinearLayout) View.inflate(getActivity(), R.layout.item_idioma_list, null);
			txtIdioma = itemIdoma.findViewById(R.id.txtIdioma);
			txtIdioma.setText(getString(R.string.perfil_lang_es).toUpperCase());
			txtIdioma.setTypeface(FontsHelper.getInstance(mContext).gothamBook);
			itemIdoma.setTag("es");
			itemIdoma.setOnClickListener(listenerIdiomaSelected);
			layoutSelectIdioma.addView(itemIdoma);

			//***** ITEM EN *****
			itemIdoma = (LinearLayout) View.inflate(getActivity(), R.layout.item_idioma_list, null);
			txtIdioma = itemIdoma.findViewById(R.id.txtIdioma);
			txtIdioma.setText(getString(R.string.perfil_lang_en).toUpperCase());
			txtIdioma.setTypeface(FontsHelper.getInstance(mContext).gothamBook);
			itemIdoma.setTag("en");
			itemIdoma.setOnClickListener(listenerIdiomaSelected);
			layoutSelectIdioma.addView(itemIdoma);

		} catch (Exception e) {
			Log.e(TAG, "Error: " + e.getLocalizedMessage(), e);
		}
	}

}
