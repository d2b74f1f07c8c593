/*
 * Dagger members injector for MoodsFragment: it holds one provider per injected field.
 * injectMembers pulls a value from each provider and writes it straight into the fragment's
 * package-visible fields, assigning the factory before the view model. The static inject methods
 * let callers set a single field without an injector instance.
 */
package com.cyvevel.pea.fragment;

import android.arch.lifecycle.ViewModelProvider;

import com.cyvevel.pea.viewmodel.ItemsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoodsFragment_MembersInjector implements MembersInjector<MoodsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ItemsViewModel> viewModelProvider;

  public MoodsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ItemsViewModel> viewModelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MoodsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ItemsViewModel> viewModelProvider) {
    return new MoodsFragment_MembersInjector(viewModelFactoryProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(MoodsFragment instance) {
    // Each call asks the providers again, so whether instances are shared depends on how the
    // providers are scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModelFactory(
      MoodsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectViewModel(
      MoodsFragment instance, ItemsViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
