package com.velmerex.service;

import android.content.Context;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.DataUtils;
import com.velmerex.data.local.SharePreference;
import com.velmerex.data.model.UserDetail;
import com.velmerex.service.contact.ContactManager;
import com.velmerex.service.repo.FeedCountPoller;
import com.velmerex.service.repo.FileUploadRepo;
import com.velmerex.service.repo.FollowRepository;
import com.velmerex.service.repo.LocalMediaLoader;
import com.velmerex.service.repo.MediaCropRepository;
import com.velmerex.service.repo.MomentRepository;
import com.velmerex.service.repo.RegionRepository;
import com.velmerex.service.repo.UserRepository;
import com.velmerex.service.utils.FileDownloader;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Repositories and helpers of the service layer. The media loader, the crop repository and the
 * contact manager keep state, so one of each serves the whole component.
 */
@Module
public class ServiceModule {

    @Provides
    UserRepository provideUserRepository(DataUtils dataUtils, ServiceManager serviceManager) {
        return new UserRepository(serviceManager, dataUtils);
    }

    @Provides
    FileUploadRepo provideFileUploadRepo(ServiceManager serviceManager) {
        return new FileUploadRepo(serviceManager);
    }

    @Provides
    MomentRepository provideMomentRepository(ServiceManager serviceManager) {
        return new MomentRepository(serviceManager);
    }

    @Provides
    FileDownloader provideFileDownloader(ServiceManager serviceManager) {
        return new FileDownloader(serviceManager);
    }

    @Provides
    RegionRepository provideRegionRepository(ServiceManager serviceManager, SharePreference sharePreference) {
        return new RegionRepository(serviceManager, sharePreference);
    }

    @Provides
    FollowRepository provideFollowRepository(ServiceManager serviceManager, UserDetail userDetail, DataUtils dataUtils) {
        return new FollowRepository(userDetail, serviceManager, dataUtils);
    }

    @Provides
    @Singleton
    LocalMediaLoader provideLocalMediaLoader(Context context) {
        return new LocalMediaLoader(context);
    }

    @Provides
    @Singleton
    MediaCropRepository provideMediaCropRepository() {
        return new MediaCropRepository();
    }

    @Provides
    FeedCountPoller provideFeedCountPoller(ServiceManager serviceManager) {
        return new FeedCountPoller(serviceManager);
    }

    @Provides
    @Singleton
    ContactManager provideContactManager(Context context, ServiceManager serviceManager) {
        return new ContactManager(context, serviceManager);
    }
}
