/*
 * Prepares a MineFragment by assigning four dependencies (UserDetail, DataUtils, ServiceManager
 * and SharePreference) from Providers the injector keeps as final fields. Construction, whether
 * direct or through create, only stores the providers; no dependency is produced until
 * injectFields runs. injectMembers delegates to injectFields, which refuses a null fragment and
 * then fills the fields one by one.
 */
package com.velmerex.mine.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.DataUtils;
import com.velmerex.data.local.SharePreference;
import com.velmerex.data.model.UserDetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineFragmentInjector
implements MembersInjector<MineFragment> {
  private final Provider<UserDetail> userDetailProvider;

  private final Provider<DataUtils> dataUtilsProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<SharePreference> sharePreferenceProvider;

  public MineFragmentInjector(
      Provider<UserDetail> userDetailProvider, 
      Provider<DataUtils> dataUtilsProvider, 
      Provider<ServiceManager> serviceManagerProvider, 
      Provider<SharePreference> sharePreferenceProvider) {
    // Each assert checks one provider only when JVM assertions are enabled, so a null argument is
    // otherwise stored and fails on its first get.
    assert userDetailProvider != null;
    this.userDetailProvider = userDetailProvider;
    assert dataUtilsProvider != null;
    this.dataUtilsProvider = dataUtilsProvider;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert sharePreferenceProvider != null;
    this.sharePreferenceProvider = sharePreferenceProvider;
  }

  public static MembersInjector<MineFragment> create(
      Provider<UserDetail> userDetailProvider, 
      Provider<DataUtils> dataUtilsProvider, 
      Provider<ServiceManager> serviceManagerProvider, 
      Provider<SharePreference> sharePreferenceProvider) {
    return new MineFragmentInjector(userDetailProvider, dataUtilsProvider, serviceManagerProvider, sharePreferenceProvider);
  }

  @Override
  public void injectMembers(MineFragment instance) {
    injectFields(instance);
  }

  public void injectFields(MineFragment instance) {
    // Throwing here first means a null fragment never triggers any provider call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userDetail = userDetailProvider.get();
    instance.dataUtils = dataUtilsProvider.get();
    instance.serviceManager = serviceManagerProvider.get();
    instance.sharePreference = sharePreferenceProvider.get();
  }

}
