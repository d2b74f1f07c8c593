/*
 * Sets SearchResultFragment's viewModelFactory and viewModel fields for Dagger member injection.
 * injectMembers pulls one value from each Provider and passes it to the matching static helper,
 * which writes the field directly. The fragment's fields must therefore be reachable from this
 * package.
 */
package com.cyvevel.pea.fragment;

import android.arch.lifecycle.ViewModelProvider;

import com.cyvevel.pea.viewmodel.ItemsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultFragment_MembersInjector implements MembersInjector<SearchResultFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ItemsViewModel> viewModelProvider;

  public SearchResultFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ItemsViewModel> viewModelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SearchResultFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ItemsViewModel> viewModelProvider) {
    return new SearchResultFragment_MembersInjector(viewModelFactoryProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(SearchResultFragment instance) {
    // The factory is injected before the view model. Each get runs on every injection, so the
    // providers' scoping decides whether instances are shared.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * These static helpers write a single field, so one field can be set without building the
   * injector.
   */
  public static void injectViewModelFactory(
      SearchResultFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectViewModel(SearchResultFragment instance, ItemsViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
