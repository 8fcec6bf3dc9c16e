/*
 * Base screen for favourites lists that subclasses fill with their own items. onCreate sets the
 * shared layout, finds the title, empty-message and list views, styles them, and configures the
 * action bar. The views are left public for subclasses to populate. The Home button closes the
 * screen.
 */
package com.alletia.pukonodroid;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alletia.pukonodroid.classes.FontsHelper;
import com.alletia.pukonodroid.objects.PukonoActivity;

/**
 * FavoritsActivity.java - Acitivity base per a favorits (receptes, consells, etc...)
 */
public class FavoritsActivity extends PukonoActivity {

    /* VIEW's */
    public TextView textviewTitle;
    /**
     * Public so subclasses can set texts, visibility and the adapter. They are assigned only after
     * this onCreate runs, so subclasses must call super.onCreate first.
     */
    public TextView textviewNoElements;
    public ListView listElements;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initControls, because findViewById returns null
        // without a layout.
        setContentView(R.layout.activity_favorits);
        initControls();
        initActionBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home closes the screen, and the item is still passed to super.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    private void initControls() {
        listElements = findViewById(R.id.listElements);
        textviewNoElements = findViewById(R.id.textviewNoElements);
        textviewTitle = findViewById(R.id.textviewTitle);
        textviewTitle.setTypeface(FontsHelper.getInstance(mContext).gothamMedium);
        textviewNoElements.setTypeface(FontsHelper.getInstance(mContext).proximaNovaRegular);

        // On tablets both texts grow by a factor of 1.25.
        if (mResources.getBoolean(R.bool.isTablet)) {
            // getTextSize returns pixels, so the new size is set in pixels too: 32px becomes 40px.
            textviewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textviewTitle.getTextSize() * 1.25));
            textviewNoElements.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textviewNoElements.getTextSize() * 1.25));
            if (getResources().getBoolean(R.bool.isTablet)) {
                // Only the horizontal padding is tripled, for example 16px left and right become
                // 48px, while the vertical padding is kept.
                textviewNoElements.setPadding(textviewNoElements.getPaddingLeft() * 3,
                        textviewNoElements.getPaddingTop(),
                        textviewNoElements.getPaddingRight() * 3,
                        textviewNoElements.getPaddingBottom());
            }
        }
    }

    /**
     * Mètode que s'encarrega d'iniciar l'ActionBar, afegint-hi un botó
     * de "Home" i amagant el títol, entre d'altres elements.
     */
    private void initActionBar() {
        // Each call uses getSupportActionBar() directly, so the activity's theme must provide an
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back_full);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(mContext, android.R.drawable.screen_background_light_transparent));
    }
}
