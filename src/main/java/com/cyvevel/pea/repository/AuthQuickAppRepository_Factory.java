/*
 * A Dagger factory that builds an AuthQuickAppRepository from a NetworkService provider.
 */
package com.cyvevel.pea.repository;

import com.cyvevel.pea.api.NetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthQuickAppRepository_Factory implements Factory<AuthQuickAppRepository> {
  private final Provider<NetworkService> networkServiceProvider;

  public AuthQuickAppRepository_Factory(Provider<NetworkService> networkServiceProvider) {
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public AuthQuickAppRepository get() {
    // Every get builds a new repository. Sharing one instance under @Singleton is left to whatever
    // wraps this factory.
    return new AuthQuickAppRepository(networkServiceProvider.get());
  }

  public static AuthQuickAppRepository_Factory create(
      Provider<NetworkService> networkServiceProvider) {
    return new AuthQuickAppRepository_Factory(networkServiceProvider);
  }
}
