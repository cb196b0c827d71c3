/*
 * Fills four fields of VideoDetailActivity from Dagger Providers. Only downloadService is declared
 * in VideoDetailActivity itself, while serviceManager, momentRepo and user are fields it inherits.
 * The constructor and create keep the providers, and injectMembers assigns all four in a fixed
 * order.
 */
package com.velmerex.explore.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.UserDetail;
import com.velmerex.service.repo.MomentRepository;
import com.velmerex.service.utils.FileDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoDetailActivity_MembersInjector implements MembersInjector<VideoDetailActivity> {
  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<MomentRepository> momentRepoProvider;

  private final Provider<UserDetail> userProvider;

  private final Provider<FileDownloader> downloadServiceProvider;

  public VideoDetailActivity_MembersInjector(Provider<ServiceManager> serviceManagerProvider,
      Provider<MomentRepository> momentRepoProvider, Provider<UserDetail> userProvider,
      Provider<FileDownloader> downloadServiceProvider) {
    // These checks only run when JVM assertions are enabled. Otherwise a null provider is caught
    // only when injectMembers calls get on it.
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert momentRepoProvider != null;
    this.momentRepoProvider = momentRepoProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert downloadServiceProvider != null;
    this.downloadServiceProvider = downloadServiceProvider;
  }

  public static MembersInjector<VideoDetailActivity> create(
      Provider<ServiceManager> serviceManagerProvider, Provider<MomentRepository> momentRepoProvider,
      Provider<UserDetail> userProvider, Provider<FileDownloader> downloadServiceProvider) {
    return new VideoDetailActivity_MembersInjector(serviceManagerProvider, momentRepoProvider, userProvider, downloadServiceProvider);
  }

  @Override
  public void injectMembers(VideoDetailActivity instance) {
    // A null target fails at once, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls provider.get() again for every field, so any scoping depends on the
    // providers themselves.
    instance.serviceManager = serviceManagerProvider.get();
    instance.momentRepo = momentRepoProvider.get();
    instance.user = userProvider.get();
    instance.downloadService = downloadServiceProvider.get();
  }

  /**
   * Sets only downloadService and leaves the inherited fields alone; it has no null check on
   * instance.
   */
  public static void injectDownloadService(VideoDetailActivity instance,
      Provider<FileDownloader> downloadServiceProvider) {
    instance.downloadService = downloadServiceProvider.get();
  }
}
