/*
 * Fills SquareFragment's serviceManager, momentRepo and sharePreference by calling get() on the
 * matching provider and writing the result into the instance. The providers come in through the
 * constructor or create. injectMembers sets all three fields in one call, while each static inject
 * method sets a single field.
 */
package com.velmerex.explore.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.SharePreference;
import com.velmerex.service.repo.MomentRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SquareFragment_MembersInjector implements MembersInjector<SquareFragment> {
  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<MomentRepository> momentRepoProvider;

  private final Provider<SharePreference> sharePreferenceProvider;

  public SquareFragment_MembersInjector(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<MomentRepository> momentRepoProvider,
      Provider<SharePreference> sharePreferenceProvider) {
    // Each null check is an assert, so it runs only with Java assertions enabled; with them off, a
    // null provider is stored and fails later, when injectMembers calls get() on it.
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert momentRepoProvider != null;
    this.momentRepoProvider = momentRepoProvider;
    assert sharePreferenceProvider != null;
    this.sharePreferenceProvider = sharePreferenceProvider;
  }

  public static MembersInjector<SquareFragment> create(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<MomentRepository> momentRepoProvider,
      Provider<SharePreference> sharePreferenceProvider) {
    return new SquareFragment_MembersInjector(
        serviceManagerProvider, momentRepoProvider, sharePreferenceProvider);
  }

  @Override
  public void injectMembers(SquareFragment instance) {
    // A null target is rejected with an explicit NullPointerException before any provider is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceManager = serviceManagerProvider.get();
    instance.momentRepo = momentRepoProvider.get();
    instance.sharePreference = sharePreferenceProvider.get();
  }

  /**
   * Sets only serviceManager; momentRepo and sharePreference keep whatever values they already
   * had.
   */
  public static void injectServiceManager(
      SquareFragment instance, Provider<ServiceManager> serviceManagerProvider) {
    instance.serviceManager = serviceManagerProvider.get();
  }

  public static void injectMomentRepo(
      SquareFragment instance, Provider<MomentRepository> momentRepoProvider) {
    instance.momentRepo = momentRepoProvider.get();
  }

  public static void injectSharePreference(
      SquareFragment instance, Provider<SharePreference> sharePreferenceProvider) {
    instance.sharePreference = sharePreferenceProvider.get();
  }
}
