/*
 * Fills the injectable fields of a FeedFragment2 from seven providers that are handed in once, at
 * construction. The constructor, or the static create factory, stores the providers in final
 * fields. injectMembers later pulls one value from each provider and writes it into the matching
 * field of the fragment, in the same fixed order every time. The static inject methods each set a
 * single field from a provider the caller passes in, without touching the stored providers. The
 * injector holds no state besides the providers, so one instance can fill any number of fragments.
 */
package com.velmerex.explore.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.DataUtils;
import com.velmerex.data.model.UserDetail;
import com.velmerex.service.repo.FeedCountPoller;
import com.velmerex.service.repo.FollowRepository;
import com.velmerex.service.repo.MomentRepository;
import com.velmerex.service.utils.FileDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedFragment2_MembersInjector implements MembersInjector<FeedFragment2> {
    private final Provider<ServiceManager> serviceManagerProvider;

    private final Provider<FileDownloader> downloadServiceProvider;

    private final Provider<FollowRepository> followRepoProvider;

    private final Provider<MomentRepository> momentRepoProvider;

    private final Provider<UserDetail> userDetailProvider;

    /**
     * Supplies the FeedCountPoller that injectMembers writes into the fragment's
     * refreshNewFeedCountRepo field.
     */
    private final Provider<FeedCountPoller> refreshNewFeedCountRepoProvider;

    private final Provider<DataUtils> dataUtilsProvider;

    public FeedFragment2_MembersInjector(
            Provider<ServiceManager> serviceManagerProvider,
            Provider<FileDownloader> downloadServiceProvider,
            Provider<FollowRepository> followRepoProvider,
            Provider<MomentRepository> momentRepoProvider,
            Provider<UserDetail> userDetailProvider,
            Provider<FeedCountPoller> refreshNewFeedCountRepoProvider,
            Provider<DataUtils> dataUtilsProvider) {
        // These asserts only run when the JVM has assertions enabled. Otherwise a null provider is
        // stored as is and only fails, with a NullPointerException, when injectMembers calls get
        // on it.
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
        assert dataUtilsProvider != null;
        this.dataUtilsProvider = dataUtilsProvider;
    }

    /**
     * Static factory that returns the same injector the constructor builds, taking the providers
     * in the same order.
     */
    public static MembersInjector<FeedFragment2> create(
            Provider<ServiceManager> serviceManagerProvider,
            Provider<FileDownloader> downloadServiceProvider,
            Provider<FollowRepository> followRepoProvider,
            Provider<MomentRepository> momentRepoProvider,
            Provider<UserDetail> userDetailProvider,
            Provider<FeedCountPoller> refreshNewFeedCountRepoProvider,
            Provider<DataUtils> dataUtilsProvider) {
        return new FeedFragment2_MembersInjector(
                serviceManagerProvider,
                downloadServiceProvider,
                followRepoProvider,
                momentRepoProvider,
                userDetailProvider,
                refreshNewFeedCountRepoProvider,
                dataUtilsProvider);
    }

    @Override
    public void injectMembers(FeedFragment2 instance) {
        // A null fragment is rejected up front with an explicit message, before any provider is
        // asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call to get asks the provider again. Whether two fragments share one ServiceManager
        // or get separate ones depends on how the provider is scoped, not on this class.
        instance.serviceManager = serviceManagerProvider.get();
        instance.downloadService = downloadServiceProvider.get();
        instance.followRepo = followRepoProvider.get();
        instance.momentRepo = momentRepoProvider.get();
        instance.userDetail = userDetailProvider.get();
        instance.refreshNewFeedCountRepo = refreshNewFeedCountRepoProvider.get();
        instance.dataUtils = dataUtilsProvider.get();
    }

    /**
     * Sets only the serviceManager field from the given provider. These static setters skip the
     * null check done in injectMembers, so a null fragment fails with a NullPointerException on
     * the assignment itself.
     */
    public static void injectServiceManager(
            FeedFragment2 instance, Provider<ServiceManager> serviceManagerProvider) {
        instance.serviceManager = serviceManagerProvider.get();
    }

    public static void injectDownloadService(
            FeedFragment2 instance, Provider<FileDownloader> downloadServiceProvider) {
        instance.downloadService = downloadServiceProvider.get();
    }

    public static void injectFollowRepo(
            FeedFragment2 instance, Provider<FollowRepository> followRepoProvider) {
        instance.followRepo = followRepoProvider.get();
    }

    public static void injectMomentRepo(
            FeedFragment2 instance, Provider<MomentRepository> momentRepoProvider) {
        instance.momentRepo = momentRepoProvider.get();
    }

    public static void injectUserDetail(
            FeedFragment2 instance, Provider<UserDetail> userDetailProvider) {
        instance.userDetail = userDetailProvider.get();
    }

    public static void injectRefreshNewFeedCountRepo(
            FeedFragment2 instance, Provider<FeedCountPoller> refreshNewFeedCountRepoProvider) {
        instance.refreshNewFeedCountRepo = refreshNewFeedCountRepoProvider.get();
    }

    public static void injectDataUtils(
            FeedFragment2 instance, Provider<DataUtils> dataUtilsProvider) {
        instance.dataUtils = dataUtilsProvider.get();
    }
}
