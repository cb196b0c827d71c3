/*
 * Dagger members injector for VideoFilterActivity that fills the activity's videoRepo field from
 * the MediaCropRepository provider it stores. injectMembers rejects a null activity with a
 * NullPointerException before assigning, and the constructor's assert on the provider only runs
 * with assertions enabled.
 */
package com.velmerex.publish.view;

import com.velmerex.service.repo.MediaCropRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoFilterInjector implements MembersInjector<VideoFilterActivity> {
  private final Provider<MediaCropRepository> videoFilterRepo;

  public VideoFilterInjector(Provider<MediaCropRepository> videoFilterRepo) {
    assert videoFilterRepo != null;
    this.videoFilterRepo = videoFilterRepo;
  }

  public static MembersInjector<VideoFilterActivity> create(
      Provider<MediaCropRepository> videoFilterRepo) {
    return new VideoFilterInjector(videoFilterRepo);
  }

  @Override
  public void injectMembers(VideoFilterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.videoRepo = videoFilterRepo.get();
  }
}
