/*
 * Dagger members injector that fills PublishService's four @Inject fields from their providers.
 * The fields are package-private, so this class, in the same package, assigns them directly.
 */
package com.velmerex.service.publish;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.UserDetail;
import com.velmerex.service.repo.FileUploadRepo;
import com.velmerex.service.repo.MediaCropRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublishServiceMembersInjector implements MembersInjector<PublishService> {
  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<FileUploadRepo> fileUploadRepoProvider;

  private final Provider<UserDetail> userDetailProvider;

  private final Provider<MediaCropRepository> publishRepoProvider;

  public PublishServiceMembersInjector(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<FileUploadRepo> fileUploadRepoProvider,
      Provider<UserDetail> userDetailProvider,
      Provider<MediaCropRepository> publishRepoProvider) {
    // An assert runs only when assertions are enabled. Otherwise a null provider is stored and
    // only fails later, at get().
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert fileUploadRepoProvider != null;
    this.fileUploadRepoProvider = fileUploadRepoProvider;
    assert userDetailProvider != null;
    this.userDetailProvider = userDetailProvider;
    assert publishRepoProvider != null;
    this.publishRepoProvider = publishRepoProvider;
  }

  /**
   * Static factory that takes the same four providers as the constructor.
   */
  public static MembersInjector<PublishService> create(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<FileUploadRepo> fileUploadRepoProvider,
      Provider<UserDetail> userDetailProvider,
      Provider<MediaCropRepository> publishRepoProvider) {
    return new PublishServiceMembersInjector(
        serviceManagerProvider, fileUploadRepoProvider, userDetailProvider, publishRepoProvider);
  }

  /**
   * Each call asks every provider for a value again; whether that yields a new object depends on
   * how the provider is scoped.
   */
  @Override
  public void injectMembers(PublishService instance) {
    // A null target is rejected explicitly, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceManager = serviceManagerProvider.get();
    instance.fileUploadRepo = fileUploadRepoProvider.get();
    instance.userDetail = userDetailProvider.get();
    instance.publishRepo = publishRepoProvider.get();
  }
}
