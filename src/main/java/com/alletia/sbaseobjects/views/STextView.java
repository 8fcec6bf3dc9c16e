package com.alletia.sbaseobjects.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view that applies the asset font named by getDefaultFont, when there is one.
 */
public class STextView extends TextView {

    public STextView(Context context) {
        super(context);
        applyDefaultFont(context);
    }

    public STextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaultFont(context);
    }

    public STextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDefaultFont(context);
    }

    /**
     * @return the asset path of the font to use, or null to keep the theme's.
     */
    protected String getDefaultFont(Context context) {
        return null;
    }

    private void applyDefaultFont(Context context) {
        String font = getDefaultFont(context);
        if (font != null && !isInEditMode()) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), font));
        }
    }
}
