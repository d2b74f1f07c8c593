/*
 * Injects PeaApp's dispatching activity injector. create wraps the provider, and injectMembers
 * takes one value from it and assigns it to PeaApp's package-visible field.
 */
package com.cyvevel.pea;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class PeaApp_MembersInjector implements MembersInjector<PeaApp> {
  private final Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider;

  public PeaApp_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<PeaApp> create(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider) {
    return new PeaApp_MembersInjector(dispatchingAndroidInjectorProvider);}

  @Override
  public void injectMembers(PeaApp instance) {
    // The provider is queried again on every call; whether the value is shared is decided by its
    // binding, not here.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }

  public static void injectDispatchingAndroidInjector(PeaApp instance,
      DispatchingAndroidInjector<Activity> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
}
