/*
 * Shows the list of menu categories for the current language and Settings, fetches it through
 * DataManagerPukono, and opens MenusActivity when a row is tapped. onResume either reuses the
 * loaded rows or calls downloadData. downloadData snapshots the language and Settings, raises a
 * loading indicator, and requests the categories filtered by the isPredialisi, isDialisi and
 * isHipertensio flags. Both listener callbacks end in showCatsMenus, which hides the indicator,
 * fills the list or shows the empty text, and clears isUpdating. Because downloadData and
 * showCatsMenus share isUpdating, a second request cannot start while one is pending.
 */
package com.alletia.pukonodroid;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alletia.pukonodroid.adapters.CatsMenusAdapter;
import com.alletia.pukonodroid.classes.FontsHelper;
import com.alletia.pukonodroid.classes.Preferences;
import com.alletia.pukonodroid.database.CatMenuHelper;
import com.alletia.pukonodroid.database.SettingsHelper;
import com.alletia.pukonodroid.datamanager.DataManagerPukono;
import com.alletia.pukonodroid.datamanager.SDataManagerListener;
import com.alletia.pukonodroid.models.CatMenu;
import com.alletia.pukonodroid.models.CatMenuListResult;
import com.alletia.pukonodroid.models.Settings;
import com.alletia.pukonodroid.objects.PukonoFragment;
import com.alletia.sutils.classes.SNetworkUtils;

import java.util.ArrayList;

public class CatsMenusFragment extends PukonoFragment {

    /**
     * Set by downloadData before a request and cleared only at the end of showCatsMenus; while it
     * is true, further downloadData calls return without requesting anything.
     */
    private boolean isUpdating = false;

    private View view;
    private ArrayList<CatMenu> arrayCatsMenus;
    private CatsMenusAdapter adapter;
    private DataManagerPukono dataManager;
    private TextView textviewNoElements,textviewDownloading,textviewUpdating;
    private ListView listCatsMenus;
    private RelativeLayout layoutDownloading,layoutUpdating;

    /**
     * Together with lastSettings, this is the snapshot taken by downloadData; onResume compares
     * both with the current values to decide whether to refetch.
     */
    private String activityLanguage;
    private Settings lastSettings;

    //------Init
    public static CatsMenusFragment newInstance() {
        return new CatsMenusFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cats_menus, container, false);

        // The manager is created only when absent, so a rebuilt view reuses the one held by this
        // fragment instance.
        if (dataManager == null)
            dataManager = new DataManagerPukono(mContext);

        initControls();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        Settings newSettings = SettingsHelper.getSettings(mContext);

        //reuse the loaded list unless the language or the settings changed
        if (arrayCatsMenus != null && arrayCatsMenus.size() != 0) {
            // The language and all eight flags must match the last snapshot, so activityLanguage
            // and lastSettings must be non-null here. For example, switching isK alone from false
            // to true fails the test and triggers a quiet refresh.
            if (activityLanguage.equalsIgnoreCase(Preferences.getLang(mContext)) &&
                    lastSettings.isDialisi() == newSettings.isDialisi() &&
                    lastSettings.isHipertensio() == newSettings.isHipertensio() &&
                    lastSettings.isInsufRenal() == newSettings.isInsufRenal() &&
                    lastSettings.isK() == newSettings.isK() &&
                    lastSettings.isNa() == newSettings.isNa() &&
                    lastSettings.isP() == newSettings.isP() &&
                    lastSettings.isPacient() == newSettings.isPacient() &&
                    lastSettings.isPredialisi() == newSettings.isPredialisi()
                    ) {
                showCatsMenus();
            } else {
                // Existing rows stay on screen while the small animated updating banner plays.
                downloadData(false);
            }
        }
        else {
            // Nothing is loaded yet, so the full downloading layout is used instead of the banner.
            downloadData(true);
        }
    }

    //------Controls
    public void actionMenuRefresh() {
        // A manual refresh uses the banner rather than the downloading layout, and it is ignored
        // while a request is pending.
        downloadData(false);
    }

    public void actionMenuFavs() {
        Intent favsIntent = new Intent(mContext, MenusFavoritsActivity.class);
        startActivity(favsIntent);
    }

    /**
     * showDownloading picks the full downloading layout (true) or the animated updating banner
     * (false); the empty text is hidden in both cases so it never appears beside an indicator.
     */
    private void showLayoutUpdating(boolean showDownloading) {
        textviewNoElements.setVisibility(View.GONE);

        if (showDownloading) {
            layoutDownloading.setVisibility(View.VISIBLE);
        } else {
            layoutUpdating.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.view_show_anim);
            layoutUpdating.startAnimation(animation);
        }
    }

    /**
     * Only one indicator is hidden per call, and the banner is checked first. The banner becomes
     * GONE only in onAnimationEnd, so the fade-out plays before it disappears.
     */
    private void hideLayoutUpdating() {
        if (layoutUpdating.getVisibility() != View.GONE) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.view_hide_anim);
            animation.setAnimationListener(new Animation.AnimationListener() {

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
            layoutUpdating.startAnimation(animation);
        }
        else if (layoutDownloading.getVisibility() != View.GONE){
            layoutDownloading.setVisibility(View.GONE);
        }
    }

    //------Ui
    private void initControls() {


        layoutUpdating = view.findViewById(R.id.layoutUpdating);
        listCatsMenus = view.findViewById(R.id.listCatMenus);

        textviewNoElements = view.findViewById(R.id.textviewNoElements);
        textviewNoElements.setTypeface(FontsHelper.getInstance(mContext).proximaNovaRegular);

        layoutDownloading = view.findViewById(R.id.layoutDownloading);
        textviewDownloading = view.findViewById(R.id.textviewDownloading);
        textviewUpdating = view.findViewById(R.id.textviewUpdating);
        textviewUpdating.setTypeface(FontsHelper.getInstance(mContext).proximaNovaRegular);
        textviewDownloading.setTypeface(FontsHelper.getInstance(mContext).proximaNovaRegular);

        // On tablets the three status texts grow by 1.25 from their current pixel size, e.g. 16px
        // becomes 20px; COMPLEX_UNIT_PX is needed because getTextSize returns pixels.
        if (mResources.getBoolean(R.bool.isTablet)) {
            textviewDownloading.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textviewDownloading.getTextSize() * 1.25));
            textviewNoElements.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textviewNoElements.getTextSize() *1.25));
            textviewUpdating.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textviewUpdating.getTextSize()*1.25));
        }
    }

    private void downloadData(boolean showDownloading) {

        // The snapshot is taken before the connectivity check, so it is updated even when offline
        // and no request is made.
        activityLanguage = Preferences.getLang(mContext);
        lastSettings = SettingsHelper.getSettings(mContext);

        // With no connection, nothing is shown or requested and isUpdating keeps its value.
        if (SNetworkUtils.isInternetConnectionAvailable(mContext)) {

            if (isUpdating)
                return;

            isUpdating = true;
            showLayoutUpdating(showDownloading);
            // When no Settings are stored, no request is made; showCatsMenus then hides the
            // indicator, releases isUpdating and shows whatever rows are already held.
            if(lastSettings == null) {
                showCatsMenus();
                return;
            }

            // Only three of the eight flags are sent; the other five matter only to the comparison
            // in onResume.
            dataManager.getCatsMenus(Preferences.getLang(mContext),
                    lastSettings.isPredialisi(),
                    lastSettings.isDialisi(),
                    lastSettings.isHipertensio(),
                    new SDataManagerListener() {
                        @Override
                        public void onCompletion(Object obj) {
                            CatMenuListResult catsMenus = (CatMenuListResult) obj;

                            if (catsMenus != null) {
                                // The held list is refilled in place rather than replaced, so it
                                // stays the same object that was passed to CatsMenusAdapter; a
                                // null result leaves the old rows untouched.
                                if (arrayCatsMenus != null) {
                                    arrayCatsMenus.clear();
                                    arrayCatsMenus.addAll(catsMenus.getArrayCats());
                                } else {
                                    arrayCatsMenus = catsMenus.getArrayCats();
                                }
                            }

                            showCatsMenus();
                        }

                        @Override
                        public void onError(Object obj) {
                            CatMenuListResult catsMenus = (CatMenuListResult) obj;

                            // An error result is used only when its status is KO and its message
                            // is non-empty; otherwise the current rows are kept. showCatsMenus
                            // runs either way so the indicator is hidden and isUpdating cleared.
                            if (catsMenus != null && catsMenus.getStrResult().equalsIgnoreCase("KO") && !catsMenus.getStrMsg().equals("")) {
                                if (arrayCatsMenus != null) {
                                    arrayCatsMenus.clear();
                                    arrayCatsMenus.addAll(catsMenus.getArrayCats());
                                } else {
                                    arrayCatsMenus = catsMenus.getArrayCats();
                                }
                            }

                            showCatsMenus();
                        }
                    }
            );
        }
    }

    public void showAllCatsMenusAfterSearching() {
        // Replaces the held reference with rows read through CatMenuHelper, with no network
        // request.
        arrayCatsMenus = CatMenuHelper.getCatMenus(mContext);
        showCatsMenus();
    }

    public void showCatsMenus() {
        hideLayoutUpdating();

        if (arrayCatsMenus != null && arrayCatsMenus.size() != 0) {
            textviewNoElements.setVisibility(View.GONE);

            listCatsMenus.setVisibility(View.VISIBLE);
            // The adapter is built once and refilled on later calls, but it is reattached to the
            // list together with the click listener on every call.
            if (adapter == null)
                adapter = new CatsMenusAdapter(mContext, R.id.listCats, arrayCatsMenus);
            else
                adapter.refill(arrayCatsMenus);
            listCatsMenus.setAdapter(adapter);
            listCatsMenus.setOnItemClickListener(onItemClickListener);


        } else {
            textviewNoElements.setVisibility(View.VISIBLE);
            listCatsMenus.setVisibility(View.GONE);

        }

        // Clearing the flag here, after both the success and the error paths, is what lets the
        // next downloadData run.
        isUpdating = false;
    }

    //-------------------------------------------------------------- OnItemClickListener
    //-----OnItemClickListener
    public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            // position indexes arrayCatsMenus directly, so this list must be the one the adapter
            // shows; the chosen category's id goes to MenusActivity under the key id_cats_menus.
            CatMenu catMenu = arrayCatsMenus.get(position);

            Intent menusIntent = new Intent(mContext, MenusActivity.class);
            menusIntent.putExtra("id_cats_menus", catMenu.getIdCatMenu());

            startActivity(menusIntent);
        }
    };
}
