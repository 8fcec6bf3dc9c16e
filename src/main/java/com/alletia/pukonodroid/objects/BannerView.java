/*
 * A layout that shows a clickable banner image fetched from the server. Building it from XML
 * inflates view_banner, wires the image click, then asks DataManagerPukono for a banner in the
 * saved language and screen density. When the request completes, refreshBanner reads the banner
 * back from BannerHelper, loads its image URL into the ImageView and shows or hides the whole
 * view. The dadesBanner field links the two halves: showBanner sets it and the click handler reads
 * it to open the banner's link.
 */
package com.alletia.pukonodroid.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alletia.pukonodroid.R;
import com.alletia.pukonodroid.classes.Preferences;
import com.alletia.pukonodroid.database.BannerHelper;
import com.alletia.pukonodroid.datamanager.DataManagerPukono;
import com.alletia.pukonodroid.datamanager.ParamsWS;
import com.alletia.pukonodroid.datamanager.SDataManagerListener;
import com.alletia.pukonodroid.models.Banner;
import com.alletia.pukonodroid.urlimageviewhelper.UrlImageViewHelper;
import com.alletia.sutils.classes.SUtils;

public class BannerView extends RelativeLayout {
    private ImageView imgBanner;

    /**
     * Last banner read by showBanner; while it is null, taps on the image do nothing.
     */
    private Banner dadesBanner;


    /**
     * Only the parent setup runs here: no layout is inflated, so imgBanner stays null and no
     * banner is requested.
     */
    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation must come before initControls, because findViewById there can only find
        // imgBanner once view_banner is attached to this layout.
        inflater.inflate(R.layout.view_banner, this, true);

        initControls();

        downloadBanner();
    }

    private void downloadBanner() {
        DataManagerPukono dm = new DataManagerPukono(getContext());
        dm.getBanner(Preferences.getLang(getContext()), ParamsWS.getDensity(getContext()), new SDataManagerListener() {
            @Override
            public void onError(Object result) {
                // The error payload is cast to Banner; its message is logged only when the result
                // is "KO" (any case) and the message is not empty.
                Banner banner = (Banner) result;
                if (banner != null && banner.getStrResult().equalsIgnoreCase("KO") &&
                        !banner.getStrMsg().equals("")) {
                    Log.d("pukono", "banner error:" + banner.getStrMsg());
                }
            }

            @Override
            public void onCompletion(Object result) {
                // The banner shown is the one showBanner reads from BannerHelper, not this result
                // object.
                refreshBanner();
            }
        });
    }

    private void initControls() {
        imgBanner = findViewById(R.id.imgBanner);

        imgBanner.setOnClickListener(v -> {
            if (dadesBanner != null && !dadesBanner.getStrUrl().equals("")) {
                SUtils.showWeb(getContext(), dadesBanner.getStrUrl());
            }
        });
    }

    private void showBanner() {
        dadesBanner = BannerHelper.getBanner(getContext());
        // Shown only when the stored result equals "OK" ignoring case and an image URL is present;
        // otherwise the view is set to GONE, so a missing banner takes no space.
        if (dadesBanner != null && dadesBanner.getStrResult().equalsIgnoreCase("OK") && !dadesBanner.getStrUrlImg().equals("")) {

            UrlImageViewHelper.setUrlDrawable(imgBanner, dadesBanner.getStrUrlImg());

            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }

    }

    public void refreshBanner() {
        showBanner();
    }
}
