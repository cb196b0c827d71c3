/*
 * Feeds a MomentFragment five dependencies (ServiceManager, MomentRepository, StateUtils,
 * UserDetail and DataUtils), each from its own Provider. The constructor and the create factory
 * only store the providers, which asserts check when assertions are enabled. injectMembers
 * forwards to injectFields, which throws on a null fragment and then assigns the fields in the
 * order the constructor takes its arguments.
 */
package com.velmerex.mine.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.DataUtils;
import com.velmerex.data.local.StateUtils;
import com.velmerex.data.model.UserDetail;
import com.velmerex.service.repo.MomentRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MomentFragmentInjector implements MembersInjector<MomentFragment> {
  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<MomentRepository> momentRepoProvider;

  private final Provider<StateUtils> stateUtilsProvider;

  private final Provider<UserDetail> userDetailProvider;

  private final Provider<DataUtils> dataUtilsProvider;

  public MomentFragmentInjector(
      Provider<ServiceManager> serviceManagerProvider, 
      Provider<MomentRepository> momentRepoProvider, 
      Provider<StateUtils> stateUtilsProvider, 
      Provider<UserDetail> userDetailProvider, 
      Provider<DataUtils> dataUtilsProvider) {
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert momentRepoProvider != null;
    this.momentRepoProvider = momentRepoProvider;
    assert stateUtilsProvider != null;
    this.stateUtilsProvider = stateUtilsProvider;
    assert userDetailProvider != null;
    this.userDetailProvider = userDetailProvider;
    assert dataUtilsProvider != null;
    this.dataUtilsProvider = dataUtilsProvider;
  }

  public static MembersInjector<MomentFragment> create(
      Provider<ServiceManager> serviceManagerProvider, 
      Provider<MomentRepository> momentRepoProvider, 
      Provider<StateUtils> stateUtilsProvider, 
      Provider<UserDetail> userDetailProvider, 
      Provider<DataUtils> dataUtilsProvider) {
    // The arguments must follow the constructor's parameter order; every parameter has a distinct
    // Provider type, so swapping two of them would fail to compile rather than inject the wrong
    // object.
    return new MomentFragmentInjector(
        serviceManagerProvider, momentRepoProvider, stateUtilsProvider, userDetailProvider, dataUtilsProvider);
  }

  @Override
  public void injectMembers(MomentFragment instance) {
    injectFields(instance);
  }

  public void injectFields(MomentFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every injectFields call queries all five providers again, so a second injection replaces
    // each field with whatever the providers return at that point.
    instance.serviceManager = serviceManagerProvider.get();
    instance.momentRepository = momentRepoProvider.get();
    instance.stateUtils = stateUtilsProvider.get();
    instance.userDetail = userDetailProvider.get();
    instance.dataUtils = dataUtilsProvider.get();
  }

}
