/*
 * Supplies a PhotoPickerFragment's LocalMediaLoader and MediaCropRepository fields from two
 * providers. injectMembers has to run before the fragment's onViewCreated, which reads repo
 * straight away.
 */
package com.velmerex.publish.view;

import com.velmerex.service.repo.LocalMediaLoader;
import com.velmerex.service.repo.MediaCropRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoPickerFragmentMembersInjector implements MembersInjector<PhotoPickerFragment> {
  private final Provider<LocalMediaLoader> repoProvider;
  private final Provider<MediaCropRepository> photoRepoProvider;

  public PhotoPickerFragmentMembersInjector(Provider<LocalMediaLoader> repoProvider, Provider<MediaCropRepository> photoRepoProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider shows up as a
    // NullPointerException inside injectMembers.
    assert repoProvider != null;
    this.repoProvider = repoProvider;
    assert photoRepoProvider != null;
    this.photoRepoProvider = photoRepoProvider;
  }

  public static MembersInjector<PhotoPickerFragment> create(Provider<LocalMediaLoader> repoProvider, Provider<MediaCropRepository> photoRepoProvider) {  
      return new PhotoPickerFragmentMembersInjector(repoProvider, photoRepoProvider);
  }

  @Override
  public void injectMembers(PhotoPickerFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both providers are asked again on each call, so repeated injection may replace the instances
    // already held.
    instance.repo = repoProvider.get();
    instance.photoRepo = photoRepoProvider.get();
  }
}
