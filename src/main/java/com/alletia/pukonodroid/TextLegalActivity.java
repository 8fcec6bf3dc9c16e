package com.alletia.pukonodroid;

import android.os.Bundle;

import com.alletia.pukonodroid.objects.PukonoActivity;

/**
 * Shows the app's legal text, opened from the profile's menu.
 */
public class TextLegalActivity extends PukonoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_legal);
        setTitle(R.string.text_legal_title);
    }
}
