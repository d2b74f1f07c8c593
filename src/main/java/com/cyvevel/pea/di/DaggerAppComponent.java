/*
 * All providers are built once in initialize, from the Application given to the builder. The
 * network service and the repository are wrapped in DoubleCheck, so each is created on its first
 * get and then reused. The view-model providers construct a new object on each get, but all share
 * the one network service. A memoized ViewModelFactory receives a class-to-provider map of five
 * view models. Each inject method passes a fragment its providers or instances through that
 * fragment's MembersInjector.
 */
package com.cyvevel.pea.di;

import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.cyvevel.pea.PeaApp;
import com.cyvevel.pea.PeaApp_MembersInjector;
import com.cyvevel.pea.activity.BalanceFragment;
import com.cyvevel.pea.activity.BalanceFragment_MembersInjector;
import com.cyvevel.pea.api.NetworkService;
import com.cyvevel.pea.fragment.MineFragment;
import com.cyvevel.pea.fragment.MineFragment_MembersInjector;
import com.cyvevel.pea.fragment.MoodsFragment;
import com.cyvevel.pea.fragment.MoodsFragment_MembersInjector;
import com.cyvevel.pea.fragment.OrdersPageFragment;
import com.cyvevel.pea.fragment.OrdersPageFragment_MembersInjector;
import com.cyvevel.pea.repository.AuthQuickAppRepository;
import com.cyvevel.pea.repository.AuthQuickAppRepository_Factory;
import com.cyvevel.pea.viewmodel.AuthQuickAppViewModel;
import com.cyvevel.pea.viewmodel.AuthQuickAppViewModel_Factory;
import com.cyvevel.pea.viewmodel.BalanceViewModel;
import com.cyvevel.pea.viewmodel.ItemsViewModel;
import com.cyvevel.pea.viewmodel.OrdersViewModel;
import com.cyvevel.pea.viewmodel.UserInfoViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Written by hand in the shape Dagger generates for AppComponent: the network service and the
 * repository are singletons, each view model is new per request.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Memoized by DoubleCheck; every consumer below gets the same NetworkService.
   */
  private Provider<NetworkService> provideNetworkServiceProvider;

  private Provider<AuthQuickAppRepository> authQuickAppRepositoryProvider;

  private Provider<BalanceViewModel> balanceViewModelProvider;

  private Provider<OrdersViewModel> ordersViewModelProvider;

  private Provider<ItemsViewModel> itemsViewModelProvider;

  private Provider<UserInfoViewModel> userInfoViewModelProvider;

  /**
   * Memoized as well, so every fragment shares one factory and one creators map.
   */
  private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // The module holds no state, so a fresh instance per component is enough.
    final AppModule appModule = new AppModule();
    final Application application = builder.application;
    // Captures the builder's application; the service is created lazily on the first get.
    this.provideNetworkServiceProvider =
        DoubleCheck.provider(() -> appModule.provideNetworkService(application));
    // Built on first use from the shared network service, and then reused.
    this.authQuickAppRepositoryProvider =
        DoubleCheck.provider(AuthQuickAppRepository_Factory.create(provideNetworkServiceProvider));
    // No memoizing here: each get constructs another view model.
    this.balanceViewModelProvider = () -> new BalanceViewModel(provideNetworkServiceProvider.get());
    this.ordersViewModelProvider = () -> new OrdersViewModel(provideNetworkServiceProvider.get());
    this.itemsViewModelProvider = () -> new ItemsViewModel(provideNetworkServiceProvider.get());
    this.userInfoViewModelProvider = () -> new UserInfoViewModel(provideNetworkServiceProvider.get());
    // Keyed by view-model class so the factory can find the provider for the requested type.
    Map<Class<? extends ViewModel>, Provider<? extends ViewModel>> creators = new HashMap<>();
    creators.put(BalanceViewModel.class, balanceViewModelProvider);
    creators.put(OrdersViewModel.class, ordersViewModelProvider);
    creators.put(ItemsViewModel.class, itemsViewModelProvider);
    creators.put(UserInfoViewModel.class, userInfoViewModelProvider);
    // AuthQuickAppViewModel is reachable only through this map; no field holds its provider.
    creators.put(AuthQuickAppViewModel.class, AuthQuickAppViewModel_Factory.create(authQuickAppRepositoryProvider));
    // The lambda captures the finished map, and the factory is built on the first get.
    this.viewModelFactoryProvider = DoubleCheck.provider(() -> new ViewModelFactory(creators));
  }

  @Override
  public NetworkService networkService() {
    return provideNetworkServiceProvider.get();
  }

  /** No activity has an injector bound, so the application's activity injector holds none. */
  @Override
  public void inject(PeaApp application) {
    PeaApp_MembersInjector.injectDispatchingAndroidInjector(
        application, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
  }

  @Override
  public void inject(MineFragment fragment) {
    // Hands over providers, not instances, so the injector resolves them when it injects.
    MineFragment_MembersInjector.create(
        viewModelFactoryProvider, userInfoViewModelProvider, provideNetworkServiceProvider)
        .injectMembers(fragment);
  }

  @Override
  public void inject(BalanceFragment fragment) {
    BalanceFragment_MembersInjector.create(
        balanceViewModelProvider, viewModelFactoryProvider, provideNetworkServiceProvider)
        .injectMembers(fragment);
  }

  @Override
  public void inject(MoodsFragment fragment) {
    MoodsFragment_MembersInjector.create(viewModelFactoryProvider, itemsViewModelProvider)
        .injectMembers(fragment);
  }

  @Override
  public void inject(OrdersPageFragment fragment) {
    // Injects instances directly, so each call gets a new OrdersViewModel.
    OrdersPageFragment_MembersInjector.injectViewModel(fragment, ordersViewModelProvider.get());
    OrdersPageFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
  }

  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public AppComponent build() {
      // Refuses to build until application has been called.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public Builder application(Application application) {
      // Fails at once on null, with a NullPointerException from checkNotNull.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }
}
