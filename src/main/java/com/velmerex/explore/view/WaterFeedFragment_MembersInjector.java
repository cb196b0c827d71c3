/*
 * Fills the three @Inject fields of WaterFeedFragment from Dagger Provider objects. The
 * constructor, or the static create factory, stores one provider per field and asserts each is
 * non-null. injectMembers rejects a null fragment with NullPointerException, then calls get on
 * each provider once and writes serviceManager, momentRepo and sharePreference directly; this
 * works because those fields are package-private and this class is in the same package. The static
 * inject methods each set a single field from a given provider, without the null check.
 */
package com.velmerex.explore.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.SharePreference;
import com.velmerex.service.repo.MomentRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WaterFeedFragment_MembersInjector implements MembersInjector<WaterFeedFragment> {
  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<MomentRepository> momentRepoProvider;

  private final Provider<SharePreference> sharePreferenceProvider;

  public WaterFeedFragment_MembersInjector(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<MomentRepository> momentRepoProvider,
      Provider<SharePreference> sharePreferenceProvider) {
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert momentRepoProvider != null;
    this.momentRepoProvider = momentRepoProvider;
    assert sharePreferenceProvider != null;
    this.sharePreferenceProvider = sharePreferenceProvider;
  }

  public static MembersInjector<WaterFeedFragment> create(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<MomentRepository> momentRepoProvider,
      Provider<SharePreference> sharePreferenceProvider) {
    return new WaterFeedFragment_MembersInjector(
        serviceManagerProvider, momentRepoProvider, sharePreferenceProvider);
  }

  @Override
  public void injectMembers(WaterFeedFragment instance) {
    // Checked before any provider is asked, so a null target leaves every provider untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceManager = serviceManagerProvider.get();
    instance.momentRepo = momentRepoProvider.get();
    instance.sharePreference = sharePreferenceProvider.get();
  }

  public static void injectServiceManager(
      WaterFeedFragment instance, Provider<ServiceManager> serviceManagerProvider) {
    instance.serviceManager = serviceManagerProvider.get();
  }

  public static void injectMomentRepo(
      WaterFeedFragment instance, Provider<MomentRepository> momentRepoProvider) {
    instance.momentRepo = momentRepoProvider.get();
  }

  public static void injectSharePreference(
      WaterFeedFragment instance, Provider<SharePreference> sharePreferenceProvider) {
    instance.sharePreference = sharePreferenceProvider.get();
  }
}
