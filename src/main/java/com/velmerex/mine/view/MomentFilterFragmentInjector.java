/*
 * Equips a MomentFilterFragment with a ServiceManager and a UserDetail obtained from two Providers
 * kept since construction. injectMembers and injectFields do the same work: reject a null
 * fragment, then assign serviceManager and then userDetail.
 */
package com.velmerex.mine.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.UserDetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MomentFilterFragmentInjector
implements MembersInjector<MomentFilterFragment> {
  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<UserDetail> userDetailProvider;

  public MomentFilterFragmentInjector(
      Provider<ServiceManager> serviceManagerProvider, 
      Provider<UserDetail> userDetailProvider) {
    // The asserts run only with JVM assertions enabled; otherwise a null provider goes unnoticed
    // until injection.
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert userDetailProvider != null;
    this.userDetailProvider = userDetailProvider;
  }

  public static MembersInjector<MomentFilterFragment> create(
      Provider<ServiceManager> serviceManagerProvider, 
      Provider<UserDetail> userDetailProvider) {
    return new MomentFilterFragmentInjector(serviceManagerProvider, userDetailProvider);
  }

  @Override
  public void injectMembers(MomentFilterFragment instance) {
    injectFields(instance);
  }

  public void injectFields(MomentFilterFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers anew, so whether fragments share these objects depends on how
    // the providers are bound.
    instance.serviceManager = serviceManagerProvider.get();
    instance.userDetail = userDetailProvider.get();
  }

}
