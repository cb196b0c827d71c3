/*
 * Sets the repository field of a FolderSelectActivity from a LocalMediaLoader provider; the field
 * stays unset until injectMembers is called with that activity.
 */
package com.velmerex.publish.view;

import com.velmerex.service.repo.LocalMediaLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FolderSelectActivityMembersInjector implements MembersInjector<FolderSelectActivity> {
  private final Provider<LocalMediaLoader> repoProvider;

  public FolderSelectActivityMembersInjector(Provider<LocalMediaLoader> repoProvider) {  
    assert repoProvider != null;
    this.repoProvider = repoProvider;
  }

  public static MembersInjector<FolderSelectActivity> create(Provider<LocalMediaLoader> repoProvider) {  
      return new FolderSelectActivityMembersInjector(repoProvider);
  }

  @Override
  public void injectMembers(FolderSelectActivity instance) {  
    // A null target is rejected up front with a NullPointerException instead of failing on the
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call, so repeated injection may hand out a different
    // loader.
    instance.repository = repoProvider.get();
  }
}
