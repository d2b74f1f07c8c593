/*
 * A Dagger factory that creates AuthQuickAppViewModel instances using a repository from the given
 * provider.
 */
package com.cyvevel.pea.viewmodel;

import com.cyvevel.pea.repository.AuthQuickAppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthQuickAppViewModel_Factory implements Factory<AuthQuickAppViewModel> {
  private final Provider<AuthQuickAppRepository> authQuickAppRepositoryProvider;

  public AuthQuickAppViewModel_Factory(
      Provider<AuthQuickAppRepository> authQuickAppRepositoryProvider) {
    this.authQuickAppRepositoryProvider = authQuickAppRepositoryProvider;
  }

  @Override
  public AuthQuickAppViewModel get() {
    // A new view model is built on every get. Whether the repository is reused depends on how its
    // provider is scoped, and create is a static shorthand for the constructor.
    return new AuthQuickAppViewModel(authQuickAppRepositoryProvider.get());
  }

  public static AuthQuickAppViewModel_Factory create(
      Provider<AuthQuickAppRepository> authQuickAppRepositoryProvider) {
    return new AuthQuickAppViewModel_Factory(authQuickAppRepositoryProvider);
  }
}
