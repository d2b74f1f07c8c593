package com.cyvevel.pea.binding;

import android.databinding.DataBindingComponent;
import android.support.v4.app.Fragment;

/**
 * Binding component tied to the fragment whose rows it binds.
 */
public class ItemDataBindingComponent implements DataBindingComponent {
    private final Fragment fragment;

    public ItemDataBindingComponent(Fragment fragment) {
        this.fragment = fragment;
    }
}
