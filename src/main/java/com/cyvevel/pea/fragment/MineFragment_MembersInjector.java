/*
 * Fills MineFragment's three injected fields from Dagger providers. The constructor or the static
 * create method stores one provider for each field. injectMembers takes a fresh value from each
 * provider, in order, and writes it straight into the fragment, which is why those fields are not
 * private. The static inject methods let a single field be set on its own, and they assign without
 * checking the value.
 */
package com.cyvevel.pea.fragment;

import android.arch.lifecycle.ViewModelProvider;

import com.cyvevel.pea.api.NetworkService;
import com.cyvevel.pea.viewmodel.UserInfoViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineFragment_MembersInjector implements MembersInjector<MineFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<UserInfoViewModel> userInfoViewModelProvider;

  private final Provider<NetworkService> networkServiceProvider;

  public MineFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserInfoViewModel> userInfoViewModelProvider,
      Provider<NetworkService> networkServiceProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userInfoViewModelProvider = userInfoViewModelProvider;
    this.networkServiceProvider = networkServiceProvider;
  }

  public static MembersInjector<MineFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserInfoViewModel> userInfoViewModelProvider,
      Provider<NetworkService> networkServiceProvider) {
    return new MineFragment_MembersInjector(
        viewModelFactoryProvider, userInfoViewModelProvider, networkServiceProvider);
  }

  @Override
  public void injectMembers(MineFragment instance) {
    // Each get call happens at injection time, so the fragment holds whatever the providers return
    // at that moment, not a live link to them.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserInfoViewModel(instance, userInfoViewModelProvider.get());
    injectNetworkService(instance, networkServiceProvider.get());
  }

  public static void injectViewModelFactory(
      MineFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectUserInfoViewModel(
      MineFragment instance, UserInfoViewModel userInfoViewModel) {
    instance.userInfoViewModel = userInfoViewModel;
  }

  public static void injectNetworkService(MineFragment instance, NetworkService networkService) {
    instance.networkService = networkService;
  }
}
