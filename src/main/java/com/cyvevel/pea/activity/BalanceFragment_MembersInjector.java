/*
 * Fills BalanceFragment's three injected fields from their providers. BalanceFragment calls the
 * app component's inject in its onCreate, and that path ends in injectMembers, which sets the view
 * model, the factory and the network service in that order. The static inject methods assign
 * package-visible fields, so those fields in BalanceFragment cannot be private.
 */
package com.cyvevel.pea.activity;

import android.arch.lifecycle.ViewModelProvider;

import com.cyvevel.pea.api.NetworkService;
import com.cyvevel.pea.viewmodel.BalanceViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BalanceFragment_MembersInjector implements MembersInjector<BalanceFragment> {
  private final Provider<BalanceViewModel> viewModelProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<NetworkService> networkServiceProvider;

  public BalanceFragment_MembersInjector(Provider<BalanceViewModel> viewModelProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<NetworkService> networkServiceProvider) {
    this.viewModelProvider = viewModelProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.networkServiceProvider = networkServiceProvider;
  }

  public static MembersInjector<BalanceFragment> create(
      Provider<BalanceViewModel> viewModelProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<NetworkService> networkServiceProvider) {
    return new BalanceFragment_MembersInjector(viewModelProvider, viewModelFactoryProvider, networkServiceProvider);}

  @Override
  public void injectMembers(BalanceFragment instance) {
    // Each provider is asked once per injection, so the fragment gets whatever instances the
    // bindings hand out. The view model set here is later replaced in onActivityCreated.
    injectViewModel(instance, viewModelProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectNetworkService(instance, networkServiceProvider.get());
  }

  /**
   * Each static setter writes one field directly, so it can also fill a single field without the
   * other two.
   */
  public static void injectViewModel(BalanceFragment instance, BalanceViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectViewModelFactory(BalanceFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNetworkService(BalanceFragment instance,
      NetworkService networkService) {
    instance.networkService = networkService;
  }
}
