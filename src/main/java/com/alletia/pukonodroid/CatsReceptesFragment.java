/*
 * Shows recipe categories for one of two sections, chosen with two buttons tagged "1" and "2", and
 * opens ReceptesActivity when a row is tapped. downloadData sends the section type, the language
 * and three Settings flags to DataManagerPukono. After either callback, showOrderedCatsReceptes
 * rereads arrayCats through CatReceptaHelper for the selected type and showCatsReceptes renders
 * it. onResume reuses the rows unless the language or a Settings flag has changed. isUpdating
 * keeps requests from overlapping, and isFundacioAliciaSelected keeps the chosen section when the
 * view is rebuilt.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alletia.pukonodroid.adapters.CatReceptesAdapter;
import com.alletia.pukonodroid.classes.FontsHelper;
import com.alletia.pukonodroid.classes.Preferences;
import com.alletia.pukonodroid.database.CatReceptaHelper;
import com.alletia.pukonodroid.database.SettingsHelper;
import com.alletia.pukonodroid.datamanager.DataManagerPukono;
import com.alletia.pukonodroid.datamanager.SDataManagerListener;
import com.alletia.pukonodroid.models.CatRecepta;
import com.alletia.pukonodroid.models.CatReceptaListResult;
import com.alletia.pukonodroid.models.Settings;
import com.alletia.pukonodroid.objects.PukonoErrorDialog;
import com.alletia.pukonodroid.objects.PukonoFragment;
import com.alletia.sutils.classes.SNetworkUtils;
import com.alletia.sutils.classes.SUtils;

import java.util.ArrayList;

public class CatsReceptesFragment extends PukonoFragment {

    /**
     * Set by downloadData once a request is about to start and cleared at the end of
     * showCatsReceptes; while it is true, further downloadData calls return early.
     */
    private boolean isUpdating = false;
    /**
     * Records whether the request in flight is for type "1".
     */
    private boolean downloadingFundacioAlicia = false;
    /**
     * Remembers which section button is selected; it lives on the fragment, so onCreateView can
     * restore the selection when the view is recreated.
     */
    private boolean isFundacioAliciaSelected = false;

    private DataManagerPukono dataManager;
    private ArrayList<CatRecepta> arrayCats;
    private CatReceptesAdapter adapter;

    /**
     * Settings snapshot from the last request that was actually made; checkSettingsChanged
     * compares against it.
     */
    private Settings lastSettings;
    /**
     * Language captured by every downloadData call, whether online or not; onResume compares it
     * with the current preference.
     */
    private String activityLanguage;

    private View view;
    private RelativeLayout layoutUpdating, layoutDownloading, layoutBottom;

    private LinearLayout layoutBottomSelector;
    private ListView listCats;
    private TextView textviewNoElements, textviewDownloading, textviewUpdating,txtBottom;
    private Button btnFundacioAlicia, btnUsuaris;

    //------Init
    public static CatsReceptesFragment newInstance() {
        return new CatsReceptesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cats_receptes, container, false);

        // The manager is created only when absent, so a rebuilt view reuses the one held by this
        // fragment instance.
        if (dataManager == null)
            dataManager = new DataManagerPukono(mContext);

        initControls();

        //restore the selected section
        if (!isFundacioAliciaSelected) {
            btnUsuaris.setSelected(true);
            isFundacioAliciaSelected = false;

        } else {
            btnFundacioAlicia.setSelected(true);
            isFundacioAliciaSelected = true;
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        //retrieve new recepta from DB
        if (arrayCats != null && arrayCats.size() != 0) {

            // The rows are reused only when the language matches and no flag changed; even then,
            // showOrderedCatsReceptes rereads the stored categories for the selected type, without
            // a request. activityLanguage and lastSettings must be non-null at this point.
            if (activityLanguage.equalsIgnoreCase(Preferences.getLang(mContext)) && !checkSettingsChanged())
                showOrderedCatsReceptes();
            else
                downloadData(false);
        } else {
            // Nothing is loaded yet, so the full downloading layout is shown instead of the
            // banner.
            downloadData(true);
        }
    }

    //------Controls

    public void actionMenuRefresh() {
        // A manual refresh uses the animated banner and is ignored while a request is pending.
        downloadData(false);
    }

    public void actionMenuAdd() {
        // Builds a multi-line body from localized strings, with one "- " line per item to include,
        // and hands it with a single recipient to SUtils.showMail.
        ArrayList<String> to = new ArrayList<String>();
        to.add("recipes@mail.example");
        String messageToShow = getString(R.string.send_us_your_receipt) + " \n" + getString(R.string.remember_you_must_specify_next) + "\n" + "- " + getString(R.string.IngredientsOnly) + "\n- " + getString(R.string.passosPerALelaboracio) + "\n- " + getString(R.string.qualsevolInfoRelevant) + "\n" + getString(R.string.desitjesAdjuntarImatgeOVideo);
        SUtils.showMail(mContext, to, null, null, "", messageToShow);
    }

    public void actionMenuFavs() {
        Intent favsIntent = new Intent(mContext, ReceptesFavoritsActivity.class);
        startActivity(favsIntent);
    }

    /**
     * Checks whether the held rows belong to the selected section by comparing the first row's
     * type id with the numeric tag of the selected button. For example, a first idType of 2 with
     * btnUsuaris (tag "2") selected gives true. A null or empty list gives false. The tags set in
     * initControls are required, since parseInt fails on a missing tag.
     */
    private boolean updatingCurrentSection() {
        if (arrayCats != null && arrayCats.size() > 0) {
            CatRecepta cat = arrayCats.get(0);

            if (cat.getIdType() == Integer.parseInt((String) btnFundacioAlicia.getTag()) && btnFundacioAlicia.isSelected())
                return true;
            else if (cat.getIdType() == Integer.parseInt((String) btnUsuaris.getTag()) && btnUsuaris.isSelected())
                return true;
        }

        return false;
    }

    private void showLayoutUpdating(boolean showDownloading) {

        // Rows of the section being refreshed stay visible under the indicator; rows that belong
        // to the other section are hidden so they do not appear under the new selection.
        if (updatingCurrentSection())
            listCats.setVisibility(View.VISIBLE);
        else
            listCats.setVisibility(View.GONE);

        textviewNoElements.setVisibility(View.GONE);
        // true shows the full downloading layout; false shows the banner with its show animation.
        if (showDownloading) {
            layoutDownloading.setVisibility(View.VISIBLE);
        } else {
            layoutUpdating.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.view_show_anim);
            layoutUpdating.startAnimation(animation);
        }
    }

    /**
     * Only one indicator is hidden per call, banner first; the banner is set to GONE only in
     * onAnimationEnd so the hide animation can play.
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
        } else if (layoutDownloading.getVisibility() != View.GONE) {
            layoutDownloading.setVisibility(View.GONE);
        }
    }
    //------Ui
    private void initControls() {

        layoutUpdating = view.findViewById(R.id.layoutUpdating);
        listCats = view.findViewById(R.id.listCats);

        textviewNoElements = view.findViewById(R.id.textviewNoElements);
        textviewNoElements.setTypeface(FontsHelper.getInstance(mContext).proximaNovaRegular);

        btnFundacioAlicia = view.findViewById(R.id.btnFundacioAlicia);
        btnUsuaris = view.findViewById(R.id.btnUsuaris);
        btnFundacioAlicia.setOnClickListener(onBtnFundacioAliciaClick);
        btnUsuaris.setOnClickListener(onBtnUsuarisClick);
        btnFundacioAlicia.setTypeface(FontsHelper.getInstance(mContext).proximaNovaBold);
        btnUsuaris.setTypeface(FontsHelper.getInstance(mContext).proximaNovaBold);
        // These tags are the section type ids that updatingCurrentSection parses, and they match
        // the values getType returns.
        btnFundacioAlicia.setTag("1");
        btnUsuaris.setTag("2");

        layoutDownloading = view.findViewById(R.id.layoutDownloading);
        textviewDownloading = view.findViewById(R.id.textviewDownloading);
        textviewUpdating = view.findViewById(R.id.textviewUpdating);
        textviewUpdating.setTypeface(FontsHelper.getInstance(mContext).proximaNovaRegular);
        textviewDownloading.setTypeface(FontsHelper.getInstance(mContext).proximaNovaRegular);

        // On tablets the status texts grow by 1.25 from their pixel size, e.g. 16px becomes 20px;
        // COMPLEX_UNIT_PX matches the pixels returned by getTextSize.
        if (mResources.getBoolean(R.bool.isTablet)) {
            textviewDownloading.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textviewDownloading.getTextSize() * 1.25));
            textviewNoElements.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textviewNoElements.getTextSize() *1.25));
            textviewUpdating.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textviewUpdating.getTextSize()*1.25));
        }

        layoutBottom = view.findViewById(R.id.layoutBottom);
        txtBottom = view.findViewById(R.id.txtBottom);
        txtBottom.setTypeface(FontsHelper.getInstance(mContext).proximaNovaBold);
        // Tapping the bottom bar does the same as the add menu action.
        layoutBottom.setOnClickListener(view -> actionMenuAdd());

        layoutBottomSelector = view.findViewById(R.id.layoutBottomSelector);
    }

    /**
     * Returns "1" only when btnFundacioAlicia is selected; every other state, including neither
     * button selected, yields "2".
     */
    private String getType() {
        String type = "2";
        if (btnFundacioAlicia.isSelected())
            type = "1";

        return type;
    }

    /**
     * True if any of the eight flags differs from the snapshot taken in downloadData.
     * lastSettings must be non-null.
     */
    private boolean checkSettingsChanged() {

        Settings newSettings = SettingsHelper.getSettings(mContext);

        return lastSettings.isDialisi() != newSettings.isDialisi() ||
                lastSettings.isHipertensio() != newSettings.isHipertensio() ||
                lastSettings.isInsufRenal() != newSettings.isInsufRenal() ||
                lastSettings.isK() != newSettings.isK() ||
                lastSettings.isNa() != newSettings.isNa() ||
                lastSettings.isP() != newSettings.isP() ||
                lastSettings.isPacient() != newSettings.isPacient() ||
                lastSettings.isPredialisi() != newSettings.isPredialisi();
    }

    private void downloadData(boolean showDownloading) {
        // The language is captured even when offline. lastSettings is refreshed only when a
        // request is actually made.
        activityLanguage = Preferences.getLang(mContext);
        // When offline, a PukonoErrorDialog is constructed instead and the list, the indicators
        // and isUpdating are left unchanged.
        if (SNetworkUtils.isInternetConnectionAvailable(mContext)) {

            if (isUpdating)
                return;

            isUpdating = true;

            showLayoutUpdating(showDownloading);
            // lastSettings is refreshed only after the isUpdating guard, so a skipped or offline
            // call leaves the previous snapshot for onResume to compare against.
            lastSettings = SettingsHelper.getSettings(mContext);
            if (lastSettings == null) return;
            String type = getType();

            // The type is read from the buttons once, here, and the same value is sent with the
            // request.
            if(type.equalsIgnoreCase("1"))downloadingFundacioAlicia=true;
            else
                downloadingFundacioAlicia=false;

            // Only three of the eight flags are sent, along with the section type; the other five
            // matter only to checkSettingsChanged.
            dataManager.getCatsReceptes(Preferences.getLang(mContext), lastSettings.isPredialisi(), lastSettings.isDialisi(), lastSettings.isHipertensio(), type,
                    new SDataManagerListener() {
                        @Override
                        public void onCompletion(Object obj) {
                            CatReceptaListResult catsReceptes = (CatReceptaListResult) obj;

                            if (catsReceptes != null) {
                                // The held list is refilled in place when it exists; a null result
                                // leaves the old rows as they are.
                                if (arrayCats != null) {
                                    arrayCats.clear();
                                    arrayCats.addAll(catsReceptes.getArrayCats());
                                } else {
                                    arrayCats = catsReceptes.getArrayCats();
                                }
                            }

                            // The rows shown are reread through CatReceptaHelper for the type
                            // selected at this moment, and that replaces the reference filled just
                            // above.
                            showOrderedCatsReceptes();
                        }

                        @Override
                        public void onError(Object obj) {

                            CatReceptaListResult catsReceptes = (CatReceptaListResult) obj;

                            // An error result is copied only when its status is KO and its message
                            // is non-empty; in every case the stored categories are then reread,
                            // the indicator hidden and isUpdating cleared.
                            if (catsReceptes != null && catsReceptes.getStrResult().equalsIgnoreCase("KO") && !catsReceptes.getStrMsg().equals("")) {
                                if (arrayCats != null) {
                                    arrayCats.clear();
                                    arrayCats.addAll(catsReceptes.getArrayCats());
                                } else {
                                    arrayCats = catsReceptes.getArrayCats();
                                }
                            }

                            showOrderedCatsReceptes();

                        }
                    });
        }
        else
            new PukonoErrorDialog((getActivity()));
    }

    public void showOrderedCatsReceptes() {
        // getType is evaluated at display time, so the rows match the button selected now, even if
        // it changed while the request was pending.
        arrayCats = CatReceptaHelper.getCatsReceptes(mContext, getType());
        showCatsReceptes();
    }

    private void showCatsReceptes() {
        hideLayoutUpdating();

        if (arrayCats != null && arrayCats.size() != 0) {
            textviewNoElements.setVisibility(View.GONE);

            listCats.setVisibility(View.VISIBLE);

            // A new adapter is built on every call instead of refilling an old one, and the list
            // view is rebound to it together with the click listener.
            adapter = new CatReceptesAdapter(mContext, R.id.listCats, arrayCats);
            listCats.setAdapter(adapter);
            listCats.setOnItemClickListener(onItemClickListener);

        } else {
            textviewNoElements.setVisibility(View.VISIBLE);
            listCats.setVisibility(View.GONE);
        }

        // Clearing the flag here, on both callback paths, is what allows the next downloadData to
        // proceed.
        isUpdating = false;
    }

    //------Button listeners
    View.OnClickListener onBtnFundacioAliciaClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            btnFundacioAliciaClicked();
        }
    };

    /**
     * Marks this section as selected on both buttons and in the remembered flag, then downloads
     * with the full layout; if a request is pending, downloadData returns and no fetch for this
     * section starts.
     */
    private void btnFundacioAliciaClicked() {

        btnFundacioAlicia.setSelected(true);
        btnUsuaris.setSelected(false);
        isFundacioAliciaSelected = true;

        downloadData(true);
    }

    View.OnClickListener onBtnUsuarisClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            btnUsuarisClicked();

        }
    };

    /**
     * Mirror of btnFundacioAliciaClicked for the section tagged "2".
     */
    private void btnUsuarisClicked() {

        btnFundacioAlicia.setSelected(false);
        btnUsuaris.setSelected(true);
        isFundacioAliciaSelected = false;

        downloadData(true);
    }

    //-------------------------------------------------------------- OnItemClickListener
    //-----OnItemClickListener
    public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            // position indexes arrayCats directly; the chosen category's id goes to
            // ReceptesActivity under the key id_cat_receptes.
            CatRecepta catRecepta = arrayCats.get(position);

            Intent receptesIntent = new Intent(mContext, ReceptesActivity.class);
            receptesIntent.putExtra("id_cat_receptes", catRecepta.getIdCatRecepta());

            startActivity(receptesIntent);
        }
    };

}
