/*
 * The screen at route /user/balance: it lays out activity_balance, applies the white theme colour
 * and puts a new BalanceFragment into fragment_container.
 */
package com.cyvevel.pea.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvevel.pea.R;
import com.cyvevel.pea.base.BaseActivity;
import com.cyvevel.pea.util.GlobalApp;

@Route(path = "/user/balance")
public class BalanceActivity extends BaseActivity {

    private BalanceFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_balance);
        GlobalApp.setWhiteThemeColor(this);


        /*代码实现动态加载Fragment的过程*/
        fragment = new BalanceFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is tagged with its simple class name. commitAllowingStateLoss commits even
        // after state has been saved, and executePendingTransactions runs the change at once, so
        // the fragment is in place before onCreate returns.
        transaction.replace(R.id.fragment_container, fragment, fragment.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }
}
