/*
 * Fills the serviceManager, momentRepo and user fields of an ImageDetailActivity from three Dagger
 * providers that are stored at construction. create is a static shorthand for the constructor.
 * injectMembers calls get on each provider and assigns the results in that order.
 */
package com.velmerex.explore.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.UserDetail;
import com.velmerex.service.repo.MomentRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageDetailActivity_MembersInjector implements MembersInjector<ImageDetailActivity> {
  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<MomentRepository> momentRepoProvider;

  private final Provider<UserDetail> userProvider;

  public ImageDetailActivity_MembersInjector(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<MomentRepository> momentRepoProvider,
      Provider<UserDetail> userProvider) {
    // The checks are assert statements, so a null provider is caught here only when assertions are
    // enabled; otherwise it fails at the first get.
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert momentRepoProvider != null;
    this.momentRepoProvider = momentRepoProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  public static MembersInjector<ImageDetailActivity> create(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<MomentRepository> momentRepoProvider,
      Provider<UserDetail> userProvider) {
    return new ImageDetailActivity_MembersInjector(
        serviceManagerProvider, momentRepoProvider, userProvider);
  }

  @Override
  public void injectMembers(ImageDetailActivity instance) {
    // A null activity is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceManager = serviceManagerProvider.get();
    instance.momentRepo = momentRepoProvider.get();
    instance.user = userProvider.get();
  }
}
