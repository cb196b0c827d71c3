package com.velmerex.service;

import com.velmerex.service.repo.MediaCropRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaCropRepositoryFactory implements Factory<MediaCropRepository> {
  private final ServiceModule module;

  public MediaCropRepositoryFactory(ServiceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MediaCropRepository get() {
    return Preconditions.checkNotNull(
        module.provideMediaCropRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MediaCropRepository> create(ServiceModule module) {
    return new MediaCropRepositoryFactory(module);
  }
}
