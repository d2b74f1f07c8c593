package com.cyvevel.pea.fragment;

import android.arch.lifecycle.ViewModelProvider;

import com.cyvevel.pea.viewmodel.OrdersViewModel;

/**
 * Sets OrdersPageFragment's package-private injected fields, which is why it sits in this package.
 */
public final class OrdersPageFragment_MembersInjector {

  public static void injectViewModel(OrdersPageFragment instance, OrdersViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectViewModelFactory(OrdersPageFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
