/*
 * Injects TextDetailActivity by writing serviceManager, momentRepo and user from three providers
 * passed to the constructor or to create. Unlike the other injectors in this package, it has no
 * single-field static helpers, so the three fields are always set together through injectMembers.
 */
package com.velmerex.explore.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.UserDetail;
import com.velmerex.service.repo.MomentRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TextDetailActivity_MembersInjector implements MembersInjector<TextDetailActivity> {
  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<MomentRepository> momentRepoProvider;

  private final Provider<UserDetail> userProvider;

  public TextDetailActivity_MembersInjector(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<MomentRepository> momentRepoProvider,
      Provider<UserDetail> userProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is
    // accepted here and fails at the first injectMembers call.
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert momentRepoProvider != null;
    this.momentRepoProvider = momentRepoProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  public static MembersInjector<TextDetailActivity> create(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<MomentRepository> momentRepoProvider,
      Provider<UserDetail> userProvider) {
    return new TextDetailActivity_MembersInjector(
        serviceManagerProvider, momentRepoProvider, userProvider);
  }

  @Override
  public void injectMembers(TextDetailActivity instance) {
    // Rejects a null target before any provider's get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceManager = serviceManagerProvider.get();
    instance.momentRepo = momentRepoProvider.get();
    instance.user = userProvider.get();
  }
}
