package com.vivo.website.core.ui.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments.
 */
public class BaseFragment extends Fragment {

    /**
     * The back key reached this fragment first: true when it handled it, false to let the activity
     * go back.
     */
    public boolean onBackPressed() {
        return false;
    }
}
