/*
 * A fragment base that keeps the inflated root so subclasses can look up child views.
 */
package com.cyvevel.pea.base.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment {

    protected View mFragmentView;

    public View findViewById(int id) {
        return mFragmentView.findViewById(id);
    }
}
