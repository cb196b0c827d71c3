/*
 * Fills the four injected fields of a PublishTextActivity from matching providers. The factory and
 * constructor only store the providers; nothing is fetched until injectMembers is called with the
 * activity, and each call fetches all four again.
 */
package com.velmerex.publish.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.SharePreference;
import com.velmerex.data.local.StateUtils;
import com.velmerex.data.model.UserDetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublishTextActivityMembersInjector implements MembersInjector<PublishTextActivity> {
  private final Provider<ServiceManager> serviceManagerProvider;
  private final Provider<UserDetail> userDetailProvider;
  private final Provider<StateUtils> stateUtilsProvider;
  private final Provider<SharePreference> sharePreferenceProvider;

  public PublishTextActivityMembersInjector(Provider<ServiceManager> serviceManagerProvider, Provider<UserDetail> userDetailProvider, Provider<StateUtils> stateUtilsProvider, Provider<SharePreference> sharePreferenceProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider goes unnoticed
    // until injectMembers calls get() on it and throws a NullPointerException.
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert userDetailProvider != null;
    this.userDetailProvider = userDetailProvider;
    assert stateUtilsProvider != null;
    this.stateUtilsProvider = stateUtilsProvider;
    assert sharePreferenceProvider != null;
    this.sharePreferenceProvider = sharePreferenceProvider;
  }

  public static MembersInjector<PublishTextActivity> create(Provider<ServiceManager> serviceManagerProvider, Provider<UserDetail> userDetailProvider, Provider<StateUtils> stateUtilsProvider, Provider<SharePreference> sharePreferenceProvider) {  
      return new PublishTextActivityMembersInjector(serviceManagerProvider, userDetailProvider, stateUtilsProvider, sharePreferenceProvider);
  }

  @Override
  public void injectMembers(PublishTextActivity instance) {  
    // A null target throws before any provider is asked, so no instance is created for an
    // injection that cannot complete.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in constructor order; if one provider throws, the fields before it stay
    // set and the later ones stay unset.
    instance.serviceManager = serviceManagerProvider.get();
    instance.userDetail = userDetailProvider.get();
    instance.stateUtils = stateUtilsProvider.get();
    instance.sharePreference = sharePreferenceProvider.get();
  }
}
