/*
 * Provides a fragment for the tip categories that inflates its layout and binds nothing to it yet,
 * since initControls has an empty body.
 */
package com.alletia.pukonodroid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alletia.pukonodroid.objects.PukonoFragment;

/**
 * ConsellsFragment.java - [PukonoDroid] - Fragment per a mostrar los categories dels consells
 */
public class ConsellsFragment extends PukonoFragment {

    /* VIEW's */
    private View view;

    /**
     * Takes no arguments, so there is no state to pass in.
     */
    public static ConsellsFragment newInstance() {
        return new ConsellsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_consells, container, false);
        initControls();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void initControls() {
    }

}
