/*
 * Text view that keeps STextView's behaviour and supplies its default font name from the
 * normal_font string resource, the same for all three constructors.
 */
package com.alletia.pukonodroid.objects;

import android.content.Context;
import android.util.AttributeSet;

import com.alletia.pukonodroid.R;
import com.alletia.sbaseobjects.views.STextView;

public class SPukonoTextView extends STextView {
    public SPukonoTextView(Context context) {
        super(context);
    }

    public SPukonoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SPukonoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getDefaultFont(Context context) {
        // Read from resources on each call, so the font name follows the current resource
        // configuration.
        return getResources().getString(R.string.normal_font);
    }
}
