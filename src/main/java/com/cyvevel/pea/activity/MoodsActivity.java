/*
 * Hosts MoodsFragment as the whole content of the screen. onCreate inflates a layout with a
 * fragment container, applies the white theme, and replaces the container's contents with a new
 * fragment tagged by its simple class name. The commit is then executed at once, so the fragment
 * is attached before onCreate returns.
 */
package com.cyvevel.pea.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvevel.pea.R;
import com.cyvevel.pea.base.BaseActivity;
import com.cyvevel.pea.fragment.MoodsFragment;
import com.cyvevel.pea.util.GlobalApp;

@Route(path = "/base/moods")
public class MoodsActivity extends BaseActivity {

    private MoodsFragment fragment;
    private View mMainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moods);
        GlobalApp.setWhiteThemeColor(this);
        mMainView = findViewById(R.id.fragment_container);
        fragment = new MoodsFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, fragment.getClass().getSimpleName());
        // commitAllowingStateLoss does not throw if state was already saved;
        // executePendingTransactions then applies the commit synchronously.
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }
}
