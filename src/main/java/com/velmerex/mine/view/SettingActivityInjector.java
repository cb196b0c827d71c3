/*
 * Gives a SettingActivity its ServiceManager, UserDetail, DataUtils and SpfCookiePersistenceImpl
 * from four Providers stored at construction. create mirrors the constructor, and injectMembers
 * delegates to injectFields, which refuses a null activity and then writes the four fields in
 * declaration order.
 */
package com.velmerex.mine.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.core.cookie.SpfCookiePersistenceImpl;
import com.velmerex.data.local.DataUtils;
import com.velmerex.data.model.UserDetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivityInjector
implements MembersInjector<SettingActivity> {
  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<UserDetail> userDetailProvider;

  private final Provider<DataUtils> dataUtilsProvider;

  /**
   * Supplies the SpfCookiePersistenceImpl that injectFields stores in the activity's
   * cookiePersistence field, whose name differs from the provider's.
   */
  private final Provider<SpfCookiePersistenceImpl> spfCookieProvider;

  public SettingActivityInjector(
      Provider<ServiceManager> serviceManagerProvider, 
      Provider<UserDetail> userDetailProvider, 
      Provider<DataUtils> dataUtilsProvider, 
      Provider<SpfCookiePersistenceImpl> spfCookieProvider) {
    // The asserts check only when JVM assertions are enabled; otherwise a null provider fails at
    // its first get.
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert userDetailProvider != null;
    this.userDetailProvider = userDetailProvider;
    assert dataUtilsProvider != null;
    this.dataUtilsProvider = dataUtilsProvider;
    assert spfCookieProvider != null;
    this.spfCookieProvider = spfCookieProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<ServiceManager> serviceManagerProvider, 
      Provider<UserDetail> userDetailProvider, 
      Provider<DataUtils> dataUtilsProvider, 
      Provider<SpfCookiePersistenceImpl> spfCookieProvider) {
    return new SettingActivityInjector(
        serviceManagerProvider, userDetailProvider, dataUtilsProvider, spfCookieProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    injectFields(instance);
  }

  public void injectFields(SettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call queries each provider again, so sharing across activities depends on how the
    // providers are bound.
    instance.serviceManager = serviceManagerProvider.get();
    instance.userDetail = userDetailProvider.get();
    instance.dataUtils = dataUtilsProvider.get();
    instance.cookiePersistence = spfCookieProvider.get();
  }

}
