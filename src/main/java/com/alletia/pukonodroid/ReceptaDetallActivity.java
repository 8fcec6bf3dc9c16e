/*
 * Shows the detail screen for one recipe. It reads the recipe from the local database by the ids
 * in the launching intent. If a description is already stored, the recipe is rendered at once;
 * otherwise it is fetched through DataManagerPukono and rendered from the callback. From the
 * screen the user can toggle the recipe as a favourite, copy its ingredient lines into the
 * shopping list, share it as plain text, open its PDF or video link, and send a one-to-five heart
 * rating to the web service. The fields recepta, score and isUpdating are shared by onCreate, the
 * click listeners and the asynchronous callbacks, and painting the small heart row also writes the
 * score to the database.
 */
package com.alletia.pukonodroid;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.alletia.pukonodroid.classes.FontsHelper;
import com.alletia.pukonodroid.classes.Preferences;
import com.alletia.pukonodroid.classes.PukonoUtils;
import com.alletia.pukonodroid.database.AlimentComprarHelper;
import com.alletia.pukonodroid.database.ReceptaHelper;
import com.alletia.pukonodroid.databinding.ActivityReceptaDetallBinding;
import com.alletia.pukonodroid.datamanager.DataManagerPukono;
import com.alletia.pukonodroid.datamanager.SDataManagerListener;
import com.alletia.pukonodroid.models.AlimentComprar;
import com.alletia.pukonodroid.models.Recepta;
import com.alletia.pukonodroid.models.Score;
import com.alletia.pukonodroid.objects.PukonoActivity;
import com.alletia.pukonodroid.objects.PukonoErrorDialog;
import com.alletia.pukonodroid.urlimageviewhelper.UrlImageViewHelper;
import com.alletia.sutils.classes.SNetworkUtils;

import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

/**
 * Subclass of PukonoActivity, whose mContext and mResources fields are used throughout as the
 * context and the resources.
 */
public class ReceptaDetallActivity extends PukonoActivity {

    /**
     * Generated binding for activity_recepta_detall; its detallRecepta property reaches the views
     * of the included recipe body.
     */
    private ActivityReceptaDetallBinding mBinding;
    /**
     * Created once in onCreate and used for two requests: fetching the recipe detail and posting a
     * rating.
     */
    private DataManagerPukono dataManager;
    /**
     * The recipe being shown. It is null when none is found, or when the stored copy has the
     * result KO. A successful download replaces it, and so does an error result that carries a
     * message.
     */
    private Recepta recepta;
    /**
     * Locally stored rating, read in onCreate only when a recipe was found, and replaced by the
     * Score returned after a successful rating call.
     */
    private Score score;
    /**
     * Guard that stops downloadData from starting a second request while one is pending.
     */
    private boolean isUpdating = false;
    /**
     * Action bar height in pixels, read from the theme in onCreate and later added to the header
     * height in setTitlePadding.
     */
    private int actionBarHeight;
    /**
     * Measured height of the recipe image, captured on its first pre-draw pass after
     * setTitlePadding registers the listener.
     */
    private int imgHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, which the next line calls;
        // requesting it afterwards throws. With the overlay, the content draws beneath the
        // transparent action bar.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_recepta_detall);

        // On a fresh instance the field is always null, so the data manager is built once, from
        // the inherited context.
        if (dataManager == null)
            dataManager = new DataManagerPukono(mContext);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            // -1 marks an extra that the intent did not supply.
            int idCatRecepta = -1;
            int idRecepta = -1;
            int idType = -1;

            if (extras.containsKey("id_cat_receptes"))
                idCatRecepta = extras.getInt("id_cat_receptes");
            if (extras.containsKey("id_recepta"))
                idRecepta = extras.getInt("id_recepta");
            if (extras.containsKey("idType"))
                idType = extras.getInt("idType");

            // Both branches look up by idRecepta. The category and type extras only choose the
            // helper: getRecepta when both are present, getReceptaById otherwise. A missing
            // id_recepta is passed as -1.
            if (idCatRecepta != -1 && idType != -1)
                recepta = ReceptaHelper.getRecepta(mContext, idRecepta);
            else
                recepta = ReceptaHelper.getReceptaById(mContext, idRecepta);

            // Discarding a stored recipe whose result is KO makes the description check below send
            // control to downloadData.
            if (recepta != null && recepta.getStrResult().equalsIgnoreCase("KO"))
                recepta = null; // Force download recepta

        }

        // init Action Bar
        initActionBar();

        // Together with the overlay, the content starts at the very top of the screen, which is
        // why the header margin below adds the status bar height.
        setStatusBarTranslucent(true);

        initControls();
        // The PDF button starts disabled. showRecepta and the download callback enable it only
        // when the recipe has a non-empty PDF URL.
        mBinding.imgPdf.setEnabled(false);

        // The score lookup needs the recipe id, so without a recipe score stays null.
        if (recepta != null) {
            score = ReceptaHelper.getScore(mContext, recepta.getIdRecepta());
        }


        // A recipe with a non-empty stored description counts as complete and is shown from the
        // database. Otherwise downloadData runs, and it only shows the screen's content when a
        // recipe object exists.
        if (recepta != null && recepta.getStrHtmlDesc() != null && !recepta.getStrHtmlDesc().equalsIgnoreCase(""))
            showRecepta();
        else
            downloadData();


        // ### padding for title ###
        TypedValue tv = new TypedValue();
        // The array lists the platform attribute first and the app attribute second. Index 1, the
        // app's actionBarSize, is read, and -1 comes back when the theme does not resolve it.
        int[] abSzAttr = new int[]{android.R.attr.actionBarSize, R.attr.actionBarSize};
        TypedArray a = obtainStyledAttributes(tv.data, abSzAttr);
        float actionBarSize = a.getDimension(1, -1);
        actionBarHeight = (int) actionBarSize;

        // Both bars overlay the content, so the header is pushed below them. Example: a 24 px
        // status bar and a 56 px action bar give an 80 px top margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mBinding.layoutHeader.getLayoutParams());
        layoutParams.setMargins(0, getStatusBarHeight() + (int) actionBarSize, 0, 0);

        mBinding.layoutHeader.setLayoutParams(layoutParams);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_recepta_detall_menu, menu);
        // Returning the superclass result keeps any items the parent activity adds.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Share opens the system share sheet through actionShare; the home (up) arrow closes this
        // screen and returns to the previous one.
        switch (item.getItemId()) {
            case R.id.action_recepta_detall_share:
                actionShare();
                return true;
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the inis of the Action Bar
     */
    private void initActionBar() {
        // The theme must provide a support action bar, since every call here dereferences it. The
        // title is hidden because the recipe title is drawn in the header layout, and the
        // transparent background matches the overlay.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back_full);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(mContext, android.R.drawable.screen_background_light_transparent));
    }


    /**
     * Sets the onClickListeners and the initial layout params
     */
    private void initControls() {

        /* Initial layout configuration */

        // showing recipe image
        mBinding.detallRecepta.imgRecepta.setVisibility(View.VISIBLE);
        // On tablets the downloading label is enlarged by 25%. getTextSize returns pixels, so the
        // unit passed back must be COMPLEX_UNIT_PX; for example, 16 px becomes 20 px.
        if (mResources.getBoolean(R.bool.isTablet)) {
            mBinding.textviewDownloading.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mBinding.textviewDownloading.getTextSize() * 1.25));
        }

        // favorite star layout listeners
        mBinding.imgFavorite.setOnClickListener(onClickFavorite);
        // The body stays invisible until showRecepta has content to put in it.
        mBinding.detallRecepta.webContent.setVisibility(View.INVISIBLE);
        // add ingredients button
        mBinding.imgAddIngredients.setOnClickListener(onClickAddIngredient);

        mBinding.txtviewTitle.setTypeface(FontsHelper.getInstance(mContext).gothamMedium);
        // All five large hearts share onClickRated, which tells them apart by view id.
        mBinding.imgRateOne.setOnClickListener(onClickRated);
        mBinding.imgRateTwo.setOnClickListener(onClickRated);
        mBinding.imgRateThree.setOnClickListener(onClickRated);
        mBinding.imgRateFour.setOnClickListener(onClickRated);
        mBinding.imgRateFive.setOnClickListener(onClickRated);

        // The rating panel starts hidden; onClickRate shows and hides it with a slide.
        mBinding.layoutRate.setVisibility(View.GONE);
        mBinding.imgPdf.setOnClickListener(onClickPdf);
        mBinding.imgRate.setOnClickListener(onClickRate);
        // hides the little rating
        mBinding.detallRecepta.layoutRateLittle.setVisibility(View.GONE);
    }


    @Override
    public int getStatusBarHeight() {
        // Looks up the platform dimension status_bar_height by name. When the id is 0 (not found),
        // the result stays 0 and the header margin covers only the action bar.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Takes the ingredients lines and adds them to shopping list
     */
    private View.OnClickListener onClickAddIngredient = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Without ingredient HTML, the shopping list is left untouched and no dialog is shown.
            if (recepta.getStrHtmlIngredients() == null)
                return;

            String[] parts;
            String parsedHtmlIngredients;

            // Turns each line-break form and each list-item end into a newline, and strips
            // paragraph tags, so that each ingredient sits on its own line. Example: "<p>2 eggs<br
            // />1 onion</p>" becomes "2 eggs", a newline, then "1 onion".
            parsedHtmlIngredients = recepta.getStrHtmlIngredients().replace("<p>", "");
            parsedHtmlIngredients = parsedHtmlIngredients.replace("</p>", "");
            parsedHtmlIngredients = parsedHtmlIngredients.replace("<br />", "\n");
            parsedHtmlIngredients = parsedHtmlIngredients.replace("<br>", "\n");
            parsedHtmlIngredients = parsedHtmlIngredients.replace("<br/>", "\n");
            parsedHtmlIngredients = parsedHtmlIngredients.replace("</li>", "\n");
            // Splits on LF or CRLF; pieces that are empty after trimming are skipped below.
            parts = parsedHtmlIngredients.split("\\r?\\n");
            // we divide the list in order to take item by item; each item gets its own id, as the
            // clock alone repeats within the loop
            long id = System.currentTimeMillis();
            for (String part : parts) {
                if (!part.trim().isEmpty()) {
                    // Each stored line takes the next id, so three ingredients get t, t+1 and t+2.
                    // The untrimmed text is what gets stored.
                    AlimentComprar alimentComprar = new AlimentComprar(id++, part, false);
                    AlimentComprarHelper.addAlimentComprar(mContext, alimentComprar);
                }
            }

            // The confirmation dialog is built on every click that had ingredient HTML, even when
            // no line was stored. Its button only dismisses it.
            Dialog alertDialog = PukonoUtils.showAlertDialogCustomBigNewEvent(mContext, getString(R.string.addIngredient_dialog_title),
                    getString(R.string.addIngredient_dialog_body), getString(R.string.addIngredient_dialog_button), false,
                    true, true, -1, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
            // Showing a dialog on a finishing activity throws a bad-token error, so show() is
            // guarded. mContext is cast to Activity, so it must be this activity.
            if (!((Activity) mContext).isFinishing())
                alertDialog.show();

        }
    };


    /**
     * Rate click listener
     */
    private View.OnClickListener onClickRated = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Both heart rows are cleared first, because tint only fills hearts and never empties
            // one.
            unpaintAll();

            // The rating buttons stay disabled until the web service callback or the offline check
            // re-enables them.
            setClickableRecursive(mBinding.layoutRate, false);

            // The chosen rating, 1 to 5, is painted on the large row before the request is sent,
            // so the user sees it at once.
            switch (v.getId()) {
                case R.id.imgRateOne:
                    tint(1);
                    cridaWS(1);
                    break;
                case R.id.imgRateTwo:
                    tint(2);
                    cridaWS(2);
                    break;
                case R.id.imgRateThree:
                    tint(3);
                    cridaWS(3);
                    break;
                case R.id.imgRateFour:
                    tint(4);
                    cridaWS(4);
                    break;
                case R.id.imgRateFive:
                    tint(5);
                    cridaWS(5);
                    break;
            }

        }
    };

    /**
     * PDF click listener
     */
    private View.OnClickListener onClickPdf = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // An empty PDF URL does nothing. Otherwise openPdf runs on a new thread, and any
            // exception it throws hides the loading overlay again on the UI thread.
            if (!recepta.getStrUrlPdf().isEmpty()) {
                new Thread(() -> {
                    try {
                        openPdf(recepta.getStrUrlPdf());
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(() -> mBinding.relativeLoading.setVisibility(View.GONE));
                    }
                }).start();

            }
        }
    };


    /**
     * RATE click listener
     */
    private View.OnClickListener onClickRate = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Visibility is switched first and the animation runs afterwards. Hiding slides the
            // panel 200 px down from its place; showing slides it up from 200 px below. Each slide
            // takes 500 ms.
            if (mBinding.layoutRate.getVisibility() == View.VISIBLE) {
                mBinding.layoutRate.setVisibility(View.GONE);

                // Setup the animation that slides the rate layout down
                final TranslateAnimation slideDownAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 200.0f);
                slideDownAnimation.setDuration(500);
                slideDownAnimation.setInterpolator(new AccelerateInterpolator(1.0f));

                mBinding.layoutRate.startAnimation(slideDownAnimation);
            } else {
                mBinding.layoutRate.setVisibility(View.VISIBLE);

                // Setup the animation of items to appear
                final TranslateAnimation slideUpAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 200.0f, Animation.ABSOLUTE, 0.0f);
                slideUpAnimation.setDuration(500);
                slideUpAnimation.setInterpolator(new DecelerateInterpolator(1.0f));

                mBinding.layoutRate.startAnimation(slideUpAnimation);
            }
        }
    };


    /**
     * Favorite click listener
     */
    private View.OnClickListener onClickFavorite = view -> actionFav();


    /**
     * Toggles the recipe as favorite on DB and also changes the UI
     */
    private void actionFav() {
        // The database is updated before the in-memory flag, and the icon is then redrawn from
        // that flag, so all three end up agreeing.
        if (recepta.isFav()) {
            ReceptaHelper.removeFavorit(mContext, recepta.getIdRecepta(), recepta.getIdCatRecepta(), recepta.getIdType());
            recepta.setFav(false);
        } else {
            ReceptaHelper.addFavorit(mContext, recepta.getIdRecepta(), recepta.getIdCatRecepta(), recepta.getIdType());
            recepta.setFav(true);
        }
        setFavoriteIcon();
    }

    /**
     * Sets the Favorite icon
     */
    private void setFavoriteIcon() {
        // The icon depends only on recepta.isFav. It is redrawn after each toggle and at the end
        // of showRecepta.
        if (recepta.isFav()) {
            mBinding.imgFavorite.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_star_white_on_receptes));
        } else {
            mBinding.imgFavorite.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_star_on));
        }

    }


    /**
     * Builds the share body with the title and the share url
     *
     * @return String
     */
    private String buildBody() {
        // Example: a title "Soup" and share URL u give "Soup", a line break, u, a blank line, then
        // the share signature string.
        String body = recepta.getStrTitle() + "\n" + recepta.getStrUrlShare();
        body += "\n\n" + getString(R.string.receptaDetail_activity_share_byPukono);

        return body;
    }

    private void actionShare() {

        String body = buildBody();
        // ACTION_SEND with text/plain lets any text-sharing app take it. The HTML extra carries
        // only the share URL and the signature, not the body. startActivity throws when no app
        // resolves the intent.
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");


        i.putExtra(Intent.EXTRA_TITLE, recepta.getStrTitle() + " " + getResources().getString(R.string.receptaDetail_activity_share_byPukono));
        i.putExtra(Intent.EXTRA_SUBJECT, recepta.getStrTitle() + " " + getResources().getString(R.string.receptaDetail_activity_share_byPukono));
        i.putExtra(Intent.EXTRA_TEXT, body);
        i.putExtra(Intent.EXTRA_HTML_TEXT, recepta.getStrUrlShare() + " " + getResources().getString(R.string.receptaDetail_activity_share_byPukono));


        startActivity(i);
    }


    /**
     * Prepares a share intent for the first app whose package or activity name contains type
     *
     * @param type
     */
    private Intent getShareIntent(String type) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");

        // gets the list of intents that can be loaded.
        PackageManager pm = getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);
        System.out.println("resinfo: " + resInfo);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                if (info.activityInfo.packageName.toLowerCase().contains(type) || info.activityInfo.name.toLowerCase().contains(type)) {

                    String bodyTextHtml = "";

                    if (recepta.getStrTitle() != null && !recepta.getStrTitle().equalsIgnoreCase("")) {

                        share.putExtra(Intent.EXTRA_TITLE, recepta.getStrTitle() + " " + getString(R.string.recepta_detall_share_via));
                        share.putExtra(Intent.EXTRA_SUBJECT, recepta.getStrTitle() + " " + getString(R.string.recepta_detall_share_via));
                        bodyTextHtml += recepta.getStrTitle();
                    }


                    // video
                    if (recepta.getStrUrlVideo() != null && !recepta.getStrUrlVideo().equalsIgnoreCase("")) {
                        bodyTextHtml += "<br><br><a href='" + recepta.getStrUrlVideo() + "'>" + recepta.getStrUrlVideo() + "</a>";
                    }

                    //ingredients
                    if (recepta.getStrHtmlIngredients() != null && !recepta.getStrHtmlIngredients().equalsIgnoreCase("")) {
                        bodyTextHtml += "<br><br>" + getString(R.string.recepta_ingredients);
                        bodyTextHtml += "<br>" + recepta.getStrHtmlIngredients();
                    }

                    // elaboracio
                    if (recepta.getStrHtmlDesc() != null && !recepta.getStrHtmlDesc().equalsIgnoreCase("")) {
                        bodyTextHtml += "<br><br>" + getString(R.string.recepta_elaboracio);
                        bodyTextHtml += "<br>" + recepta.getStrHtmlDesc();
                    }

                    // info nutritional
                    if (recepta.getStrHtmlInfoNutricional() != null && !recepta.getStrHtmlInfoNutricional().equalsIgnoreCase("")) {
                        bodyTextHtml += "<br><br>" + getString(R.string.recepta_info_nutritional);
                        bodyTextHtml += "<br>" + recepta.getStrHtmlInfoNutricional();
                    }

                    //extra info
                    if (recepta.getStrHtmlExtraInfo() != null && !recepta.getStrHtmlExtraInfo().equalsIgnoreCase("")) {
                        bodyTextHtml += "<br><br>" + getString(R.string.recepta_info_addicional);
                        bodyTextHtml += "<br>" + recepta.getStrHtmlExtraInfo();
                    }


                    share.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(bodyTextHtml + "<br>" + getString(R.string.recepta_detall_share_via)));

                    String htmlText = "";

                    if (recepta.getStrTitle() != null && !recepta.getStrTitle().equalsIgnoreCase(""))
                        htmlText += recepta.getStrTitle();

                    // image
                    if (recepta.getStrUrlImg() != null && !recepta.getStrUrlImg().equalsIgnoreCase(""))
                        htmlText += "<img src='" + recepta.getStrUrlImg() + "' width=\"80\" height=\"80\">";

                    // video
                    if (recepta.getStrUrlVideo() != null && !recepta.getStrUrlVideo().equalsIgnoreCase(""))
                        htmlText += "<a href='" + recepta.getStrUrlVideo() + "'>" + recepta.getStrUrlVideo() + "</a>";

                    //ingredients
                    if (recepta.getStrHtmlIngredients() != null && !recepta.getStrHtmlIngredients().equalsIgnoreCase("")) {
                        htmlText += "<br><br>" + getString(R.string.recepta_ingredients);
                        htmlText += "<br>" + recepta.getStrHtmlIngredients();
                    }

                    // elaboracio
                    if (recepta.getStrHtmlDesc() != null && !recepta.getStrHtmlDesc().equalsIgnoreCase("")) {
                        htmlText += "<br><br>" + getString(R.string.recepta_elaboracio);
                        htmlText += "<br>" + recepta.getStrHtmlDesc();
                    }

                    //extra info
                    if (recepta.getStrHtmlExtraInfo() != null && !recepta.getStrHtmlExtraInfo().equalsIgnoreCase("")) {
                        htmlText += "<br><br>" + getString(R.string.recepta_info_addicional);
                        htmlText += "<br>" + recepta.getStrHtmlExtraInfo();
                    }

                    share.putExtra(Intent.EXTRA_HTML_TEXT, htmlText + "<br>" + getString(R.string.recepta_detall_share_via));

                    try {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, recepta.getStrTitle());
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        Uri imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                        OutputStream outStream = getContentResolver().openOutputStream(imageUri);

                        mBinding.detallRecepta.imgRecepta.buildDrawingCache();
                        Bitmap bitmap = mBinding.detallRecepta.imgRecepta.getDrawingCache();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                        outStream.close();


                        share.putExtra(Intent.EXTRA_STREAM, imageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    share.setPackage(info.activityInfo.packageName);

                    return null;
                }
            }
        }

        return null;
    }


    /**
     * Shows the downloading panel and hides both the body and the header while a request is
     * pending.
     */
    private void showLayoutUpdating() {
        mBinding.layoutDownloading.setVisibility(View.VISIBLE);
        mBinding.detallRecepta.webContent.setVisibility(View.INVISIBLE);
        mBinding.layoutHeader.setVisibility(View.GONE);
    }


    private void hideLayoutUpdating() {
        // Only changes visibility when the panel is not already GONE.
        if (mBinding.layoutDownloading.getVisibility() != View.GONE)
            mBinding.layoutDownloading.setVisibility(View.GONE);
    }


    /**
     * Gets the data from Web Service
     */
    private void downloadData() {
        // isUpdating stops a second request from starting while one is in flight. It is cleared in
        // showRecepta, in the rating error callback, and below when there is no recipe.
        if (isUpdating)
            return;

        // The flag is set before the null check, so that branch must reset it too; otherwise every
        // later call would return at once.
        isUpdating = true;
        showLayoutUpdating();

        if (recepta == null) {
            hideLayoutUpdating();
            isUpdating = false;
            return;
        }
        // The recipe id goes as a decimal string, together with the language stored in
        // Preferences.
        dataManager.getReceptaDetall(Preferences.getLang(mContext),
                Integer.toString(recepta.getIdRecepta()),
                new SDataManagerListener() {

                    @Override
                    public void onError(Object data) {
                        // A KO result with a non-empty message shows an error dialog and replaces
                        // recepta, so showRecepta renders the server's object. Any other error
                        // keeps the current recepta.
                        Recepta receptaResult = (Recepta) data;

                        if (receptaResult != null && receptaResult.getStrResult().equalsIgnoreCase("KO") && !receptaResult.getStrMsg().equals("")) {
                            new PukonoErrorDialog(ReceptaDetallActivity.this, receptaResult.getStrMsg());
                            recepta = receptaResult;
                        }

                        showRecepta();
                    }

                    @Override
                    public void onCompletion(Object data) {
                        Recepta receptaResult = (Recepta) data;

                        // Only an OK result replaces the recipe. showRecepta runs on either
                        // outcome to fill the views and clear the loading state.
                        if (receptaResult != null && receptaResult.getStrResult().equalsIgnoreCase("OK")) {
                            recepta = receptaResult;

                            mBinding.imgPdf.setEnabled(!TextUtils.isEmpty(recepta.getStrUrlPdf()));

                            // The small heart row follows the locally stored score, where 0 means
                            // not rated.
                            if (score.getScore() != 0) {
                                mBinding.detallRecepta.layoutRateLittle.setVisibility(View.VISIBLE);
                                tintLittle(score.getScore());
                            } else {
                                mBinding.detallRecepta.layoutRateLittle.setVisibility(View.GONE);
                            }

                        }

                        showRecepta();
                    }

                });
    }


    /**
     * Loads the data into the UI
     */
    private void showRecepta() {

        // There is nothing to render without a recipe, so the early return leaves every view as it
        // was.
        if (recepta == null)
            return;

        mBinding.detallRecepta.webContent.setVisibility(View.VISIBLE);
        mBinding.layoutHeader.setVisibility(View.VISIBLE);

        // titol
        if (!TextUtils.isEmpty(recepta.getStrTitle())) {
            mBinding.txtviewTitle.setVisibility(View.VISIBLE);
            mBinding.txtviewTitle.setText(recepta.getStrTitle());
            // nom autor
            if (!TextUtils.isEmpty(recepta.getStrAuthor())) {
                mBinding.txtviewAuthor.setVisibility(View.VISIBLE);
                mBinding.txtviewAuthor.setText(recepta.getStrAuthor());
            } else
                mBinding.txtviewAuthor.setVisibility(View.GONE);
        } else {
            mBinding.txtviewTitle.setVisibility(View.GONE);
            mBinding.txtviewAuthor.setVisibility(View.GONE);
        }


        // imatge
        if (!TextUtils.isEmpty(recepta.getStrUrlImg())) {
            // The image loads asynchronously by URL. Without a URL the view becomes INVISIBLE
            // rather than GONE, so it still takes its space at the top.
            UrlImageViewHelper.setUrlDrawable(mBinding.detallRecepta.imgRecepta, recepta.getStrUrlImg());
        } else
            mBinding.detallRecepta.imgRecepta.setVisibility(View.INVISIBLE);

        // Registered after the image request, so the padding is computed on the next draw, once
        // the image view has been measured.
        setTitlePadding();


        // score
        if (recepta.getScore() != 0) {
            mBinding.detallRecepta.layoutRateLittle.setVisibility(View.VISIBLE);
            tintLittle(recepta.getScore());
        } else {
            mBinding.detallRecepta.layoutRateLittle.setVisibility(View.GONE);
        }

        // ingredients
        String contentIngredients;
        if (!TextUtils.isEmpty(recepta.getStrHtmlIngredients())) {
            // Carriage returns are removed and each newline becomes <br />, because Html.fromHtml
            // collapses plain line breaks into spaces. Example: "a", CRLF, "b" becomes "a<br />b".
            contentIngredients = recepta.getStrHtmlIngredients().replaceAll("\r", "").replaceAll("\n", "<br />");
            mBinding.detallRecepta.txtIngredients.setText(Html.fromHtml(contentIngredients));
        } else {
            mBinding.detallRecepta.txtIngredientsTitle.setVisibility(View.GONE);
            mBinding.detallRecepta.txtIngredients.setVisibility(View.GONE);
        }

        // elaboracio
        String contentElaboracio;
        if (!TextUtils.isEmpty(recepta.getStrHtmlDesc())) {
            contentElaboracio = recepta.getStrHtmlDesc().replaceAll("\r", "").replaceAll("\n", "<br />");
            mBinding.detallRecepta.txtElaboracio.setText(Html.fromHtml(contentElaboracio));

        } else {
            mBinding.detallRecepta.txtElaboracio.setVisibility(View.GONE);
            mBinding.detallRecepta.txtElaboracioTitle.setVisibility(View.GONE);
        }

        // URL video
        if (!TextUtils.isEmpty(recepta.getStrUrlVideo())) {
            // The listener reads recepta only when tapped, so it opens the video URL of whichever
            // recipe is current at that moment.
            mBinding.detallRecepta.ivVideo.setOnClickListener(view -> {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(recepta.getStrUrlVideo()));
                startActivity(i);
            });
        } else
            mBinding.detallRecepta.ivVideo.setVisibility(View.GONE);

        // info nutricional
        if (!TextUtils.isEmpty(recepta.getStrHtmlInfoNutricional())) {
            // Nutrition and extra info go to Html.fromHtml unchanged, without the newline
            // conversion applied to ingredients and method.
            mBinding.detallRecepta.txtInformacionNutricional.setText(Html.fromHtml(recepta.getStrHtmlInfoNutricional()));
        } else {
            mBinding.detallRecepta.txtInformacionNutricional.setVisibility(View.GONE);
            mBinding.detallRecepta.txtInformacionNutricionalTitle.setVisibility(View.GONE);
        }

        // Informacio adicional
        if (!TextUtils.isEmpty(recepta.getStrHtmlExtraInfo())) {
            mBinding.detallRecepta.txtInformacionAdicional.setText(Html.fromHtml(recepta.getStrHtmlExtraInfo()));
        } else {
            mBinding.detallRecepta.txtInformacionAdicional.setVisibility(View.GONE);
            mBinding.detallRecepta.txtInformacionAdicionalTitle.setVisibility(View.GONE);
        }

        // Author
        if (!TextUtils.isEmpty(recepta.getStrAuthor())) {

            // imatge autor
            if (!TextUtils.isEmpty(recepta.getStrUrlImgAuthor())) {
                // The author image URL is re-encoded through toUrl first; if it cannot be parsed,
                // null is passed on.
                final String imgPath = toUrl(recepta.getStrUrlImgAuthor());
                UrlImageViewHelper.setUrlDrawable(mBinding.detallRecepta.ivAuthor, imgPath);

            } else
                mBinding.detallRecepta.ivAuthor.setVisibility(View.GONE);

            // nom autor
            mBinding.detallRecepta.txtAuthorName.setText(Html.fromHtml(recepta.getStrAuthor()));

            // (e-mail) autor
            mBinding.detallRecepta.txtAuthorEmail.setText(recepta.getStrMailAuthor());
            // Builds a mailto URI from the author address and opens a chooser of mail apps, with
            // an empty subject and body.
            mBinding.detallRecepta.txtAuthorEmail.setOnClickListener(view -> {
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", recepta.getStrMailAuthor(), null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(emailIntent, getString(R.string.send_email)));
            });

        } else {
            mBinding.detallRecepta.linearAuthor.setVisibility(View.GONE);
            mBinding.detallRecepta.txtAuthorTitle.setVisibility(View.GONE);
        }

        // The panel is hidden when none of the three flags is set. Otherwise each set flag adds
        // its label, in the order isPredialisi, isDialisi, isHipertensio.
        if (!recepta.isDialisi() && !recepta.isPredialisi() && !recepta.isHipertensio()) {
            mBinding.detallRecepta.linearApte.setVisibility(View.GONE);
        } else {
            StringBuilder apteText = new StringBuilder();
            if (recepta.isPredialisi())
                apteText.append(getString(R.string.patologia_receipt_detail_predialisi));

            if (recepta.isDialisi()) {
                // A newline goes in only when text already precedes, so there is no leading blank
                // line. Example: with only isDialisi and isHipertensio set, the result is exactly
                // two lines.
                if (!TextUtils.isEmpty(apteText.toString()))
                    apteText.append("\n");
                apteText.append(getString(R.string.patologia_receipt_detail_dialisi));
            }

            if (recepta.isHipertensio()) {
                if (!TextUtils.isEmpty(apteText.toString()))
                    apteText.append("\n");
                apteText.append(getString(R.string.patologia_receipt_detail_hipertensio));
            }

            mBinding.detallRecepta.txtApte.setText(apteText.toString());

        }

        setFavoriteIcon();
        mBinding.detallRecepta.webContent.setVisibility(View.VISIBLE);
        hideLayoutUpdating();

        // The PDF button is enabled only when the recipe carries a non-empty PDF URL.
        mBinding.imgPdf.setEnabled(!TextUtils.isEmpty(recepta.getStrUrlPdf()));

        // Cleared here, after the views are filled, so a later downloadData call can run.
        isUpdating = false;
        // tintLittle also saves the rate through ReceptaHelper.updateScore. So both this call and
        // the one for recepta.getScore() above write a score to the database whenever the recipe
        // is shown. The locally stored score is painted last, over cleared hearts when there is one.
        if (score != null) {
            if (score.getScore() != 0)
                unpaintAll();
            tintLittle(score.getScore());
        }

    }


    private String toUrl(String input) {

        URL url;
        URI uri = null;
        try {
            url = new URL(input);
            uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return null;
        }
        return uri.toASCIIString();
    }


    /**
     * Encapsulates the HTML code an sets the utf style usign local assets
     *
     * @param context
     * @param initialHtml
     * @return String
     */
    private String getTypedHtml(Context context, String initialHtml) {
        String retString = "";
        String css = "";
        css += "<html><head><style type=\"text/css\">";
        css += "body {margin: 0px;} @font-face {font-family: regularFont;src:url(\"file:///android_asset/fonts/ProximaNovaRegular.otf\")} ";
        css += "@font-face {font-family: boldFont;src:url(\"file:///android_asset/fonts/ProximaNovaBold.otf\")} ";
        css += "@font-face {font-family: mediumFont;src:url(\"file:///android_asset/fonts/GothamRndMedium.otf\")} ";
        css += "* {font-family: regularFont;font-size: 14.0px; max-width: 100%;} ";
        css += ".title {font-family: mediumFont;font-size: 17.0px; max-width: 100%; margin-top: 10px;} ";
        css += ".desc {margin-bottom: 10px;} ";
        css += "b {font-family: boldFont;} ";
        css += "#video {align: right;} ";
        css += "#content {margin: 10px;} ";
        css += "#imgRecepta {width:100%; height: auto;}</style><head><body>";
        retString += css + initialHtml + "</body></html>";
        return retString;
    }


    /**
     * Sets white padding inside webview on title zone
     */
    private void setTitlePadding() {
        // The listener removes itself on its first call, so each setTitlePadding call measures
        // once, after layout has sized the image.
        ViewTreeObserver vto = mBinding.detallRecepta.imgRecepta.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {

                mBinding.detallRecepta.imgRecepta.getViewTreeObserver().removeOnPreDrawListener(this);
                ReceptaDetallActivity.this.imgHeight = mBinding.detallRecepta.imgRecepta.getMeasuredHeight();

                // Header plus action bar plus 1 px is the height covered at the top. When it
                // exceeds the image height, the body is padded so its text starts below the
                // header. Example: header 200, action bar 56, image 180 give 257, so the top
                // padding is 257 - 180 + 10 = 87.
                int headerHeight = mBinding.layoutHeader.getMeasuredHeight() + actionBarHeight + 1;

                if (headerHeight > imgHeight) {
                    int padding = headerHeight - imgHeight + 10;

                    // The left padding of 30 and the right and bottom padding of 10 are raw
                    // pixels, applied only when the header covers more than the image.
                    mBinding.detallRecepta.webContent.setPadding(30, padding, 10, 10);
                }
                // Returning true lets the current frame draw.
                return true;
            }
        });
    }



    /*
    Encapsulates open pdf functionality
     */
    private void openPdf(String url) {

        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;

        // This runs on the worker thread started by onClickPdf, so the overlay changes are posted
        // to the UI thread around startActivity.
        ReceptaDetallActivity.this.runOnUiThread(() -> mBinding.relativeLoading.setVisibility(View.VISIBLE));

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);

        ReceptaDetallActivity.this.runOnUiThread(() -> mBinding.relativeLoading.setVisibility(View.GONE));
    }


    /**
     * Unpaints all the rate image views on layout
     */
    private void unpaintAll() {

        // icon_heart_on is the empty state that tint and tintLittle overwrite with
        // icon_heart_solid. Both the large and the small rows are reset.
        mBinding.imgRateOne.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_heart_on));
        mBinding.imgRateTwo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_heart_on));
        mBinding.imgRateThree.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_heart_on));
        mBinding.imgRateFour.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_heart_on));
        mBinding.imgRateFive.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_heart_on));
        mBinding.detallRecepta.rateOneLittle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_heart_on));
        mBinding.detallRecepta.rateTwoLittle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_heart_on));
        mBinding.detallRecepta.rateThreeLittle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_heart_on));
        mBinding.detallRecepta.rateFourLittle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_heart_on));
        mBinding.detallRecepta.rateFiveLittle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_heart_on));

    }


    /**
     * Fills the rate image views up to the given rate
     *
     * @param rate
     */
    private void tint(int rate) {

        // The fill is cumulative: each threshold paints one more heart, so a rate of 3 fills the
        // first three and a rate of 0 or less fills none. Hearts above the rate keep their current
        // drawable.
        if (rate >= 1)
            mBinding.imgRateOne.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_heart_solid));
        if (rate >= 2)
            mBinding.imgRateTwo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_heart_solid));
        if (rate >= 3)
            mBinding.imgRateThree.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_heart_solid));
        if (rate >= 4)
            mBinding.imgRateFour.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_heart_solid));
        if (rate >= 5)
            mBinding.imgRateFive.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_heart_solid));

    }


    /**
     * Fills the little rate image views up to the given rate and stores the score
     *
     * @param rate
     */
    private void tintLittle(int rate) {

        // Same cumulative rule as tint, but this also makes each filled small heart, and from rate
        // 1 the whole row, visible. Hearts above the rate keep their earlier drawable and
        // visibility.
        if (rate >= 1) {
            mBinding.detallRecepta.layoutRateLittle.setVisibility(View.VISIBLE);
            mBinding.detallRecepta.rateOneLittle.setVisibility(View.VISIBLE);
            mBinding.detallRecepta.rateOneLittle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_heart_solid));
        }
        if (rate >= 2) {
            mBinding.detallRecepta.rateTwoLittle.setVisibility(View.VISIBLE);
            mBinding.detallRecepta.rateTwoLittle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_heart_solid));
        }
        if (rate >= 3) {
            mBinding.detallRecepta.rateThreeLittle.setVisibility(View.VISIBLE);
            mBinding.detallRecepta.rateThreeLittle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_heart_solid));
        }
        if (rate >= 4) {
            mBinding.detallRecepta.rateFourLittle.setVisibility(View.VISIBLE);
            mBinding.detallRecepta.rateFourLittle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_heart_solid));
        }
        if (rate >= 5) {
            mBinding.detallRecepta.rateFiveLittle.setVisibility(View.VISIBLE);
            mBinding.detallRecepta.rateFiveLittle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_heart_solid));
        }
        // The score is written for this recipe even when the rate is 0, so every call overwrites
        // the stored value.
        ReceptaHelper.updateScore(mContext, recepta.getIdRecepta(), rate);
    }


    /**
     * Traverse the rate menu to enable/disable clickable
     */
    public static void setClickableRecursive(View v, boolean clickable) {

        // Only leaf views get setClickable. Container groups keep their own setting, and the walk
        // goes down every level of nesting.
        if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            for (int cAt = 0; cAt < viewGroup.getChildCount(); cAt++) {

                setClickableRecursive(viewGroup.getChildAt(cAt), clickable);

            }
        } else {
            v.setClickable(clickable);
        }
    }


    private void cridaWS(int rate) {

        // The overlay is shown before the connectivity check. When offline it is hidden again, the
        // hearts are re-enabled and a generic error dialog appears, and no request is sent.
        mBinding.relativeLoading.setVisibility(View.VISIBLE);

        if (!SNetworkUtils.isInternetConnectionAvailable(mContext)) {
            mBinding.relativeLoading.setVisibility(View.GONE);
            setClickableRecursive(mBinding.layoutRate, true);
            new PukonoErrorDialog(ReceptaDetallActivity.this);
            return;
        }


        // The rate and the recipe id are sent as strings. The large hearts stay painted as chosen,
        // whatever the outcome.
        dataManager.setScore(Preferences.getLang(mContext), Integer.toString(rate),
                Integer.toString(recepta.getIdRecepta()), new SDataManagerListener() {
                    @Override
                    public void onCompletion(Object data) {
                        // On success the returned Score replaces the local one and repaints the
                        // small row, which also stores it. A dialog without a title then confirms
                        // the update.
                        mBinding.relativeLoading.setVisibility(View.GONE);
                        Score result = (Score) data;
                        setClickableRecursive(mBinding.layoutRate, true);

                        score = result;
                        tintLittle(score.getScore());
                        // show popup
                        Dialog dialog = new Dialog(mContext);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        dialog.setContentView(R.layout.dialog_ok);
                        TextView tv = dialog.findViewById(R.id.tvDialog);
                        tv.setText(R.string.score_updated_ok);

                        // A transparent window background lets the dialog_ok layout draw its own
                        // shape.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                                Color.TRANSPARENT));

                        if (!((Activity) mContext).isFinishing()) {
                            dialog.show();
                        }
                    }

                    @Override
                    public void onError(Object data) {
                        mBinding.relativeLoading.setVisibility(View.GONE);

                        // A KO result shows the server's message, and a null result shows the
                        // generic error dialog. Any other result shows nothing, though the hearts
                        // become clickable again either way.
                        isUpdating = false;
                        Score result = (Score) data;
                        setClickableRecursive(mBinding.layoutRate, true);

                        if (result != null) {
                            if (result.getStrResult().equals("KO"))
                                new PukonoErrorDialog(ReceptaDetallActivity.this, result.getStrMsg());
                        } else {
                            new PukonoErrorDialog(ReceptaDetallActivity.this);
                        }
                    }
                });

    }

}
