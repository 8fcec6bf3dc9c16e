/*
 * Shows the detail screen of one menu. On creation it reads the menu and category ids from the
 * intent extras and downloads the menu detail through DataManagerPukono; the callback stores the
 * result and fills the title, a spinner of meals and a list of the chosen meal's courses with
 * their recipes and foods, all read from the local database helpers. The isUpdating flag is shared
 * by downloadData, both callbacks and loadCourses. Two overlays, a full-screen one for the first
 * load and an animated one for a refresh, cover the screen until a callback or loadCourses hides
 * them. Picking a meal rebuilds the list, a recipe row opens ReceptaDetallActivity, the star
 * toggles the favourite through MenuHelper, and the PDF icon opens the menu's PDF URL in an
 * external viewer.
 */
package com.alletia.pukonodroid;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alletia.pukonodroid.adapters.MealCartesAdapter;
import com.alletia.pukonodroid.adapters.MealsAdapter;
import com.alletia.pukonodroid.classes.FontsHelper;
import com.alletia.pukonodroid.classes.Preferences;
import com.alletia.pukonodroid.database.AlimentMenuHelper;
import com.alletia.pukonodroid.database.CourseHelper;
import com.alletia.pukonodroid.database.MealHelper;
import com.alletia.pukonodroid.database.MenuHelper;
import com.alletia.pukonodroid.database.ReceptaHelper;
import com.alletia.pukonodroid.database.SettingsHelper;
import com.alletia.pukonodroid.datamanager.DataManagerPukono;
import com.alletia.pukonodroid.datamanager.SDataManagerListener;
import com.alletia.pukonodroid.models.AlimentMenu;
import com.alletia.pukonodroid.models.Course;
import com.alletia.pukonodroid.models.MealCarte;
import com.alletia.pukonodroid.models.MenuPlats;
import com.alletia.pukonodroid.models.Recepta;
import com.alletia.pukonodroid.objects.PukonoActivity;
import com.alletia.sutils.classes.SNetworkUtils;

import java.util.ArrayList;

public class MenuDetallActivity extends PukonoActivity {

	/**
	 * Created once in onCreate and used by downloadData to fetch the menu detail.
	 */
	private DataManagerPukono dataManager;

	/**
	 * Ids from the intent extras. Each is set to -1 when the bundle lacks its key, and is then
	 * sent as-is to the server or the favourites table.
	 */
	private int idMenu;
	private int idCat;

	/**
	 * Spinner position of the selected meal, reset to 0 in initControls. A refresh uses it to
	 * rebuild the course list for the same meal.
	 */
	private int currentPosition;
	private int actionBarHeight;

	/**
	 * True while a download is in flight. It is cleared by either callback, by loadCourses, or by
	 * the early return when no settings are stored.
	 */
	private boolean isUpdating = false;

	private RelativeLayout layoutDownloading;
	private RelativeLayout layoutUpdating;
	private LinearLayout layoutContent;
	private RelativeLayout layoutMeal;
	private ScrollView scrollview;
	private ImageView imgFavorite;
	private TextView txtTitleMenu;
	private TextView txtMealSelection;
	private Spinner spinnerMeal;
	private ListView listMealCartes;
	private ImageView imgPdf;

	/**
	 * Last menu detail the server accepted: an OK answer, or a KO answer that carries a message.
	 * It stays null until the first callback stores one, and loadMenu does nothing while it is
	 * null.
	 */
	private MenuPlats menuPlats;
	private MealsAdapter mealsAdapter;
	private MealCartesAdapter mealCartesAdapter;
	/**
	 * Rows that the course list shows. The click listener indexes this list by row position, so it
	 * must be the same list given to the current adapter.
	 */
	private ArrayList<MealCarte> arrayMealCartes;



	/* *******************************************************************************************
	 * Events
	 ******************************************************************************************* */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The overlay feature is requested before setContentView, because a window feature cannot
		// be requested once content is set. This lets the layout draw under the transparent action
		// bar set up in initActionBar.
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		}
		setContentView(R.layout.activity_menu_detall);

		if (dataManager == null) {
			dataManager = new DataManagerPukono(mContext);
		}

		// bundle
		Bundle bundle;
		bundle = getIntent().getExtras();
		// Without extras, both ids keep their default of 0, not -1.
		if (bundle != null) {
			if (bundle.containsKey("id_menu")) {
				idMenu = bundle.getInt("id_menu");
			} else {
				idMenu = -1;
			}

			if (bundle.containsKey("id_cats_menus")) {
				idCat = bundle.getInt("id_cats_menus");
			} else {
				idCat = -1;
			}
		}

		initActionBar();
		initControls();

		// The PDF icon stays disabled until a callback stores a menu whose PDF URL is non-empty.
		imgPdf.setEnabled(false);

		// A null menu starts the first download with the full-screen overlay (init true).
		// Otherwise only the course list for the saved position is rebuilt.
		if (menuPlats == null) {
			downloadData(true);
		} else {
			loadCourses(currentPosition);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// This replaces the transparent action bar background from initActionBar with the screen's
		// own colour each time the activity resumes.
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.menu_detall_actionbar_background)));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_menu_detall_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			case R.id.action_menu_detall_refresh:
				// refresh
				if (internet()) {
					downloadData(false);
				}
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	private View.OnClickListener onClickFavorite = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The star drawables are swapped so that they match setFavoriteIcon:
			// icon_star_white_on_receptes means favourite, icon_star_on means not favourite. The
			// local model flag is updated along with the stored favourite.
			if (menuPlats.isFav()) {
				MenuHelper.removeFavorit(mContext, idMenu, idCat);
				menuPlats.setFav(false);
				imgFavorite.setImageDrawable(getResources().getDrawable(R.drawable.icon_star_on));
			} else {
				MenuHelper.addFavorit(mContext, idMenu, idCat);
				imgFavorite.setImageDrawable(getResources().getDrawable(R.drawable.icon_star_white_on_receptes));
				menuPlats.setFav(true);
			}
		}
	};

	private AdapterView.OnItemSelectedListener onMealSelected = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The list is rebuilt from the new position first, and the position is then saved, so
			// a later refresh reloads the same meal.
			loadCourses(position);
			currentPosition = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	private AdapterView.OnItemClickListener onMealCarteClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The row type comes from coursesToMealCarte: 1 is a course header, 2 a recipe, 3 a
			// food. Only recipe rows react, opening the recipe detail with the row's object id.
			switch (arrayMealCartes.get(position).getIdType()) {
				case 1:
					break;

				case 2:
					Intent i = new Intent(mContext, ReceptaDetallActivity.class);
					i.putExtra("id_recepta", arrayMealCartes.get(position).getIdObject());
					mContext.startActivity(i);
					break;

				case 3:
					break;
			}
		}
	};

	private View.OnClickListener onClickPdf = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (menuPlats != null) {
				Log.d("menuplats", ": " + menuPlats.toString());
				if (menuPlats.getStrUrlPdf() != null && !menuPlats.getStrUrlPdf().isEmpty()) {
					// The overlay covers the screen while the viewer is started, on the UI thread.
					// openPdf hides it again, and so does the catch block on failure.
					findViewById(R.id.layoutDownloading).setVisibility(View.VISIBLE);

					// The viewer is started inside the posted block. An exception from it is
					// printed and the overlay is hidden again.
					runOnUiThread(() -> {
						try {
							openPdf(menuPlats.getStrUrlPdf());
						} catch (Exception e) {
							e.printStackTrace();
							findViewById(R.id.layoutDownloading).setVisibility(View.GONE);
						}
					});

				} else {
					Log.d("Pukono", "PDF not found");
				}
			}
		}
	};



	/* *******************************************************************************************
	 * Private functions
	 ******************************************************************************************* */

	private void initControls() {
		// Every new screen starts on the first meal.
		currentPosition = 0;

		// layouts
		layoutDownloading = findViewById(R.id.layoutDownloading);
		layoutUpdating = findViewById(R.id.layoutUpdating);
		TextView textDownloading = layoutDownloading.findViewById(R.id.textviewDownloading);
		layoutContent = findViewById(R.id.layoutContent);
		scrollview = findViewById(R.id.scrollview);

		// controls
		imgFavorite = findViewById(R.id.imgFavorite);
		txtTitleMenu = findViewById(R.id.txtTitleMenu);

		layoutMeal = findViewById(R.id.layoutMeal);
		txtMealSelection = findViewById(R.id.txtMealSelection);
		spinnerMeal = findViewById(R.id.spinnerMeal);
		listMealCartes = findViewById(R.id.listMealCartes);

		txtTitleMenu.setTypeface(FontsHelper.getInstance(mContext).gothamMedium);
		txtMealSelection.setTypeface(FontsHelper.getInstance(mContext).gothamMedium);

		if (mResources.getBoolean(R.bool.isTablet)) {
			// getTextSize() is in pixels, so the new size is set in pixels too
			textDownloading.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textDownloading.getTextSize() * 1.25));
		}

		imgPdf = findViewById(R.id.imgPdf);
		imgPdf.setOnClickListener(onClickPdf);
	}

	/**
	 * init true shows the full-screen downloading layout with no animation. false shows the
	 * updating layout with the show animation.
	 */
	private void showLayoutUpdating(boolean init) {
		if (init) {
			layoutDownloading.setVisibility(View.VISIBLE);
		} else {
			layoutUpdating.setVisibility(View.VISIBLE);
			layoutUpdating.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.view_show_anim));
		}
	}

	/**
	 * If the updating layout is visible, it is animated out and set to GONE only when the
	 * animation ends. Otherwise the downloading layout is hidden at once. When both are showing,
	 * only the updating layout is hidden here.
	 */
	private void hideLayoutUpdating() {
		if (layoutUpdating.getVisibility() != View.GONE) {
			Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.view_hide_anim);
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					layoutUpdating.setVisibility(View.GONE);
				}
			});
			layoutUpdating.startAnimation(anim);
		} else if (layoutDownloading.getVisibility() != View.GONE) {
			layoutDownloading.setVisibility(View.GONE);
		}
	}

	private void loadMenu() {
		if (menuPlats != null) {
			// title
			if (menuPlats.getStrTitle() != null && !menuPlats.getStrTitle().equalsIgnoreCase("")) {
				txtTitleMenu.setText(menuPlats.getStrTitle());
				txtTitleMenu.setVisibility(View.VISIBLE);
				layoutContent.setVisibility(View.VISIBLE);
			} else {
				txtTitleMenu.setVisibility(View.GONE);
				layoutContent.setVisibility(View.INVISIBLE);
			}

			// meals
			loadMeal();

			// favorite
			setFavoriteIcon();
		}
	}

	/**
	 * The spinner is filled from the local meals table for this menu id, not from the downloaded
	 * meal list. That list only decides whether the course list is shown.
	 */
	private void loadMeal() {
		mealsAdapter = new MealsAdapter(this, android.R.layout.simple_spinner_item,
				MealHelper.getMeals(mContext, String.valueOf(menuPlats.getIdMenu())));
		mealsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerMeal.setAdapter(mealsAdapter);
		spinnerMeal.setOnItemSelectedListener(onMealSelected);

		// If the downloaded menu has no meals, the courses are not loaded and the list is hidden.
		// loadCourses is then not run, so it does not hide the overlay here.
		if (menuPlats.getArrayMeals() != null && menuPlats.getArrayMeals().size() != 0) {
			loadCourses(currentPosition);

			listMealCartes.setVisibility(View.VISIBLE);
		} else {
			listMealCartes.setVisibility(View.GONE);
		}
	}

	/**
	 * The position indexes mealsAdapter, so loadMeal must have set the adapter and the position
	 * must be within its items. The meal id at that position selects the courses from the local
	 * database.
	 */
	private void loadCourses(int position) {
		ArrayList<Course> courses = CourseHelper.getCourses(mContext,
				String.valueOf(mealsAdapter.getItem(position).getIdMeal()));

		// A new adapter is built over the new list on every call, so the click listener and the
		// adapter share the same rows.
		arrayMealCartes = coursesToMealCarte(courses);

		mealCartesAdapter = new MealCartesAdapter(this, R.id.listMealCartes, arrayMealCartes);
		listMealCartes.setAdapter(mealCartesAdapter);
		layoutMeal.setVisibility(View.VISIBLE);
		listMealCartes.setVisibility(View.VISIBLE);
		listMealCartes.setOnItemClickListener(onMealCarteClick);

		hideLayoutUpdating();

		// This also clears the flag that downloadData set, ending that download cycle.
		isUpdating = false;
	}

	// Builds a flat list: each course (type 1) followed by its recipes (type 2) and foods (type 3)
	private ArrayList<MealCarte> coursesToMealCarte(ArrayList<Course> courses) {
		// For example, two courses, the first with two recipes and one food and the second with
		// nothing, give five rows: course, recipe, recipe, food, course.
		ArrayList<MealCarte> list = new ArrayList<MealCarte>();
		MealCarte mealCarte;

		// Recipes are read with the course id together with the course's meal id, so a course used
		// in several meals only lists its own entries for this meal.
		for (Course c : courses) {
			mealCarte = new MealCarte(c.getIdCourse(), c.getStrTitle(), 1);
			list.add(mealCarte);

			ArrayList<Recepta> receptes = ReceptaHelper.getReceptesOfCourse(mContext,
					String.valueOf(c.getIdCourse()), String.valueOf(c.getIdMeal()));

			ArrayList<AlimentMenu> aliments = AlimentMenuHelper.getAlimentsOfCourse(mContext,
					String.valueOf(c.getIdCourse()), String.valueOf(c.getIdMeal()));

			// A null or empty result adds nothing, so a course can be a header with no rows under
			// it.
			if (receptes != null && receptes.size() != 0) {
				for (Recepta r : receptes) {
					mealCarte = new MealCarte(r.getIdRecepta(), r.getStrTitle(), 2);
					list.add(mealCarte);
				}
			}

			if (aliments != null && aliments.size() != 0) {
				for (AlimentMenu a : aliments) {
					mealCarte = new MealCarte(a.getIdAlimentMenu(), a.getStrTitle(), 3);
					list.add(mealCarte);
				}
			}
		}

		return list;
	}

	/**
	 * init is true only for the call from onCreate. It picks the overlay and whether the callback
	 * rebuilds the whole screen.
	 */
	private void downloadData(boolean init) {
		if (!SNetworkUtils.isInternetConnectionAvailable(mContext)) return;
		// Only one download runs at a time. The flag is cleared when the answer arrives, so a
		// refresh tapped while a download is running is ignored.
		if (isUpdating) return;
		isUpdating = true;

		showLayoutUpdating(init);

		// With no stored settings, no request is made, and the overlay and flag are reset at once.
		if (SettingsHelper.getSettings(mContext) == null) {
			hideLayoutUpdating();
			isUpdating = false;
			return;
		}

		// The request uses the saved language and the menu id as text. The listener runs loadMenu
		// or loadCourses, which touch views, so the data manager has to call it on the UI thread.
		dataManager.getMenuDetall(Preferences.getLang(mContext), Integer.toString(idMenu), new SDataManagerListener() {

			@Override
			public void onError(Object obj) {

				// A KO result is kept only when it carries a non-empty message. Any other error
				// leaves the previous menu, or null, in place.
				MenuPlats plats = (MenuPlats) obj;

				if (plats != null) {
					if (plats.getStrResult().equalsIgnoreCase("KO")) {
						if (!plats.getStrMsg().equals("")) {
							menuPlats = plats;
							imgPdf.setEnabled(menuPlats.getStrUrlPdf() != null && !menuPlats.getStrUrlPdf().isEmpty());
						}
					}
				}

				// Only the full-screen overlay is hidden directly here. The animated one is hidden
				// by loadCourses, or stays visible if loadMenu returns without loading courses.
				layoutDownloading.setVisibility(View.GONE);
				isUpdating = false;

				// The first load from onCreate (init true), or a refresh of a screen that shows no
				// meals, builds the whole screen through loadMenu. Otherwise a refresh only
				// rebuilds the course list for the meal currently selected in the spinner.
				if (init || mealsAdapter == null || mealsAdapter.isEmpty()) {
					loadMenu();
				} else {
					loadCourses(currentPosition);
				}
			}

			@Override
			public void onCompletion(Object obj) {
				MenuPlats plats = (MenuPlats) obj;

				if (plats != null) {
					// Only an OK result replaces the stored menu. Any other result keeps the menu
					// shown before, and the screen is rebuilt from it.
					if (plats.getStrResult().equalsIgnoreCase("OK")) {
						menuPlats = plats;
						imgPdf.setEnabled(menuPlats.getStrUrlPdf() != null && !menuPlats.getStrUrlPdf().isEmpty());
					}
				}

				layoutDownloading.setVisibility(View.GONE);
				isUpdating = false;

				// As in onError: the first load or an empty spinner rebuilds everything, otherwise
				// only the courses of the current meal are rebuilt.
				if (init || mealsAdapter == null || mealsAdapter.isEmpty()) {
					loadMenu();
				} else {
					loadCourses(currentPosition);
				}
			}
		});
	}

	/**
	 * The favourite listener is attached only here, after a menu exists. This keeps the star from
	 * being clicked while menuPlats is still null.
	 */
	private void setFavoriteIcon() {
		if (menuPlats.isFav()) {
			imgFavorite.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_star_white_on_receptes));
		} else {
			imgFavorite.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_star_on));
		}

		imgFavorite.setOnClickListener(onClickFavorite);
	}

	/**
	 * Shows the back arrow, with no title, over a transparent background. onResume sets the
	 * coloured background later.
	 */
	private void initActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back_full);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		getSupportActionBar().setBackgroundDrawable(
				ContextCompat.getDrawable(mContext, android.R.drawable.screen_background_light_transparent));
	}

	private void openPdf(String url) {
		if (!url.startsWith("http://") && !url.startsWith("https://")){
			url = "http://" + url;
		}

		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

		// The overlay is hidden right after the viewer activity is started, without waiting for it
		// to open.
		findViewById(R.id.layoutDownloading).setVisibility(View.GONE);
	}
}
