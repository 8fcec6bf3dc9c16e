/*
 * Shows the recipes of one recipe category, chosen by an "id_cat_receptes" intent extra, by asking
 * the data manager to fetch them and then listing what the local database holds for that category.
 * onResume either starts a first download or redraws from stored data. downloadData guards against
 * overlapping requests with isUpdating and shows a loading indicator, and both server callbacks
 * end in showOrderedReceptes, which reloads from ReceptaHelper and hands the list to showReceptes.
 * showReceptes hides the indicator, switches between the list and the empty message, and clears
 * isUpdating. Tapping a row opens the detail screen.
 */
package com.alletia.pukonodroid;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alletia.pukonodroid.adapters.ReceptesAdapter;
import com.alletia.pukonodroid.classes.FontsHelper;
import com.alletia.pukonodroid.classes.Preferences;
import com.alletia.pukonodroid.database.CatReceptaHelper;
import com.alletia.pukonodroid.database.ReceptaHelper;
import com.alletia.pukonodroid.database.SettingsHelper;
import com.alletia.pukonodroid.datamanager.DataManagerPukono;
import com.alletia.pukonodroid.datamanager.SDataManagerListener;
import com.alletia.pukonodroid.models.CatRecepta;
import com.alletia.pukonodroid.models.Recepta;
import com.alletia.pukonodroid.models.ReceptesListResult;
import com.alletia.pukonodroid.models.Settings;
import com.alletia.pukonodroid.objects.BannerView;
import com.alletia.pukonodroid.objects.PukonoActivity;
import com.alletia.pukonodroid.objects.PukonoErrorDialog;
import com.alletia.sutils.classes.SNetworkUtils;

import java.util.ArrayList;

public class ReceptesActivity extends PukonoActivity {

    private ListView listReceptes;
    private ArrayList<Recepta> arrayReceptes;

    /**
     * Set while a request is in progress and cleared at the end of showReceptes; downloadData
     * returns early while it is true, so a refresh tap during a download starts nothing.
     */
    private boolean isUpdating = false;
    private ReceptesAdapter adapter;
    private DataManagerPukono dataManager;
    private BannerView bannerView;

    private RelativeLayout layoutUpdating;
    private TextView textviewUpdating;

    private RelativeLayout layoutDownloading;
    private TextView textviewDownloading;

    private TextView textviewNoElements;

    /**
     * Category whose recipes are listed; it stays null when the intent has no "id_cat_receptes"
     * extra, and downloadData then skips the request and goes straight to showReceptes.
     */
    private CatRecepta catRecepta;

    /**
     * onPrepareOptionsMenu runs before each showing of the menu, so this flag keeps the menu
     * resource from being inflated into it more than once.
     */
    private boolean optionsMenuPrepared = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receptes_list);

        // Created here because onResume, which runs right after onCreate, may start a download at
        // once.
        if (dataManager == null) {
            dataManager = new DataManagerPukono(mContext);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("id_cat_receptes")) {
                int catReceptaId = extras.getInt("id_cat_receptes");
                // The category is looked up in the local database by the id passed from the
                // previous screen.
                catRecepta = CatReceptaHelper.getCatRecepta(mContext, catReceptaId);
            } else {
                catRecepta = null;
            }
        }

        initControls();
        initActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null or empty list means nothing has been shown yet, so a first-time download with the
        // full downloading layout runs; otherwise the list is reloaded from the database without a
        // network call.
        if (arrayReceptes == null || arrayReceptes.size() == 0) {
            //Download data
            downloadData(true);
        } else {
            //Already data - show it
            showOrderedReceptes();
        }
    }

    // region MENU
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (!optionsMenuPrepared) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.activity_receptes_list_menu, menu);
            optionsMenuPrepared = true;
            return super.onPrepareOptionsMenu(menu);
        }
        // Later calls keep the items already inflated and report the menu as ready to show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // app icon in action bar clicked; go home
            case android.R.id.home:
                finish();
                return false;
            case R.id.action_receptes_refresh:
                // The manual refresh runs only when the base activity's internet() returns true,
                // and it uses the animated updating banner instead of the full downloading layout.
                if(internet()) {
                    downloadData(false);
                }
                return true;
            case R.id.action_receptes_favs:
                Intent newIntent = new Intent(mContext, ReceptesFavoritsActivity.class);
                startActivity(newIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //endregion

    private void initActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back_full);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(mContext, android.R.drawable.screen_background_light_transparent));
        }
    }

    private void initControls() {

        layoutUpdating = findViewById(R.id.layoutUpdating);
        textviewUpdating = findViewById(R.id.textviewUpdating);
        layoutDownloading = findViewById(R.id.layoutDownloading);
        textviewDownloading = findViewById(R.id.textviewDownloading);
        textviewNoElements = findViewById(R.id.textviewNoElements);

        listReceptes = findViewById(R.id.listReceptes);
        // ListView also shows textviewNoElements on its own when its adapter is missing or empty;
        // showReceptes additionally sets both visibilities directly.
        listReceptes.setEmptyView(textviewNoElements);

        textviewUpdating.setTypeface(FontsHelper.getInstance(mContext).proximaNovaRegular);
        textviewDownloading.setTypeface(FontsHelper.getInstance(mContext).proximaNovaRegular);
        textviewNoElements.setTypeface(FontsHelper.getInstance(mContext).proximaNovaRegular);

        bannerView = findViewById(R.id.bannerView);

        if (mResources.getBoolean(R.bool.isTablet)) {
            // On tablets each label is enlarged to 125% of its current pixel size, e.g. 40 px
            // becomes 50 px; passing COMPLEX_UNIT_PX keeps that computed pixel value from being
            // scaled again.
            textviewDownloading.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textviewDownloading.getTextSize() *1.25));
            textviewNoElements.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textviewNoElements.getTextSize() *1.25));
            textviewUpdating.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textviewUpdating.getTextSize() *1.25));
        }
    }

    /******************************************* ANIMATIONS **********************************************/

    private void showLayoutUpdating(boolean isDownloadingFirstTime) {
        // The empty message is hidden so it does not remain visible with the loading indicator.
        textviewNoElements.setVisibility(View.GONE);
        // A first download shows the downloading layout without animation; a manual refresh
        // animates in the updating banner.
        if(isDownloadingFirstTime) {
            layoutDownloading.setVisibility(View.VISIBLE);
        } else {
            layoutUpdating.setVisibility(View.VISIBLE);
            layoutUpdating.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.view_show_anim));
        }
    }

    private void hideLayoutUpdating() {
        // The indicator that showLayoutUpdating made visible is hidden; the updating banner stays
        // on screen until its hide animation ends and the listener sets it GONE.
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

    /****************************************** DATAMANAGER *********************************************/

    private void downloadData(boolean isDownloadingFirstTime) {
        if (isUpdating) //prevent download data and check if no internet at the same time
            return;

        // Without a connection isUpdating is never set and only the error dialog appears, so a
        // later call can try again.
        if (SNetworkUtils.isInternetConnectionAvailable(mContext)) {
            isUpdating = true;
            showLayoutUpdating(isDownloadingFirstTime);

            Settings settings = SettingsHelper.getSettings(mContext);
            // Both are needed to build the request; if either is missing, showReceptes dismisses
            // the indicator, shows the list currently held, and resets isUpdating.
            if (settings == null || catRecepta == null) {
                showReceptes();
                return;
            }

            // Three boolean flags come from the saved settings, and the category's type and id are
            // sent as strings, e.g. type 2 and category 5 become "2" and "5".
            dataManager.getReceptes(Preferences.getLang(mContext), settings.isPredialisi(), settings.isDialisi(), settings.isHipertensio(), Integer.toString(catRecepta.getIdType()), Integer.toString(catRecepta.getIdCatRecepta()), new SDataManagerListener() {
                @Override
                public void onError(Object result) {
                ReceptesListResult receptesResult = (ReceptesListResult) result;
                // The error dialog appears only for a "KO" result with a non-empty message, and
                // only then are the recipes carried in that result copied into the list.
                if (receptesResult != null && receptesResult.getStrResult().equalsIgnoreCase("KO") && !receptesResult.getStrMsg().equals("")) {
                    new PukonoErrorDialog(ReceptesActivity.this, receptesResult.getStrMsg());

                    // Refilling the existing list in place keeps the same ArrayList object.
                    if (arrayReceptes != null) {
                        arrayReceptes.clear();
                        arrayReceptes.addAll(receptesResult.getArrayReceptes());
                    } else {
                        arrayReceptes = receptesResult.getArrayReceptes();
                    }
                }
                    // Called on every error, so the screen leaves the loading state and shows what
                    // the database holds.
                    showOrderedReceptes();
                }

                @Override
                public void onCompletion(Object result) {
                    ReceptesListResult receptesResult = (ReceptesListResult) result;
                    if (receptesResult != null) {
                        if (arrayReceptes != null) {
                            arrayReceptes.clear();
                            arrayReceptes.addAll(receptesResult.getArrayReceptes());
                        } else {
                            arrayReceptes = receptesResult.getArrayReceptes();
                        }
                    }
                    // Whatever was received, the list finally displayed is the one
                    // showOrderedReceptes reads back from the local database.
                    showOrderedReceptes();
                }
            });
        } else {
            new PukonoErrorDialog(this);
        }
    }

    public void showOrderedReceptes() {
        // Replaces arrayReceptes with the database rows for the current category and type, in the
        // order ReceptaHelper returns them; catRecepta must be set before this runs.
        arrayReceptes = ReceptaHelper.getReceptesOfCategory(mContext, String.valueOf(catRecepta.getIdCatRecepta()), String.valueOf(catRecepta.getIdType()));
        showReceptes();
    }

    private void showReceptes() {
        hideLayoutUpdating();

        if (arrayReceptes == null || arrayReceptes.size() == 0) {
            textviewNoElements.setVisibility(View.VISIBLE);
            listReceptes.setVisibility(View.GONE);
        } else {
            textviewNoElements.setVisibility(View.GONE);
            listReceptes.setVisibility(View.VISIBLE);
            // The adapter is created once and refilled afterwards, while setAdapter and the click
            // listener are applied again each time.
            if (adapter == null) {
                adapter = new ReceptesAdapter(mContext, R.id.listReceptes, arrayReceptes);
            } else {
                adapter.refill(arrayReceptes);
            }

            listReceptes.setAdapter(adapter);
            listReceptes.setOnItemClickListener(onItemClickListener);
        }

        // This is the common end of every path that set the flag, so clearing it here lets
        // downloadData run again.
        isUpdating = false;
    }

    public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes arrayReceptes, the list last passed to the adapter.
            Recepta recepta = arrayReceptes.get(position);

            Intent intent = new Intent(mContext, ReceptaDetallActivity.class);

            // These three extras identify the recipe for ReceptaDetallActivity; the favourites
            // screen sends the same keys.
            intent.putExtra("id_cat_receptes", recepta.getIdCatRecepta());
            intent.putExtra("id_recepta", recepta.getIdRecepta());
            intent.putExtra("idType", recepta.getIdType());

            startActivity(intent);
        }
    };
}
