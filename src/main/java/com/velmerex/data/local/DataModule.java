/*
 * Dagger module that makes one DataUtils over SharePreference and one StateUtils per component. It
 * also exposes the stored user, user id and config, fetched through DataUtils on each injection
 * because those three providers are unscoped.
 */
package com.velmerex.data.local;

import com.velmerex.data.model.UserConfig;
import com.velmerex.data.model.UserDetail;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DataModule {

    @Provides
    @Singleton
    DataUtils provideDataUtils(SharePreference sharePreference) {
        return new DataUtils(sharePreference);
    }

    @Provides
    @Singleton
    StateUtils provideState() {
        return new StateUtils();
    }

    @Provides
    UserDetail providerUser(DataUtils dataUtils) {
        return dataUtils.getUser();
    }

    @Provides
    long providerUserId(DataUtils dataUtils) {
        return dataUtils.getUserId();
    }

    @Provides
    UserConfig provideUserConfig(DataUtils dataUtils) {
        return dataUtils.getUserSetting();
    }
}
