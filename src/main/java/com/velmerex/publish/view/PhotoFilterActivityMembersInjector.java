/*
 * Sets the photoRepository field of a PhotoFilterActivity from a LocalMediaLoader provider; the
 * field stays unset until injectMembers is called with that activity.
 */
package com.velmerex.publish.view;

import com.velmerex.service.repo.LocalMediaLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoFilterActivityMembersInjector implements MembersInjector<PhotoFilterActivity> {
  private final Provider<LocalMediaLoader> repoProvider;

  public PhotoFilterActivityMembersInjector(Provider<LocalMediaLoader> repoProvider) {  
    assert repoProvider != null;
    this.repoProvider = repoProvider;
  }

  public static MembersInjector<PhotoFilterActivity> create(Provider<LocalMediaLoader> repoProvider) {  
      return new PhotoFilterActivityMembersInjector(repoProvider);
  }

  @Override
  public void injectMembers(PhotoFilterActivity instance) {  
    // A null target is rejected up front with a NullPointerException instead of failing on the
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call, so repeated injection may hand out a different
    // loader.
    instance.photoRepository = repoProvider.get();
  }
}
