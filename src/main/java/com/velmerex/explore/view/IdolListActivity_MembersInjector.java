/*
 * Sets the userDetail and dataUtils fields of an IdolListActivity from two providers kept since
 * construction. injectMembers fills both, in order, after rejecting a null activity. The static
 * methods each fill one field from a provider the caller supplies.
 */
package com.velmerex.explore.view;

import com.velmerex.data.local.DataUtils;
import com.velmerex.data.model.UserDetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdolListActivity_MembersInjector implements MembersInjector<IdolListActivity> {
  private final Provider<UserDetail> userDetailProvider;

  private final Provider<DataUtils> dataUtilsProvider;

  public IdolListActivity_MembersInjector(
      Provider<UserDetail> userDetailProvider, Provider<DataUtils> dataUtilsProvider) {
    // Only checked when assertions are enabled. Otherwise a null provider surfaces later as a
    // NullPointerException inside injectMembers.
    assert userDetailProvider != null;
    this.userDetailProvider = userDetailProvider;
    assert dataUtilsProvider != null;
    this.dataUtilsProvider = dataUtilsProvider;
  }

  public static MembersInjector<IdolListActivity> create(
      Provider<UserDetail> userDetailProvider, Provider<DataUtils> dataUtilsProvider) {
    return new IdolListActivity_MembersInjector(userDetailProvider, dataUtilsProvider);
  }

  @Override
  public void injectMembers(IdolListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The activity reads both fields during onCreate, so they need to be set by then.
    instance.userDetail = userDetailProvider.get();
    instance.dataUtils = dataUtilsProvider.get();
  }

  public static void injectUserDetail(
      IdolListActivity instance, Provider<UserDetail> userDetailProvider) {
    instance.userDetail = userDetailProvider.get();
  }

  public static void injectDataUtils(
      IdolListActivity instance, Provider<DataUtils> dataUtilsProvider) {
    instance.dataUtils = dataUtilsProvider.get();
  }
}
