/*
 * Shows the detail screen for one food, looked up by the "id_aliment" extra: its title,
 * traffic-light indicators for the nutrients the user's settings enable, a description, reference
 * values, a list of advice entries and a button that adds the food to the shopping list. onCreate
 * binds the layout, wires listeners, then reads the food and the settings from the local database
 * and fills the views. Tapping an advice row fetches its detail through the data manager, then
 * opens the advice detail screen on success or an error dialog on failure. Info and
 * reference-value panels fade in and out over the content.
 */
package com.alletia.pukonodroid;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.alletia.pukonodroid.adapters.ListConsellsAdapter;
import com.alletia.pukonodroid.classes.Preferences;
import com.alletia.pukonodroid.database.AlimentComprarHelper;
import com.alletia.pukonodroid.database.AlimentConsellHelper;
import com.alletia.pukonodroid.database.AlimentHelper;
import com.alletia.pukonodroid.database.DatabaseHelper;
import com.alletia.pukonodroid.database.SettingsHelper;
import com.alletia.pukonodroid.databinding.ActivityAlimentDetallBinding;
import com.alletia.pukonodroid.datamanager.DataManagerPukono;
import com.alletia.pukonodroid.datamanager.SDataManagerListener;
import com.alletia.pukonodroid.models.Aliment;
import com.alletia.pukonodroid.models.AlimentComprar;
import com.alletia.pukonodroid.models.Consell;
import com.alletia.pukonodroid.models.Settings;
import com.alletia.pukonodroid.objects.PukonoActivity;
import com.alletia.pukonodroid.objects.SPukonoTextView;

public class AlimentDetallActivity extends PukonoActivity {

	// -------------------------------------------------------------------------
	// Instance variables
	// -------------------------------------------------------------------------

	private int idAliment;
	/**
	 * Null when no food matches idAliment; loadAliment and checkSelected then hide the parts of
	 * the screen that depend on it.
	 */
	private Aliment aliment;
	private ActivityAlimentDetallBinding mBinding;

	/**
	 * Built in loadContent only when the food has at least one advice entry, and stays null
	 * otherwise.
	 */
	private ListConsellsAdapter mAdapter;

	// -------------------------------------------------------------------------
	// Activity lifecycle
	// -------------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mBinding = DataBindingUtil.setContentView(this, R.layout.activity_aliment_detall);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// A missing key gives -1; with no extras at all, idAliment keeps the int default of 0.
			idAliment = extras.containsKey("id_aliment") ? extras
					.getInt("id_aliment") : -1;
		}

		// Listeners are attached before any data is loaded, and loadAliment must run before
		// checkSelected, which reads the aliment field it sets.
		initControls();
		initActionBar();
		loadAliment();
		checkSelected();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_aliment_detall_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// -------------------------------------------------------------------------
	// Load data
	// -------------------------------------------------------------------------

	private void loadAliment() {
		aliment = AlimentHelper.getAliment(mContext, idAliment);

		// Either a missing food or missing settings hides the header and the whole indicator
		// block, leaving the other sections as the layout defines them.
		if (aliment == null || SettingsHelper.getSettings(mContext) == null) {
			mBinding.layoutHeader.setVisibility(View.GONE);
			mBinding.layoutContentSemafors.setVisibility(View.GONE);
		} else {
			loadHeader();
			loadContent();
		}
	}

	private void showInfo(){
		mBinding.layoutInfo.setVisibility(View.VISIBLE);
		mBinding.layoutInfo.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_fade_in));
	}

	private void hideInfo(){
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_fade_out);
		anim.setAnimationListener(new Animation.AnimationListener() {
			// Visibility changes only when the fade-out ends, so the panel stays on screen while
			// it animates; hiding it at once would cut the animation short.
			public void onAnimationEnd(Animation animation) {
				mBinding.layoutInfo.setVisibility(View.GONE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});
		mBinding.layoutInfo.startAnimation(anim);
	}

	private void showValors(){
		mBinding.layoutValors.setVisibility(View.VISIBLE);
		mBinding.layoutValors.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_fade_in));
	}

	private void hideValors(){
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_fade_out);
		anim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				// Same deferred hiding as the info panel, so the fade-out is seen before the panel
				// is removed.
				mBinding.layoutValors.setVisibility(View.GONE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});
		mBinding.layoutValors.startAnimation(anim);
	}

	/**
	 * Tapping anywhere on the open panel closes it, just as its close button does.
	 */
	View.OnClickListener onClickInfoListener = view -> hideInfo();

	View.OnClickListener onClickInfoClose = view -> hideInfo();

	private View.OnClickListener onClickFavorite = view -> actionFav();

	private View.OnClickListener moreInfo = view -> showInfo();

	View.OnClickListener onClickValorsListener = view -> hideValors();

	View.OnClickListener onClickValorsClose = view -> hideValors();

	private View.OnClickListener moreValors = view -> showValors();

	private void actionFav() {
		// Toggles the stored favorite and the in-memory flag together, so the icon chosen by
		// setFavoriteIcon matches the database.
		if (aliment.isFav()) {
			AlimentHelper.removeFavorit(mContext, aliment.getIdAliment());
			aliment.setFav(false);
		} else {
			AlimentHelper.addFavorit(mContext, aliment.getIdAliment());
			aliment.setFav(true);
		}

		setFavoriteIcon();
	}

	private void initControls() {
		mBinding.imgFavorite.setOnClickListener(onClickFavorite);
		mBinding.layoutInfo.setOnClickListener(onClickInfoListener);
		mBinding.btnClose.setOnClickListener(onClickInfoClose);
		mBinding.btnCloseValors.setOnClickListener(onClickValorsClose);
		mBinding.layoutValors.setOnClickListener(onClickValorsListener);

		// On tablets each listed text view is enlarged once; see setTabletSize.
		if (mResources.getBoolean(R.bool.isTablet)) {
			setTabletSize(mBinding.textviewDesc);
			setTabletSize(mBinding.textviewFosfor);
			setTabletSize(mBinding.textviewGreen);
			setTabletSize(mBinding.textviewInfoDesc);
			setTabletSize(mBinding.textviewInfoTitle);
			setTabletSize(mBinding.textviewPotassi);
			setTabletSize(mBinding.textviewRed);
			setTabletSize(mBinding.textviewSodi);
			setTabletSize(mBinding.textviewTitle);
			setTabletSize(mBinding.textviewYellow);

			setTabletSize(mBinding.valorPotassi);
			setTabletSize(mBinding.valorSodi);
			setTabletSize(mBinding.valorFosfor);
		}

		mBinding.linearMoreInfoSemaforos.setOnClickListener(moreInfo);

		mBinding.layoutBottom.setOnClickListener(afegirAliment);

		initValorsRef();
	}

	private void setTabletSize(SPukonoTextView textView) {
		// Reads the current size in pixels and writes it back in pixels scaled by 1.25, so a 16 px
		// text becomes 20 px. Writing pixels avoids a second density conversion, and calling this
		// again on the same view would compound the growth.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textView.getTextSize() * 1.25));
	}

	private void initValorsRef(){

		// The reference-values panel opens from this row; each hint below opens its source page in
		// whatever app handles a web link.
		mBinding.linearValorsReferencia.setOnClickListener(moreValors);

		mBinding.tvHintValorsOne.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.kidney.org/atoz/content/potassium"))));

		mBinding.tvHintValorsTwo.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www2.kidney.org/professionals/kdoqi/guidelines_bone/guide4.htm"))));

		mBinding.tvHintValorsThree.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.who.int/nutrition/publications/guidelines/sodium_intake_printversion.pdf"))));

	}

	private void setFavoriteIcon() {
		// The drawable is chosen from aliment.isFav(), so callers must update the flag before
		// calling this.
		mBinding.imgFavorite.setImageDrawable(ContextCompat
				.getDrawable(mContext, aliment.isFav() ? R.drawable.icon_star_white_on_receptes
						: R.drawable.icon_star_on));
	}

	private boolean containsDecimals(float value){
		return value != (int)value;
	}

	private void loadHeader() {
		mBinding.layoutHeader.setVisibility(View.VISIBLE);
		mBinding.textviewTitle.setText(aliment.getStrTitle());
	}

	private void loadContent() {
		Settings s = SettingsHelper.getSettings(mContext);
		if (s == null) {
			return;
		}

		// Set only by a yellow result for potassium or phosphorus, since sodium has just red and
		// green bands.
		boolean hasYellowSemafor = false;

		// A yellow light sets hasYellowSemafor, which later adds an extra note to the
		// description.
		if (s.isK()) {

			mBinding.layoutSemaforPotassi.setVisibility(View.VISIBLE);

			// Bands are tested from the top down: a value of 200 fails the first test, passes the
			// 151 to 299 range and shows yellow, while a negative value matches no band and hides
			// the whole row.
			if (aliment.getK() >= 300) {
				mBinding.imgSemaforPotassi.setImageResource(R.drawable.semafor_vermell);
			} else if (aliment.getK() >= 151 && aliment.getK() <= 299) {
				mBinding.imgSemaforPotassi.setImageResource(R.drawable.semafor_groc);
				hasYellowSemafor = true;
			} else if (aliment.getK() >= 0  && aliment.getK() <= 150) {
				mBinding.imgSemaforPotassi.setImageResource(R.drawable.semafor_verd);
			} else {
				mBinding.layoutSemaforPotassi.setVisibility(View.GONE);
			}
		}
		else {
			mBinding.layoutSemaforPotassi.setVisibility(View.GONE);
		}

		if (s.isNa()) {

			mBinding.layoutSemaforSodi.setVisibility(View.VISIBLE);

			// Sodium uses two bands, 600 and above red and 0 to 599 green; anything else hides the
			// row.
			if (aliment.getNa() >= 600) {
				mBinding.imgSemaforSodi.setImageResource(R.drawable.semafor_vermell);
			} else if (aliment.getNa() >= 0 && aliment.getNa() <= 599) {
				mBinding.imgSemaforSodi.setImageResource(R.drawable.semafor_verd);
			} else {
				mBinding.layoutSemaforSodi.setVisibility(View.GONE);
			}
		}
		else {
			mBinding.layoutSemaforSodi.setVisibility(View.GONE);
		}

		if (s.isP()) {

			mBinding.layoutSemaforFosfor.setVisibility(View.VISIBLE);

			// Phosphorus bands are 300 and above red, 91 to 299 yellow and 0 to 90 green, with
			// anything else hiding the row; for example 120 shows yellow and sets
			// hasYellowSemafor.
			if (aliment.getP() >= 300 ) {
				mBinding.imgSemaforFosfor.setImageResource(R.drawable.semafor_vermell);
			} else if (aliment.getP() >= 91 && aliment.getP() <= 299) {
				mBinding.imgSemaforFosfor.setImageResource(R.drawable.semafor_groc);
				hasYellowSemafor = true;
			} else if (aliment.getP() >= 0 && aliment.getP() <= 90) {
				mBinding.imgSemaforFosfor.setImageResource(R.drawable.semafor_verd);
			}else {
				mBinding.layoutSemaforFosfor.setVisibility(View.GONE);
			}
		}
		else {
			mBinding.layoutSemaforFosfor.setVisibility(View.GONE);
		}

		// The container is shown whenever at least one nutrient is enabled, even if each enabled
		// row was hidden by an out-of-band value.
		if (!s.isK() && !s.isP() && !s.isNa()) {
			mBinding.layoutContentSemafors.setVisibility(View.GONE);
		} else {
			mBinding.layoutContentSemafors.setVisibility(View.VISIBLE);
		}

		String strAdapted = "";
		String info = "";
		if (hasYellowSemafor) {
			// The note's format argument is filled with a fixed value rather than anything taken
			// from the food.
			strAdapted = String.format(getResources().getString(R.string.aliment_detall_desc_yellows), "2");
		}

		// The text is the food's own description, then a blank line, then the yellow note: with
		// both present the result is description plus two newlines plus note, with only the note
		// it is just the note, and with neither the view is hidden.
		if ((aliment.getStrDesc() != null && !aliment.getStrDesc()
				.equalsIgnoreCase("")) || !strAdapted.equals("")) {

			if (aliment.getStrDesc() != null && !aliment.getStrDesc().equalsIgnoreCase("")) {
				info = aliment.getStrDesc() + "\n\n";
			}

			info += strAdapted;
			mBinding.textviewDesc.setVisibility(View.VISIBLE);
			mBinding.textviewDesc.setText(info);

		} else {
			mBinding.textviewDesc.setVisibility(View.GONE);
		}

		mBinding.valorPotassi.setText(String.format("%s", aliment.getK()));
		mBinding.valorSodi.setText(String.format("%s", aliment.getNa()));
		mBinding.valorFosfor.setText(String.format("%s", aliment.getP()));

		// A zero value is made invisible rather than gone, so its place in the layout is kept.
		mBinding.valorPotassi.setVisibility(aliment.getK() != 0 ? View.VISIBLE : View.INVISIBLE);
		mBinding.valorSodi.setVisibility(aliment.getNa() != 0 ? View.VISIBLE : View.INVISIBLE);
		mBinding.valorFosfor.setVisibility(aliment.getP() != 0 ? View.VISIBLE : View.INVISIBLE);

		setFavoriteIcon();

		// Advice entries are reloaded from the database on each call and stored on the food
		// object.
		aliment.setArrayConsell(AlimentConsellHelper.getConsellsFromAliment(mContext,
				aliment.getIdAliment()));

		if (aliment.getArrayConsell() != null && aliment.getArrayConsell().size() != 0) {
			// The heading is singular when there is exactly one entry and plural otherwise.
			mBinding.txtConsellTitle.setText(getString(aliment.getArrayConsell().size() == 1 ?
					R.string.aliment_detall_consell : R.string.aliment_detall_consell_plural));

			mAdapter = new ListConsellsAdapter(aliment.getArrayConsell(), (consell, rowConsellBinding) -> {
				final DataManagerPukono dataManager = new DataManagerPukono(mContext);
				String lang = Preferences.getLang(mContext);

				// While the detail request runs, the row shows a spinner and its button is
				// disabled so it cannot be tapped again; both callbacks restore the row before
				// acting.
				rowConsellBinding.pbConsell.setVisibility(View.VISIBLE);
				rowConsellBinding.ivArrow.setVisibility(View.GONE);
				rowConsellBinding.btnConsell.setEnabled(false);

				dataManager.getDetallConsell(lang, Integer.toString(consell.getIdConsell()), new SDataManagerListener() {
					@Override
					public void onCompletion(Object result) {
						rowConsellBinding.pbConsell.setVisibility(View.GONE);
						rowConsellBinding.ivArrow.setVisibility(View.VISIBLE);
						rowConsellBinding.btnConsell.setEnabled(true);
						// The result is cast to Consell without a check, so the data manager is
						// expected to deliver one on success.
						obrirDetallConsell((Consell) result);
					}

					@Override
					public void onError(Object error) {
						rowConsellBinding.pbConsell.setVisibility(View.GONE);
						rowConsellBinding.ivArrow.setVisibility(View.VISIBLE);
						rowConsellBinding.btnConsell.setEnabled(true);
						showErrorMessage(error);
					}
				});
			});

			LinearLayoutManager layoutManager = new LinearLayoutManager(mBinding.getRoot().getContext());
			mBinding.llistatConsells.setLayoutManager(layoutManager);
			mBinding.llistatConsells.setAdapter(mAdapter);
		} else {
			mBinding.llistatConsells.setVisibility(View.GONE);
			mBinding.txtConsellTitle.setVisibility(View.GONE);
		}
	}

	private void obrirDetallConsell(Consell consell) {
		Intent intent = new Intent(mContext, ConsellDetallActivity.class);
		intent.putExtra("id_consell", consell.getIdConsell());
		intent.putExtra("id_cat_consells", consell.getIdCat());
		startActivity(intent);
	}

	public void showErrorMessage(Object error) {
		String strError = getString(R.string.no_connection_available_text);
		// Starts from the generic no-connection text and replaces it only when the error is a
		// Consell carrying a non-empty message; null or other error types keep the default.
		if (error != null) {
			if (error instanceof Consell) {
				Consell consellError = (Consell) error;
				if (!TextUtils.isEmpty(consellError.getStrMsg())) {
					strError = consellError.getStrMsg();
				}
			}
		}
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_error);
		TextView tvDialog = dialog.findViewById(R.id.tvDialog);
		tvDialog.setText(strError);
		Window window = dialog.getWindow();
		if (window != null) {
			// A transparent window background lets the dialog layout draw its own shape.
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		dialog.show();
	}

	private void initActionBar() {
		// Home is shown as an up arrow, which onOptionsItemSelected handles by finishing the
		// activity.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back_full);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setBackgroundDrawable(
				ContextCompat.getDrawable(mContext,
						android.R.drawable.screen_background_light_transparent));
	}

	// -------------------------------------------------------------------------
	// Afegir compra
	// -------------------------------------------------------------------------

	private View.OnClickListener afegirAliment = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Adding is one-way: once layoutBottom is selected, further taps do nothing, and
			// nothing in this class removes the item again.
			if (!mBinding.layoutBottom.isSelected()) {
				mBinding.tvAfegirAliment.setText(getString(R.string.llistaCompra_added_to_cart));
				mBinding.iconaCarrito.setImageResource(R.drawable.ic_carrito_gris);

				AlimentComprar alimentComprar = new AlimentComprar(aliment.getIdAliment(), aliment
						.getStrTitle(), false);

				DatabaseHelper helper = OpenHelperManager.getHelper(mContext, DatabaseHelper.class);
				// With ORMLite's createOrUpdate, an existing row with the same id is updated
				// rather than duplicated.
				helper.getAlimentComprarDao().createOrUpdate(alimentComprar);

				mBinding.layoutBottom.setSelected(true);
			}
		}
	};

	private void checkSelected() {
		// The food may not exist in the database: then there is nothing to add to the list
		if (aliment == null) {
			mBinding.layoutBottom.setVisibility(View.GONE);
			return;
		}
		AlimentComprar ac = AlimentComprarHelper.getAlimentComprar(mContext, aliment
				.getIdAliment());
		// The selected state mirrors whether the food already has a shopping-list row, and it in
		// turn decides the label shown.
		mBinding.layoutBottom.setSelected(ac != null);

		mBinding.tvAfegirAliment.setText(getString(mBinding.layoutBottom.isSelected() ? R.string.llistaCompra_added_to_cart : R.string.llistaCompra_add_to_cart));
	}

}
