package com.alletia.sbaseobjects.objects;

import androidx.fragment.app.Fragment;

/**
 * Base fragment of the app's screens.
 */
public class SFragment extends Fragment {

    public SFragment() {
    }
}
