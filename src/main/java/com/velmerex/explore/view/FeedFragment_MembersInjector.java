/*
 * Fills the six injectable fields of a FeedFragment from providers stored at construction,
 * following the same scheme as the FeedFragment2 injector but without a DataUtils field.
 * injectMembers rejects a null fragment, then calls get on each stored provider and assigns the
 * result to the matching field in declaration order. The static inject methods each set one field
 * from a provider the caller supplies and ignore the stored ones.
 */
package com.velmerex.explore.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.UserDetail;
import com.velmerex.service.repo.FeedCountPoller;
import com.velmerex.service.repo.FollowRepository;
import com.velmerex.service.repo.MomentRepository;
import com.velmerex.service.utils.FileDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedFragment_MembersInjector implements MembersInjector<FeedFragment> {
  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<FileDownloader> downloadServiceProvider;

  private final Provider<FollowRepository> followRepoProvider;

  private final Provider<MomentRepository> momentRepoProvider;

  private final Provider<UserDetail> userDetailProvider;

  private final Provider<FeedCountPoller> refreshNewFeedCountRepoProvider;

  public FeedFragment_MembersInjector(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<FileDownloader> downloadServiceProvider,
      Provider<FollowRepository> followRepoProvider,
      Provider<MomentRepository> momentRepoProvider,
      Provider<UserDetail> userDetailProvider,
      Provider<FeedCountPoller> refreshNewFeedCountRepoProvider) {
    // These asserts check nothing unless assertions are enabled at run time. When they are, a null
    // provider fails here rather than later at get.
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert downloadServiceProvider != null;
    this.downloadServiceProvider = downloadServiceProvider;
    assert followRepoProvider != null;
    this.followRepoProvider = followRepoProvider;
    assert momentRepoProvider != null;
    this.momentRepoProvider = momentRepoProvider;
    assert userDetailProvider != null;
    this.userDetailProvider = userDetailProvider;
    assert refreshNewFeedCountRepoProvider != null;
    this.refreshNewFeedCountRepoProvider = refreshNewFeedCountRepoProvider;
  }

  /**
   * Returns a new injector over the given providers; this is equivalent to calling the
   * constructor.
   */
  public static MembersInjector<FeedFragment> create(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<FileDownloader> downloadServiceProvider,
      Provider<FollowRepository> followRepoProvider,
      Provider<MomentRepository> momentRepoProvider,
      Provider<UserDetail> userDetailProvider,
      Provider<FeedCountPoller> refreshNewFeedCountRepoProvider) {
    return new FeedFragment_MembersInjector(
        serviceManagerProvider,
        downloadServiceProvider,
        followRepoProvider,
        momentRepoProvider,
        userDetailProvider,
        refreshNewFeedCountRepoProvider);
  }

  @Override
  public void injectMembers(FeedFragment instance) {
    // Fails fast with a descriptive NullPointerException, before any provider has been queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field receives whatever the provider returns at this moment. A later call does a fresh
    // lookup, which may or may not return the same object depending on the provider.
    instance.serviceManager = serviceManagerProvider.get();
    instance.downloadService = downloadServiceProvider.get();
    instance.followRepo = followRepoProvider.get();
    instance.momentRepo = momentRepoProvider.get();
    instance.userDetail = userDetailProvider.get();
    instance.refreshNewFeedCountRepo = refreshNewFeedCountRepoProvider.get();
  }

  /**
   * Assigns just this one field, with no null check on the fragment, for callers that inject
   * fields one at a time.
   */
  public static void injectServiceManager(
      FeedFragment instance, Provider<ServiceManager> serviceManagerProvider) {
    instance.serviceManager = serviceManagerProvider.get();
  }

  public static void injectDownloadService(
      FeedFragment instance, Provider<FileDownloader> downloadServiceProvider) {
    instance.downloadService = downloadServiceProvider.get();
  }

  public static void injectFollowRepo(
      FeedFragment instance, Provider<FollowRepository> followRepoProvider) {
    instance.followRepo = followRepoProvider.get();
  }

  public static void injectMomentRepo(
      FeedFragment instance, Provider<MomentRepository> momentRepoProvider) {
    instance.momentRepo = momentRepoProvider.get();
  }

  public static void injectUserDetail(
      FeedFragment instance, Provider<UserDetail> userDetailProvider) {
    instance.userDetail = userDetailProvider.get();
  }

  public static void injectRefreshNewFeedCountRepo(
      FeedFragment instance, Provider<FeedCountPoller> refreshNewFeedCountRepoProvider) {
    // Writes the FeedCountPoller from the given provider into the fragment's
    // refreshNewFeedCountRepo field.
    instance.refreshNewFeedCountRepo = refreshNewFeedCountRepoProvider.get();
  }
}
