/*
 * Hosts OrdersFragment for an order category. It copies the "cat" extra from the launching intent
 * into the fragment's arguments under the same key, so the fragment reads it from getArguments; a
 * missing extra is passed on as null. The fragment replaces the container and the commit is
 * executed at once, so it is attached before onCreate returns.
 */
package com.cyvevel.pea.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvevel.pea.R;
import com.cyvevel.pea.base.BaseActivity;
import com.cyvevel.pea.fragment.OrdersFragment;
import com.cyvevel.pea.util.GlobalApp;

@Route(path = "/order/list")
public class OrdersActivity extends BaseActivity {

    private OrdersFragment fragment;
    private String cat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);
        GlobalApp.setWhiteThemeColor(this);
        // Null when the launcher sets no "cat" extra; the value is forwarded unchanged.
        cat = getIntent().getStringExtra("cat");
        fragment = new OrdersFragment();
        Bundle args = new Bundle();
        args.putString("cat", cat);
        fragment.setArguments(args);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, fragment.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }
}
