/*
 * Builds the application's injection graph. A Builder collects four modules. The constructor runs
 * two passes that create every provider, and inject(BaseInjectApp) gives the app four dispatching
 * injectors: one each for activities, support fragments, broadcast receivers and services. Each
 * dispatcher looks up the injected object's class in a map of providers, and each provider returns
 * a fresh builder that is seeded with the instance and yields a short-lived subcomponent. That
 * subcomponent wires a members injector from the component-wide network, storage and repository
 * providers, some memoized through DoubleCheck and some rerun on every get. The second pass reads
 * fields the first pass sets, so the two passes must keep their order.
 */
package com.velmerex.tagazine.app;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.velmerex.base.app.AppModule;
import com.velmerex.base.app.AppModuleContextFactory;
import com.velmerex.data.core.GsonDelegate;
import com.velmerex.data.core.HttpModule;
import com.velmerex.data.core.HttpModule_ProvideBaseUrlFactory;
import com.velmerex.data.core.HttpModule_ProvideCookieJarFactory;
import com.velmerex.data.core.HttpModule_ProvideCookiePersistenceFactory;
import com.velmerex.data.core.HttpModule_ProvideGsonDelegateFactory;
import com.velmerex.data.core.HttpModule_ProvideHttpClientFactory;
import com.velmerex.data.core.HttpModule_ProvideRetrofitFactory;
import com.velmerex.data.core.HttpModule_ProvideServiceManagerFactory;
import com.velmerex.data.core.HttpModule_ProvideSharePreferenceFactory;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.core.cookie.PersistentCookieJar;
import com.velmerex.data.core.cookie.SpfCookiePersistenceImpl;
import com.velmerex.data.local.DataModule;
import com.velmerex.data.local.DataModule_ProvideDataUtilsFactory;
import com.velmerex.data.local.DataModule_ProvideStateFactory;
import com.velmerex.data.local.DataModule_ProvideUserConfigFactory;
import com.velmerex.data.local.DataModule_ProviderUserFactory;
import com.velmerex.data.local.DataUtils;
import com.velmerex.data.local.SharePreference;
import com.velmerex.data.local.StateUtils;
import com.velmerex.data.model.UserConfig;
import com.velmerex.data.model.UserDetail;
import com.velmerex.dynamic.view.ApplyingListActivity;
import com.velmerex.dynamic.view.ApplyingListInjector;
import com.velmerex.dynamic.view.ContactFriendFragment;
import com.velmerex.dynamic.view.ContactFriendInjector;
import com.velmerex.dynamic.view.DynamicFragment;
import com.velmerex.dynamic.view.DynamicFragmentInjector;
import com.velmerex.dynamic.view.RecommendFriendFragment;
import com.velmerex.dynamic.view.RecommendFriendInjector;
import com.velmerex.dynamic.view.SearchTagIdActivity;
import com.velmerex.dynamic.view.SearchTagIdInjector;
import com.velmerex.explore.view.CommentListFragment;
import com.velmerex.explore.view.CommentListFragment_MembersInjector;
import com.velmerex.explore.view.FeedFragment;
import com.velmerex.explore.view.FeedFragment2;
import com.velmerex.explore.view.FeedFragment2_MembersInjector;
import com.velmerex.explore.view.FeedFragment_MembersInjector;
import com.velmerex.explore.view.IdolListActivity;
import com.velmerex.explore.view.IdolListActivity_MembersInjector;
import com.velmerex.explore.view.IdolListFragment;
import com.velmerex.explore.view.IdolListFragment_MembersInjector;
import com.velmerex.explore.view.ImageDetailActivity;
import com.velmerex.explore.view.ImageDetailActivity_MembersInjector;
import com.velmerex.explore.view.LikeUserListFragment;
import com.velmerex.explore.view.LikeUserListFragment_MembersInjector;
import com.velmerex.explore.view.MoodDetailActivity;
import com.velmerex.explore.view.MoodDetailActivity_MembersInjector;
import com.velmerex.explore.view.MovieDetailActivity;
import com.velmerex.explore.view.MovieDetailActivity_MembersInjector;
import com.velmerex.explore.view.MusicDetailActivity;
import com.velmerex.explore.view.MusicDetailActivity_MembersInjector;
import com.velmerex.explore.view.ShowTopicFilterFragment;
import com.velmerex.explore.view.ShowTopicFilterFragment_MembersInjector;
import com.velmerex.explore.view.SquareFragment;
import com.velmerex.explore.view.SquareFragment_MembersInjector;
import com.velmerex.explore.view.TextDetailActivity;
import com.velmerex.explore.view.TextDetailActivity_MembersInjector;
import com.velmerex.explore.view.TopicActivity;
import com.velmerex.explore.view.TopicActivity_MembersInjector;
import com.velmerex.explore.view.TopicListActivity;
import com.velmerex.explore.view.TopicListActivity_MembersInjector;
import com.velmerex.explore.view.VideoDetailActivity;
import com.velmerex.explore.view.VideoDetailActivity_MembersInjector;
import com.velmerex.explore.view.WaterFeedFragment;
import com.velmerex.explore.view.WaterFeedFragment_MembersInjector;
import com.velmerex.login.view.InitGenderAndNIckActivity;
import com.velmerex.login.view.InitGenderAndNickActivityMembersInjector;
import com.velmerex.login.view.InviteCodeActivity;
import com.velmerex.login.view.InviteCodeActivityMembersInjector;
import com.velmerex.login.view.LoginActivity;
import com.velmerex.login.view.LoginActivityMembersInjector;
import com.velmerex.login.view.SplashActivity;
import com.velmerex.login.view.SplashActivityMembersInjector;
import com.velmerex.login.view.VerificationActivity;
import com.velmerex.login.view.VerificationActivityMembersInjector;
import com.velmerex.login.view.WelcomeActivity;
import com.velmerex.login.view.WelcomeActivityMembersInjector;
import com.velmerex.magazine.view.GalleryActivity;
import com.velmerex.magazine.view.GalleryActivityMembersInjector;
import com.velmerex.magazine.view.GalleryDetailActivity;
import com.velmerex.magazine.view.GalleryDetailActivityMembersInjector;
import com.velmerex.magazine.view.MagazineFragment;
import com.velmerex.magazine.view.MagazineFragmentMembersInjector;
import com.velmerex.message.view.MessageListActivity;
import com.velmerex.message.view.MessageListActivity_MembersInjector;
import com.velmerex.message.view.MessageListFragment;
import com.velmerex.message.view.MessageListFragment_MembersInjector;
import com.velmerex.message.view.MessageRoomSettingActivity;
import com.velmerex.message.view.MessageRoomSettingActivity_MembersInjector;
import com.velmerex.mine.view.BlackListActivity;
import com.velmerex.mine.view.BlackListActivityInjector;
import com.velmerex.mine.view.ChooseCityActivity;
import com.velmerex.mine.view.ChooseCityActivityInjector;
import com.velmerex.mine.view.ComplaintActivity;
import com.velmerex.mine.view.ComplaintActivityInjector;
import com.velmerex.mine.view.FindWayActivity;
import com.velmerex.mine.view.FindWayActivityInjector;
import com.velmerex.mine.view.FriendHomeActivity;
import com.velmerex.mine.view.FriendHomeActivityInjector;
import com.velmerex.mine.view.MineFragment;
import com.velmerex.mine.view.MineFragmentInjector;
import com.velmerex.mine.view.ModifyInfoActivity;
import com.velmerex.mine.view.ModifyInfoActivityInjector;
import com.velmerex.mine.view.MomentFilterFragment;
import com.velmerex.mine.view.MomentFilterFragmentInjector;
import com.velmerex.mine.view.MomentFragment;
import com.velmerex.mine.view.MomentFragmentInjector;
import com.velmerex.mine.view.NoticeSettingActivity;
import com.velmerex.mine.view.NoticeSettingActivityInjector;
import com.velmerex.mine.view.PersonInfoActivity;
import com.velmerex.mine.view.PersonInfoActivityInjector;
import com.velmerex.mine.view.PrivacyActivity;
import com.velmerex.mine.view.PrivacyActivityInjector;
import com.velmerex.mine.view.PrivateMsgReceiveSettingActivity;
import com.velmerex.mine.view.PrivateMsgReceiveSettingActivityInjector;
import com.velmerex.mine.view.SearchCityActivity;
import com.velmerex.mine.view.SearchCityActivityInjector;
import com.velmerex.mine.view.SetBGDialogFragment;
import com.velmerex.mine.view.SetBGDialogFragmentInjector;
import com.velmerex.mine.view.SettingActivity;
import com.velmerex.mine.view.SettingActivityInjector;
import com.velmerex.mine.view.WeekFragment;
import com.velmerex.mine.view.WeekFragmentInjector;
import com.velmerex.publish.AddMusicLinkActivity;
import com.velmerex.publish.AddMusicLinkActivityMembersInjector;
import com.velmerex.publish.view.AddDescriptionActivity;
import com.velmerex.publish.view.AddDescriptionInjector;
import com.velmerex.publish.view.AlbumsFragment;
import com.velmerex.publish.view.AlbumsFragmentInjector;
import com.velmerex.publish.view.ChooseMarkUserActivity;
import com.velmerex.publish.view.ChooseMarkUserInjector;
import com.velmerex.publish.view.FolderSelectActivity;
import com.velmerex.publish.view.FolderSelectActivityMembersInjector;
import com.velmerex.publish.view.MarkUserActivity;
import com.velmerex.publish.view.PhotoFilterActivity;
import com.velmerex.publish.view.PhotoFilterActivityMembersInjector;
import com.velmerex.publish.view.PhotoPickerFragment;
import com.velmerex.publish.view.PhotoPickerFragmentMembersInjector;
import com.velmerex.publish.view.PublishMoodActivity;
import com.velmerex.publish.view.PublishMoodActivityMembersInjector;
import com.velmerex.publish.view.PublishTextActivity;
import com.velmerex.publish.view.PublishTextActivityMembersInjector;
import com.velmerex.publish.view.SearchMovieActivity;
import com.velmerex.publish.view.SearchMovieInjector;
import com.velmerex.publish.view.SearchMusicActivity;
import com.velmerex.publish.view.SearchMusicInjector;
import com.velmerex.publish.view.SelectTopicActivity;
import com.velmerex.publish.view.SelectTopicInjector;
import com.velmerex.publish.view.VideoFilterActivity;
import com.velmerex.publish.view.VideoFilterInjector;
import com.velmerex.service.ContactManagerFactory;
import com.velmerex.service.FeedCountPollerFactory;
import com.velmerex.service.FileUploadRepoFactory;
import com.velmerex.service.LocalMediaLoaderFactory;
import com.velmerex.service.MediaCropRepositoryFactory;
import com.velmerex.service.MomentRepositoryFactory;
import com.velmerex.service.RegionRepositoryFactory;
import com.velmerex.service.ServiceModule;
import com.velmerex.service.UserRepoFactory;
import com.velmerex.service.UserRepositoryFactory;
import com.velmerex.service.UtilsFactory;
import com.velmerex.service.contact.ContactChangeReceiver;
import com.velmerex.service.contact.ContactChangeReceiverMembersInjector;
import com.velmerex.service.contact.ContactManager;
import com.velmerex.service.publish.PublishService;
import com.velmerex.service.publish.PublishServiceMembersInjector;
import com.velmerex.service.receiver.LoginExceptionReceiver;
import com.velmerex.service.receiver.LoginExceptionReceiverInjector;
import com.velmerex.service.repo.FeedCountPoller;
import com.velmerex.service.repo.FileUploadRepo;
import com.velmerex.service.repo.FollowRepository;
import com.velmerex.service.repo.LocalMediaLoader;
import com.velmerex.service.repo.MediaCropRepository;
import com.velmerex.service.repo.MomentRepository;
import com.velmerex.service.repo.RegionRepository;
import com.velmerex.service.repo.UserRepository;
import com.velmerex.service.utils.FileDownloader;
import com.velmerex.share.MomentShareDialogFragment;
import com.velmerex.share.MomentShareDialogFragmentMembersInjector;
import com.velmerex.tagazine.view.MainActivity;
import com.velmerex.tagazine.view.MainActivityMembersInjector;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import java.util.Map;

import javax.inject.Provider;

/**
 * Application component: wires the injectors of all activities, fragments,
 * receivers and services, and the shared network and data providers.
 */
public final class AppComponentImpl implements AppComponent {
    /**
     * Alias of privacySubcomponentFactory, set by a raw cast in initActivityAndFragmentBindings.
     * The activity map stores this alias under PrivacyActivity.class, so once construction ends
     * both fields point at the same object.
     */
    private Provider<AndroidInjector.Factory<? extends Activity>>
            privacyInjectorFactory;
    /**
     * Its get creates a new FindWayActivity builder every time, so the activity seeded into one
     * builder is never visible to another injection.
     */
    private
    Provider<AllActivitiesModule_ContributeFindWay.FindWayActivitySubcomponent
            .FindWayActivitySubcomponentBuilder>
            findWaySubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            findWayInjectorFactory;
    /**
     * Yields builders for PrivateMsgReceiveSettingActivity. The alias below is the value stored
     * under that class in the activity map, so the field names and the map key differ.
     */
    private
    Provider<AllActivitiesModule_ContributePrivateChatSetting
            .PrivateMsgReceiveSettingActivitySubcomponent
            .PrivateMsgReceiveSettingActivitySubcomponentBuilder>
            privateChatSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            privateChatInjectorFactory;
    /**
     * Source of BlackListActivity builders. The subcomponent they build wires a members injector
     * over serviceManager alone.
     */
    private
    Provider<AllActivitiesModule_ContributeBlackList
            .BlackListActivitySubcomponent
            .BlackListActivitySubcomponentBuilder>
            blackListSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            blackListInjectorFactory;
    /**
     * Typed by the module's NoticeSettingActivityBuilder. The inner class that fulfils it is
     * NoticeSettingActivitySubcomponentBuilder, without the Impl suffix most builders here carry,
     * so search for both spellings when tracing a screen.
     */
    private
    Provider<AllActivitiesModule_ContributeNoticeSetting
            .NoticeSettingActivitySubcomponent
            .NoticeSettingActivityBuilder>
            noticeSettingSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            noticeSettingInjectorFactory;
    /**
     * Same naming as notice settings: the module type is PersonInfoActivityBuilder and the inner
     * implementation is PersonInfoActivitySubcomponentBuilder.
     */
    private
    Provider<AllActivitiesModule_ContributePersonInfo
            .PersonInfoActivitySubcomponent
            .PersonInfoActivityBuilder>
            personInfoSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            personInfoInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeModifyInfo
            .ModifyInfoActivitySubcomponent
            .ModifyInfoActivitySubcomponentBuilder>
            modifyInfoSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            modifyInfoInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeChooseMark
            .ChooseMarkUserActivitySubcomponent
            .ChooseMarkUserActivitySubcomponentBuilder>
            chooseMarkSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            chooseMarkInjectorFactory;
    /**
     * Keeps MarkUserActivity in the activity map. Without an entry, dispatching for that activity
     * would fail, even though its subcomponent has no fields to set.
     */
    private
    Provider<AllActivitiesModule_ContributeMarkUser
            .MarkUserActivitySubcomponent
            .MarkUserActivitySubcomponentBuilder>
            markUserSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            markUserInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeAddDesc
            .AddDescriptionActivitySubcomponent
            .AddDescriptionActivitySubcomponentBuilder>
            addDescriptionSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            addDescriptionInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributePubMood
            .PublishMoodActivitySubcomponent
            .PublishMoodActivityBuilder>
            publishMoodSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            publishMoodInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributePubText
            .PublishTextActivitySubcomponent
            .PublishTextActivityBuilder>
            publishTextSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            publishTextInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeImageDetail
            .ImageDetailActivitySubcomponent
            .ImageDetailActivitySubcomponentBuilder>
            imageDetailSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            imageDetailInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeVideoDetail
            .VideoDetailActivitySubcomponent
            .VideoDetailActivityBuilder>
            videoDetailSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            videoDetailInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeMoodDetail
            .MoodDetailActivitySubcomponent
            .MoodDetailActivityBuilder>
            moodDetailSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            moodDetailInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeTextDetail
            .TextDetailActivitySubcomponent
            .TextDetailActivityBuilder>
            textDetailSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            textDetailInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeMusicDetail
            .MusicDetailActivitySubcomponent
            .MusicDetailActivityBuilder>
            musicDetailSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            musicDetailInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeMovieDetail
            .MovieDetailActivitySubcomponent
            .MovieDetailActivityBuilder>
            movieDetailSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            movieDetailInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeChooseCity
            .ChooseCityActivitySubcomponent
            .ChooseCityActivitySubcomponentBuilder>
            chooseCitySubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            chooseCityInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeSearchCity
            .SearchCityActivitySubcomponent
            .SearchCityActivityBuilder>
            searchCitySubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            searchCityInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeFriendHome
            .FriendHomeActivitySubcomponent
            .FriendHomeActivitySubcomponentBuilder>
            friendHomeSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            friendHomeInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeIdolList
            .IdolListActivitySubcomponent
            .IdolListActivitySubcomponentBuilder>
            idolListSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            idolListInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeSearchTagId
            .SearchTagIdActivitySubcomponent
            .SearchTagIdActivityBuilder>
            searchTagIdSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            searchTagIdInjectorFactory;
    /**
     * Declared under the module's ContributeFansTask nesting, yet keyed in the activity map by
     * ApplyingListActivity.class. The map key, not the module nesting, decides which activity the
     * factory serves.
     */
    private
    Provider<AllActivitiesModule_ContributeFansTask
            .ApplyingListActivitySubcomponent
            .ApplyingListActivitySubcomponentBuilder>
            applyingListSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            applyingListInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeGallery
            .GalleryActivitySubcomponent
            .GalleryActivitySubcomponentBuilder>
            gallerySubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            galleryInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeGalleryDetail
            .GalleryDetailActivitySubcomponent
            .GalleryDetailActivitySubcomponentBuilder>
            galleryDetailSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            galleryDetailInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeInviteCode
            .InviteCodeActivitySubcomponent
            .InviteCodeActivitySubcomponentBuilder>
            inviteCodeSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            inviteCodeInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeWelcome
            .WelcomeActivitySubcomponent
            .WelcomeActivityBuilder>
            welcomeSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            welcomeInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributePhotoFilter
            .PhotoFilterActivitySubcomponent
            .PhotoFilterActivityBuilder>
            photoFilterSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            photoFilterInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeFolderSelect
            .FolderSelectActivitySubcomponent
            .FolderSelectActivitySubcomponentBuilder>
            folderSelectSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            folderSelectInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeVideoFilter
            .VideoFilterActivitySubcomponent
            .VideoFilterActivityBuilder>
            videoFilterSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            videoFilterInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeAddMusicLink
            .AddMusicLinkActivitySubcomponent
            .AddMusicLinkActivitySubcomponentBuilder>
            addMusicLinkSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            addMusicLinkInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeMessageList
            .MessageListActivitySubcomponent
            .MessageListActivitySubcomponentBuilder>
            messageListSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            messageListInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeRoomSetting
            .MessageRoomSettingActivitySubcomponent
            .MessageRoomSettingActivityBuilder>
            roomSettingSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            roomSettingInjectorFactory;
    /**
     * Provider of the activity-class-to-factory map. MapProviderFactory keeps the aliased
     * providers as map values, so a builder is created only when an activity of that class is
     * actually injected, not when the map is read.
     */
    private Provider<Map<Class<? extends Activity>,
            Provider<AndroidInjector.Factory<? extends Activity>>>>
            activityInjectorMap;
    /**
     * Handed to BaseInjectApp's members injector. At inject time it resolves an activity's factory
     * from activityInjectorMap.
     */
    private
    Provider<DispatchingAndroidInjector<Activity>> activityDispatchingInjector;
    /**
     * Assigned in the first pass, unlike most fragment factories, but read only when the fragment
     * map is built in the second pass.
     */
    private
    Provider<AllActivitiesModule_ContributeMoment.MomentFragmentSubcomponent
            .MomentFragmentSubcomponentBuilder>
            momentFragmentSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Fragment>>
            momentFragmentInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeWeekMoment.WeekFragmentSubcomponent
            .WeekFragmentBuilder>
            weekFragmentSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Fragment>>
            weekFragmentInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeMineFragment
            .MineFragmentSubcomponent
            .MineFragmentSubcomponentBuilder>
            mineFragmentSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Fragment>>
            mineFragmentInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeLikeUserFragment
            .LikeUserListFragmentSubcomponent
            .LikeUserListFragmentSubcomponentBuilder>
            likeUserListSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Fragment>>
            likeUserListInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeCommentListFragment
            .CommentListFragmentSubcomponent
            .CommentListFragmentSubcomponentBuilder>
            commentListSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Fragment>>
            commentListInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeIdolListFragment
            .IdolListFragmentSubcomponent
            .IdolListFragmentSubcomponentBuilder>
            idolListFragmentSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Fragment>>
            idolListFragmentInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeFeedFragment
            .FeedFragmentSubcomponent
            .FeedFragmentSubcomponentBuilder>
            feedFragmentSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Fragment>>
            feedFragmentInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeFeedFragment2
            .FeedFragment2Subcomponent
            .FeedFragment2SubcomponentBuilder>
            feedFragment2SubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Fragment>>
            feedFragment2InjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeDynamicFragment
            .DynamicFragmentSubcomponent
            .DynamicFragmentSubcomponentBuilder>
            dynamicFragmentSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Fragment>>
            dynamicFragmentInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeRecommendFragment
            .RecommendFriendFragmentSubcomponent
            .RecommendFriendFragmentBuilder>
            recommendFriendSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Fragment>>
            recommendFriendInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeContactFriendFragment
            .ContactFriendFragmentSubcomponent
            .ContactFriendFragmentSubcomponentBuilder>
            contactFriendSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Fragment>>
            contactFriendInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeSetBG
            .SetBGDialogFragmentSubcomponent
            .SetBGDialogFragmentBuilder>
            setBGSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Fragment>>
            setBGInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeMagazine
            .MagazineFragmentSubcomponent
            .MagazineFragmentSubcomponentBuilder>
            magazineSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Fragment>>
            magazineInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeMomentShare
            .MomentShareDialogFragmentSubcomponent
            .MomentShareDialogFragmentBuilder>
            momentShareSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Fragment>>
            momentShareInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributePhotoSelect
            .PhotoSelectFragmentSubcomponent
            .PhotoSelectFragmentBuilder>
            photoSelectSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Fragment>>
            photoSelectInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeAlbums.AlbumsFragmentSubcomponent
            .AlbumsFragmentSubcomponentBuilder>
            albumsSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Fragment>>
            albumsInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeMomentFilter
            .MomentFilterFragmentSubcomponent
            .MomentFilterFragmentSubcomponentBuilder>
            momentFilterSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Fragment>>
            momentFilterInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeSquareFragment
            .SquareFragmentSubcomponent
            .SquareFragmentBuilder>
            squareSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Fragment>>
            squareInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeTopicFilter
            .ShowTopicFilterFragmentSubcomponent
            .ShowTopicFilterFragmentBuilder>
            showTopicFilterSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Fragment>>
            showTopicFilterInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeMessageListFragment
            .MessageListFragmentSubcomponent
            .MessageListFragmentSubcomponentBuilder>
            messageListFragmentSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Fragment>>
            messageListFragmentInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeWaterFeedFragment
            .WaterFeedFragmentSubcomponent
            .WaterFeedFragmentBuilder>
            waterFeedSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Fragment>>
            waterFeedInjectorFactory;
    /**
     * Keys are subclasses of the support-library Fragment imported at the top. The map holds 21
     * entries, and a fragment class absent from it has no factory.
     */
    private Provider<Map<Class<? extends Fragment>,
            Provider<AndroidInjector.Factory<? extends Fragment>>>>
            fragmentInjectorMap;
    /**
     * Fragment counterpart of activityDispatchingInjector, created from fragmentInjectorMap in the
     * second pass.
     */
    private
    Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingInjector;
    /**
     * Supplies ContactChangeReceiver builders. Their subcomponent injects only the memoized
     * contactManager.
     */
    private
    Provider<AllActivitiesModule_ContributeContactReceiver
            .ContactChangeReceiverSubcomponent
            .ContactChangeReceiverSubcomponentBuilder>
            contactChangeReceiverSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>
            contactChangeReceiverInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeLoginException
            .LoginExceptionReceiverSubcomponent
            .LoginExceptionReceiverSubcomponentBuilder>
            loginExceptionReceiverSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>
            loginExceptionReceiverInjectorFactory;
    /**
     * Two-entry map: ContactChangeReceiver and LoginExceptionReceiver are the only receiver
     * classes this component can inject.
     */
    private Provider<Map<Class<? extends BroadcastReceiver>,
            Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>>
            receiverInjectorMap;
    private
    Provider<DispatchingAndroidInjector<BroadcastReceiver>> receiverDispatchingInjector;

    /**
     * PublishService builder source. The module type is PublishServiceBuilder and the inner
     * implementation is PublishServiceSubcomponentBuilder.
     */
    private
    Provider<AllActivitiesModule_ContributePublishService
            .PublishServiceSubcomponent.PublishServiceBuilder>
            publishServiceSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Service>>
            publishServiceInjectorFactory;
    /**
     * Single-entry map keyed by PublishService.class, so any other Service class finds no factory
     * here.
     */
    private Provider<Map<Class<? extends Service>,
            Provider<AndroidInjector.Factory<? extends Service>>>>
            serviceInjectorMap;
    private
    Provider<DispatchingAndroidInjector<Service>> serviceDispatchingInjector;


    /**
     * Created from the four dispatching-injector providers after all of them exist.
     * inject(BaseInjectApp) delegates to it.
     */
    private
    MembersInjector<BaseInjectApp> baseInjectAppMembersInjector;
    /**
     * Unscoped HttpModule binding that retrofit reads. The module method runs again on every get.
     */
    private
    Provider<String> baseUrl;
    /**
     * Memoized once per component with DoubleCheck. It is built from the AppModule given to
     * setBaseApp, the one module build() cannot default.
     */
    private
    Provider<Context> appContext;
    /**
     * Unscoped: each get reruns HttpModule's method with the memoized context. Many injectors read
     * it directly, as do cookiePersistence, dataUtils and searchRepository.
     */
    private
    Provider<SharePreference> sharePreference;
    /**
     * Memoized GsonDelegate, shared by every cookiePersistence the component produces.
     */
    private
    Provider<GsonDelegate> gsonDelegate;

    /**
     * Unscoped, built from sharePreference and gsonDelegate. It is injected directly into several
     * sign-in and settings screens and also feeds cookieJar. Whether those copies share state
     * depends on HttpModule, not on this component.
     */
    private
    Provider<SpfCookiePersistenceImpl> cookiePersistence;
    /**
     * Unscoped cookie jar over cookiePersistence. httpClient is its only reader.
     */
    private
    Provider<PersistentCookieJar> cookieJar;
    /**
     * Declared among the network fields but assigned first in initActivityAndFragmentBindings,
     * before any other factory.
     */
    private
    Provider<AllActivitiesModule_ContributeHomepage
            .MainActivitySubcomponent
            .MainActivitySubcomponentBuilder>
            mainActivitySubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            mainActivityInjectorFactory;
    /**
     * Unscoped OkHttpClient built around cookieJar. Only retrofit reads it.
     */
    private
    Provider<okhttp3.OkHttpClient> httpClient;
    /**
     * Unscoped Retrofit built from baseUrl and httpClient. Only serviceManager reads it, so it is
     * reached when serviceManager is first resolved.
     */
    private
    Provider<retrofit2.Retrofit> retrofit;
    /**
     * Memoized ServiceManager, the dependency most injectors here take. There is one instance per
     * built component.
     */
    private
    Provider<ServiceManager> serviceManager;
    /**
     * Memoized DataUtils over sharePreference. userRepository, userConfig, userDetail and
     * dynamicRepository all share it.
     */
    private
    Provider<DataUtils> dataUtils;
    /**
     * Unscoped UserRepository combining dataUtils and serviceManager. Each get makes a fresh
     * ServiceModule call.
     */
    private
    Provider<UserRepository> userRepository;

    /**
     * Unscoped UserConfig, derived from the memoized dataUtils on each get.
     */
    private
    Provider<UserConfig> userConfig;
    /**
     * Memoized StateUtils. It needs only DataModule, so it has no link to the network or
     * preference providers.
     */
    private
    Provider<StateUtils> stateUtils;
    /**
     * Unscoped FileUploadRepo over serviceManager.
     */
    private
    Provider<FileUploadRepo> fileUploadRepository;
    /**
     * Unscoped UserDetail built from dataUtils. Many screens read it, and dynamicRepository reads
     * it too.
     */
    private
    Provider<UserDetail> userDetail;
    /**
     * Holds a MomentRepository from MomentRepositoryFactory, despite the field name. Unscoped.
     */
    private
    Provider<MomentRepository> feedRepository;
    /**
     * Holds a FileDownloader produced by UtilsFactory. Unscoped.
     */
    private
    Provider<FileDownloader> fileUtils;
    /**
     * Holds a RegionRepository. Unscoped, built from serviceManager and sharePreference.
     */
    private
    Provider<RegionRepository> searchRepository;
    /**
     * Holds a FollowRepository produced by UserRepoFactory, a different factory from
     * UserRepositoryFactory. Unscoped.
     */
    private
    Provider<FollowRepository> dynamicRepository;
    /**
     * Holds the memoized LocalMediaLoader, built once from appContext.
     */
    private
    Provider<LocalMediaLoader> albumRepository;
    /**
     * Memoized MediaCropRepository. Its factory takes only the ServiceModule.
     */
    private
    Provider<MediaCropRepository> mediaRepository;
    /**
     * Holds a FeedCountPoller from FeedCountPollerFactory. Unscoped, so each feed-fragment
     * injection calls the module again.
     */
    private
    Provider<FeedCountPoller> momentRepository;

    /**
     * Memoized ContactManager built from appContext and serviceManager. The contact fragment and
     * the contact receiver receive the same instance.
     */
    private
    Provider<ContactManager> contactManager;
    /**
     * Second factory set in the first pass, right after the MainActivity one.
     */
    private
    Provider<AllActivitiesModule_ContributeSearchMusic
            .SearchMusicActivitySubcomponent
            .SearchMusicActivitySubcomponentBuilder>
            searchMusicSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            searchMusicInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeSearchMovie
            .SearchMovieActivitySubcomponent
            .SearchMovieActivitySubcomponentBuilder>
            searchMovieSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            searchMovieInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeSelectTopic
            .SelectTopicActivitySubcomponent
            .SelectTopicActivitySubcomponentBuilder>
            selectTopicSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            selectTopicInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeSplash.SplashActivitySubcomponent
            .SplashActivitySubcomponentBuilder>
            splashSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            splashInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeLogin.LoginActivitySubcomponent
            .LoginActivitySubcomponentBuilder>
            loginSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            loginInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeVerify
            .VerificationActivitySubcomponent
            .VerificationActivitySubcomponentBuilder>
            verificationSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            verificationInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeInitGender
            .InitGenderAndNIckActivitySubcomponent
            .InitGenderAndNIckActivitySubcomponentBuilder>
            initGenderSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            initGenderInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeSetting
            .SettingActivitySubcomponent
            .SettingActivitySubcomponentBuilder>
            settingSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            settingInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeTopicList
            .TopicListActivitySubcomponent
            .TopicListActivitySubcomponentBuilder>
            topicListSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            topicListInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeTopic.TopicActivitySubcomponent
            .TopicActivitySubcomponentBuilder>
            topicSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            topicInjectorFactory;
    private
    Provider<AllActivitiesModule_ContributeComplaint
            .ComplaintActivitySubcomponent
            .ComplaintActivitySubcomponentBuilder>
            complaintSubcomponentFactory;
    private Provider<AndroidInjector.Factory<? extends Activity>>
            complaintInjectorFactory;
    /**
     * Declared last but assigned partway through the first pass, just before its alias
     * privacyInjectorFactory.
     */
    private
    Provider<AllActivitiesModule_ContributePrivacy
            .PrivacyActivitySubcomponent
            .PrivacyActivitySubcomponentBuilder>
            privacySubcomponentFactory;

    /**
     * The two passes run in a fixed order. The second reads fields that only the first assigns
     * (the moment, week and mine fragment factories feed the fragment map), so swapping the calls
     * would pass null providers into that map.
     */
    private AppComponentImpl(Builder builder) {
        // Checked only when Java assertions are enabled. Builder.build is the shown caller, and it
        // always passes itself.
        assert builder != null;
        initActivityAndFragmentBindings(builder);
        initFragmentAndServiceBindings(builder);
    }

    /**
     * Entry point for callers: set modules on the returned Builder, then call build(). setBaseApp
     * is mandatory.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Creates a builder-factory provider for every activity and for three fragments, aliases each
     * as an AndroidInjector.Factory provider, then builds the activity map and its dispatcher. The
     * annotation silences the raw (Provider) casts, which work because each builder class extends
     * the subcomponent builder that dagger.android treats as an AndroidInjector.Factory. This pass
     * never reads the Builder's modules.
     */
    @SuppressWarnings("unchecked")
    private void initActivityAndFragmentBindings(final Builder builder) {
        // Anonymous Factory whose get allocates a new builder. The dispatcher calls get once per
        // injection, so a builder and its seeded MainActivity never outlive a single inject.
        this.mainActivitySubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeHomepage.MainActivitySubcomponent
                        .MainActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeHomepage.MainActivitySubcomponent
                            .MainActivitySubcomponentBuilder get() {
                        return new MainActivitySubcomponentBuilderImpl();
                    }
                };

        // Same object as the factory above, reinterpreted as a provider of
        // AndroidInjector.Factory<? extends Activity> so it fits the map's value type. The raw
        // cast creates no wrapper.
        this.mainActivityInjectorFactory = (Provider) mainActivitySubcomponentFactory;
        // From here on assignments omit the this. prefix. Nothing changes, because no local or
        // parameter shadows these fields.
        searchMusicSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeSearchMusic
                        .SearchMusicActivitySubcomponent
                        .SearchMusicActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeSearchMusic
                            .SearchMusicActivitySubcomponent
                            .SearchMusicActivitySubcomponentBuilder get() {
                        return new SearchMusicActivitySubcomponentBuilderImpl();
                    }
                };

        this.searchMusicInjectorFactory =
                (Provider) searchMusicSubcomponentFactory;
        // SearchMovieActivity builders. Each get returns
        // SearchMovieActivitySubcomponentBuilderImpl.
        searchMovieSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeSearchMovie
                        .SearchMovieActivitySubcomponent
                        .SearchMovieActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeSearchMovie
                            .SearchMovieActivitySubcomponent
                            .SearchMovieActivitySubcomponentBuilder get() {
                        return new SearchMovieActivitySubcomponentBuilderImpl();
                    }
                };

        this.searchMovieInjectorFactory =
                (Provider) searchMovieSubcomponentFactory;
        // SelectTopicActivity builders, stored in the map under SelectTopicActivity.class through
        // the alias set just after.
        selectTopicSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeSelectTopic
                        .SelectTopicActivitySubcomponent
                        .SelectTopicActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeSelectTopic
                            .SelectTopicActivitySubcomponent
                            .SelectTopicActivitySubcomponentBuilder get() {
                        return new SelectTopicActivitySubcomponentBuilderImpl();
                    }
                };

        this.selectTopicInjectorFactory =
                (Provider) selectTopicSubcomponentFactory;
        // SplashActivity builders. Their subcomponent later reads four shared providers, including
        // the unscoped cookiePersistence.
        splashSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeSplash
                        .SplashActivitySubcomponent
                        .SplashActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeSplash
                            .SplashActivitySubcomponent
                            .SplashActivitySubcomponentBuilder get() {
                        return new SplashActivitySubcomponentBuilderImpl();
                    }
                };

        this.splashInjectorFactory = (Provider) splashSubcomponentFactory;
        // LoginActivity builders. The resulting subcomponent needs only serviceManager and
        // stateUtils, both memoized.
        loginSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeLogin
                        .LoginActivitySubcomponent
                        .LoginActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeLogin
                            .LoginActivitySubcomponent
                            .LoginActivitySubcomponentBuilder get() {
                        return new LoginActivitySubcomponentBuilderImpl();
                    }
                };

        this.loginInjectorFactory = (Provider) loginSubcomponentFactory;
        // The module nesting is ContributeVerify, but the builders serve VerificationActivity.
        verificationSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeVerify
                        .VerificationActivitySubcomponent
                        .VerificationActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeVerify
                            .VerificationActivitySubcomponent
                            .VerificationActivitySubcomponentBuilder get() {
                        return new VerificationActivitySubcomponentBuilderImpl();
                    }
                };

        this.verificationInjectorFactory =
                (Provider) verificationSubcomponentFactory;
        // Builders for InitGenderAndNIckActivity, whose class name keeps its capital I. The
        // members injector class is spelled InitGenderAndNickActivityMembersInjector, so grep for
        // both forms.
        initGenderSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeInitGender
                        .InitGenderAndNIckActivitySubcomponent
                        .InitGenderAndNIckActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeInitGender
                            .InitGenderAndNIckActivitySubcomponent
                            .InitGenderAndNIckActivitySubcomponentBuilder get() {
                        return new InitGenderAndNIckActivitySubcomponentBuilderImpl();
                    }
                };

        this.initGenderInjectorFactory = (Provider) initGenderSubcomponentFactory;
        // SettingActivity builders. The subcomponent draws on serviceManager, userDetail,
        // dataUtils and cookiePersistence.
        settingSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeSetting
                        .SettingActivitySubcomponent
                        .SettingActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeSetting
                            .SettingActivitySubcomponent
                            .SettingActivitySubcomponentBuilder get() {
                        return new SettingActivitySubcomponentBuilderImpl();
                    }
                };

        this.settingInjectorFactory = (Provider) settingSubcomponentFactory;
        // TopicListActivity builders. The blank line below separates this from the TopicActivity
        // factory, which is a different screen.
        topicListSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeTopicList
                        .TopicListActivitySubcomponent
                        .TopicListActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeTopicList
                            .TopicListActivitySubcomponent
                            .TopicListActivitySubcomponentBuilder get() {
                        return new TopicListActivitySubcomponentBuilderImpl();
                    }
                };

        this.topicListInjectorFactory = (Provider) topicListSubcomponentFactory;

        // TopicActivity builders. Its subcomponent reads sharePreference only, not serviceManager.
        topicSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeTopic
                        .TopicActivitySubcomponent
                        .TopicActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeTopic
                            .TopicActivitySubcomponent
                            .TopicActivitySubcomponentBuilder get() {
                        return new TopicActivitySubcomponentBuilderImpl();
                    }
                };

        this.topicInjectorFactory = (Provider) topicSubcomponentFactory;

        // ComplaintActivity builders, paired with an injector that takes serviceManager and
        // fileUploadRepository.
        complaintSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeComplaint
                        .ComplaintActivitySubcomponent
                        .ComplaintActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeComplaint
                            .ComplaintActivitySubcomponent
                            .ComplaintActivitySubcomponentBuilder get() {
                        return new ComplaintActivitySubcomponentBuilderImpl();
                    }
                };

        this.complaintInjectorFactory = (Provider) complaintSubcomponentFactory;

        // PrivacyActivity builders. This field is declared last in the class, but it must be
        // assigned before the privacy alias below and before the map build.
        privacySubcomponentFactory =
                new Factory<AllActivitiesModule_ContributePrivacy
                        .PrivacyActivitySubcomponent
                        .PrivacyActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributePrivacy
                            .PrivacyActivitySubcomponent
                            .PrivacyActivitySubcomponentBuilder get() {
                        return new PrivacyActivitySubcomponentBuilderImpl();
                    }
                };

        this.privacyInjectorFactory = (Provider) privacySubcomponentFactory;

        // FindWayActivity builders. Its subcomponent takes userRepository then userConfig, the
        // reverse of the privacy screen's argument order.
        findWaySubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeFindWay
                        .FindWayActivitySubcomponent
                        .FindWayActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeFindWay
                            .FindWayActivitySubcomponent
                            .FindWayActivitySubcomponentBuilder get() {
                        return new FindWayActivitySubcomponentBuilderImpl();
                    }
                };

        this.findWayInjectorFactory = (Provider) findWaySubcomponentFactory;

        // The module nesting is ContributePrivateChatSetting, but the builders serve
        // PrivateMsgReceiveSettingActivity.
        privateChatSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributePrivateChatSetting
                        .PrivateMsgReceiveSettingActivitySubcomponent
                        .PrivateMsgReceiveSettingActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributePrivateChatSetting
                            .PrivateMsgReceiveSettingActivitySubcomponent
                            .PrivateMsgReceiveSettingActivitySubcomponentBuilder get() {
                        return new PrivateMsgReceiveSettingActivitySubcomponentBuilderImpl();
                    }
                };

        this.privateChatInjectorFactory =
                (Provider) privateChatSubcomponentFactory;

        // BlackListActivity builders, each a fresh BlackListActivitySubcomponentBuilderImpl.
        blackListSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeBlackList
                        .BlackListActivitySubcomponent
                        .BlackListActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeBlackList
                            .BlackListActivitySubcomponent
                            .BlackListActivitySubcomponentBuilder get() {
                        return new BlackListActivitySubcomponentBuilderImpl();
                    }
                };

        this.blackListInjectorFactory = (Provider) blackListSubcomponentFactory;

        // Returns NoticeSettingActivitySubcomponentBuilder, one of the builders named without
        // Impl. It fulfils the module's NoticeSettingActivityBuilder type.
        noticeSettingSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeNoticeSetting
                        .NoticeSettingActivitySubcomponent
                        .NoticeSettingActivityBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeNoticeSetting
                            .NoticeSettingActivitySubcomponent
                            .NoticeSettingActivityBuilder get() {
                        return new NoticeSettingActivitySubcomponentBuilder();
                    }
                };

        this.noticeSettingInjectorFactory = (Provider) noticeSettingSubcomponentFactory;

        // Returns PersonInfoActivitySubcomponentBuilder, again without the Impl suffix.
        personInfoSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributePersonInfo
                        .PersonInfoActivitySubcomponent
                        .PersonInfoActivityBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributePersonInfo
                            .PersonInfoActivitySubcomponent
                            .PersonInfoActivityBuilder get() {
                        return new PersonInfoActivitySubcomponentBuilder();
                    }
                };

        this.personInfoInjectorFactory = (Provider) personInfoSubcomponentFactory;

        // ModifyInfoActivity builders. Its subcomponent reads userDetail and userRepository, both
        // unscoped.
        modifyInfoSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeModifyInfo
                        .ModifyInfoActivitySubcomponent
                        .ModifyInfoActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeModifyInfo
                            .ModifyInfoActivitySubcomponent
                            .ModifyInfoActivitySubcomponentBuilder get() {
                        return new ModifyInfoActivitySubcomponentBuilderImpl();
                    }
                };

        this.modifyInfoInjectorFactory = (Provider) modifyInfoSubcomponentFactory;

        // ChooseMarkUserActivity builders. This is a separate screen from MarkUserActivity, whose
        // factory follows.
        chooseMarkSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeChooseMark
                        .ChooseMarkUserActivitySubcomponent
                        .ChooseMarkUserActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeChooseMark
                            .ChooseMarkUserActivitySubcomponent
                            .ChooseMarkUserActivitySubcomponentBuilder get() {
                        return new ChooseMarkUserActivitySubcomponentBuilderImpl();
                    }
                };

        this.chooseMarkInjectorFactory = (Provider) chooseMarkSubcomponentFactory;

        // MarkUserActivity builders. The subcomponent they build performs no field injection, but
        // the entry still lets the dispatcher accept that activity.
        markUserSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeMarkUser
                        .MarkUserActivitySubcomponent
                        .MarkUserActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeMarkUser
                            .MarkUserActivitySubcomponent
                            .MarkUserActivitySubcomponentBuilder get() {
                        return new MarkUserActivitySubcomponentBuilderImpl();
                    }
                };

        this.markUserInjectorFactory = (Provider) markUserSubcomponentFactory;

        // The module nesting is ContributeAddDesc, but the builders serve AddDescriptionActivity.
        addDescriptionSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeAddDesc
                        .AddDescriptionActivitySubcomponent
                        .AddDescriptionActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeAddDesc
                            .AddDescriptionActivitySubcomponent
                            .AddDescriptionActivitySubcomponentBuilder get() {
                        return new AddDescriptionActivitySubcomponentBuilderImpl();
                    }
                };

        this.addDescriptionInjectorFactory = (Provider) addDescriptionSubcomponentFactory;

        // Returns PublishMoodActivitySubcomponentBuilder for the module's
        // PublishMoodActivityBuilder type.
        publishMoodSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributePubMood
                        .PublishMoodActivitySubcomponent
                        .PublishMoodActivityBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributePubMood
                            .PublishMoodActivitySubcomponent
                            .PublishMoodActivityBuilder get() {
                        return new PublishMoodActivitySubcomponentBuilder();
                    }
                };

        this.publishMoodInjectorFactory = (Provider) publishMoodSubcomponentFactory;

        // PublishTextActivity builders, the text counterpart of the mood factory above. Both wire
        // the same four providers.
        publishTextSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributePubText
                        .PublishTextActivitySubcomponent
                        .PublishTextActivityBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributePubText
                            .PublishTextActivitySubcomponent
                            .PublishTextActivityBuilder get() {
                        return new PublishTextActivitySubcomponentBuilder();
                    }
                };

        this.publishTextInjectorFactory = (Provider) publishTextSubcomponentFactory;

        // ImageDetailActivity builders, first of the six detail screens registered in a row.
        imageDetailSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeImageDetail
                        .ImageDetailActivitySubcomponent
                        .ImageDetailActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeImageDetail
                            .ImageDetailActivitySubcomponent
                            .ImageDetailActivitySubcomponentBuilder get() {
                        return new ImageDetailActivitySubcomponentBuilderImpl();
                    }
                };

        this.imageDetailInjectorFactory = (Provider) imageDetailSubcomponentFactory;

        // Returns VideoDetailActivitySubcomponentBuilder. Its subcomponent is the only detail
        // screen that also takes fileUtils.
        videoDetailSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeVideoDetail
                        .VideoDetailActivitySubcomponent
                        .VideoDetailActivityBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeVideoDetail
                            .VideoDetailActivitySubcomponent
                            .VideoDetailActivityBuilder get() {
                        return new VideoDetailActivitySubcomponentBuilder();
                    }
                };

        this.videoDetailInjectorFactory = (Provider) videoDetailSubcomponentFactory;

        // MoodDetailActivity builders for the ContributeMoodDetail nesting.
        moodDetailSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeMoodDetail
                        .MoodDetailActivitySubcomponent
                        .MoodDetailActivityBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeMoodDetail
                            .MoodDetailActivitySubcomponent
                            .MoodDetailActivityBuilder get() {
                        return new MoodDetailActivitySubcomponentBuilder();
                    }
                };

        this.moodDetailInjectorFactory = (Provider) moodDetailSubcomponentFactory;

        // TextDetailActivity builders, same shape as the mood and image detail factories.
        textDetailSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeTextDetail
                        .TextDetailActivitySubcomponent
                        .TextDetailActivityBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeTextDetail
                            .TextDetailActivitySubcomponent
                            .TextDetailActivityBuilder get() {
                        return new TextDetailActivitySubcomponentBuilder();
                    }
                };

        this.textDetailInjectorFactory = (Provider) textDetailSubcomponentFactory;

        // MusicDetailActivity builders. This is distinct from SearchMusicActivity, which is
        // registered earlier.
        musicDetailSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeMusicDetail
                        .MusicDetailActivitySubcomponent
                        .MusicDetailActivityBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeMusicDetail
                            .MusicDetailActivitySubcomponent
                            .MusicDetailActivityBuilder get() {
                        return new MusicDetailActivitySubcomponentBuilder();
                    }
                };

        this.musicDetailInjectorFactory = (Provider) musicDetailSubcomponentFactory;

        // MovieDetailActivity builders, last of the detail group.
        movieDetailSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeMovieDetail
                        .MovieDetailActivitySubcomponent
                        .MovieDetailActivityBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeMovieDetail
                            .MovieDetailActivitySubcomponent
                            .MovieDetailActivityBuilder get() {
                        return new MovieDetailActivitySubcomponentBuilder();
                    }
                };

        this.movieDetailInjectorFactory = (Provider) movieDetailSubcomponentFactory;

        // ChooseCityActivity builders. Its subcomponent reads searchRepository, which holds a
        // RegionRepository.
        chooseCitySubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeChooseCity
                        .ChooseCityActivitySubcomponent
                        .ChooseCityActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeChooseCity
                            .ChooseCityActivitySubcomponent
                            .ChooseCityActivitySubcomponentBuilder get() {
                        return new ChooseCityActivitySubcomponentBuilderImpl();
                    }
                };

        this.chooseCityInjectorFactory = (Provider) chooseCitySubcomponentFactory;

        // Returns SearchCityActivitySubcomponentBuilder. It shares the city providers with
        // ChooseCityActivity.
        searchCitySubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeSearchCity
                        .SearchCityActivitySubcomponent
                        .SearchCityActivityBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeSearchCity
                            .SearchCityActivitySubcomponent
                            .SearchCityActivityBuilder get() {
                        return new SearchCityActivitySubcomponentBuilder();
                    }
                };

        this.searchCityInjectorFactory = (Provider) searchCitySubcomponentFactory;

        // FriendHomeActivity builders. Its subcomponent is one of the readers of
        // dynamicRepository.
        friendHomeSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeFriendHome
                        .FriendHomeActivitySubcomponent
                        .FriendHomeActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeFriendHome
                            .FriendHomeActivitySubcomponent
                            .FriendHomeActivitySubcomponentBuilder get() {
                        return new FriendHomeActivitySubcomponentBuilderImpl();
                    }
                };

        this.friendHomeInjectorFactory = (Provider) friendHomeSubcomponentFactory;

        // IdolListActivity builders. Another map, the fragment map, holds a separate factory for
        // IdolListFragment.
        idolListSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeIdolList
                        .IdolListActivitySubcomponent
                        .IdolListActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeIdolList
                            .IdolListActivitySubcomponent
                            .IdolListActivitySubcomponentBuilder get() {
                        return new IdolListActivitySubcomponentBuilderImpl();
                    }
                };

        this.idolListInjectorFactory = (Provider) idolListSubcomponentFactory;

        // Returns SearchTagIdActivitySubcomponentBuilder for the ContributeSearchTagId nesting.
        searchTagIdSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeSearchTagId
                        .SearchTagIdActivitySubcomponent
                        .SearchTagIdActivityBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeSearchTagId
                            .SearchTagIdActivitySubcomponent
                            .SearchTagIdActivityBuilder get() {
                        return new SearchTagIdActivitySubcomponentBuilder();
                    }
                };

        this.searchTagIdInjectorFactory = (Provider) searchTagIdSubcomponentFactory;

        // The module nesting is ContributeFansTask, but the builders serve ApplyingListActivity.
        applyingListSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeFansTask
                        .ApplyingListActivitySubcomponent
                        .ApplyingListActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeFansTask
                            .ApplyingListActivitySubcomponent
                            .ApplyingListActivitySubcomponentBuilder get() {
                        return new ApplyingListActivitySubcomponentBuilderImpl();
                    }
                };

        this.applyingListInjectorFactory = (Provider) applyingListSubcomponentFactory;

        // GalleryActivity builders. This screen is separate from GalleryDetailActivity, registered
        // next.
        gallerySubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeGallery
                        .GalleryActivitySubcomponent
                        .GalleryActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeGallery
                            .GalleryActivitySubcomponent
                            .GalleryActivitySubcomponentBuilder get() {
                        return new GalleryActivitySubcomponentBuilderImpl();
                    }
                };

        this.galleryInjectorFactory = (Provider) gallerySubcomponentFactory;

        // GalleryDetailActivity builders. Both gallery screens need serviceManager alone.
        galleryDetailSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeGalleryDetail
                        .GalleryDetailActivitySubcomponent
                        .GalleryDetailActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeGalleryDetail
                            .GalleryDetailActivitySubcomponent
                            .GalleryDetailActivitySubcomponentBuilder get() {
                        return new GalleryDetailActivitySubcomponentBuilderImpl();
                    }
                };

        this.galleryDetailInjectorFactory = (Provider) galleryDetailSubcomponentFactory;

        // InviteCodeActivity builders, whose injector takes serviceManager and sharePreference.
        inviteCodeSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeInviteCode
                        .InviteCodeActivitySubcomponent
                        .InviteCodeActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeInviteCode
                            .InviteCodeActivitySubcomponent
                            .InviteCodeActivitySubcomponentBuilder get() {
                        return new InviteCodeActivitySubcomponentBuilderImpl();
                    }
                };

        this.inviteCodeInjectorFactory = (Provider) inviteCodeSubcomponentFactory;

        // Returns WelcomeActivitySubcomponentBuilder for the ContributeWelcome nesting.
        welcomeSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeWelcome
                        .WelcomeActivitySubcomponent
                        .WelcomeActivityBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeWelcome
                            .WelcomeActivitySubcomponent
                            .WelcomeActivityBuilder get() {
                        return new WelcomeActivitySubcomponentBuilder();
                    }
                };

        this.welcomeInjectorFactory = (Provider) welcomeSubcomponentFactory;

        // Returns PhotoFilterActivitySubcomponentBuilder. Its subcomponent needs only the memoized
        // albumRepository.
        photoFilterSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributePhotoFilter
                        .PhotoFilterActivitySubcomponent
                        .PhotoFilterActivityBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributePhotoFilter
                            .PhotoFilterActivitySubcomponent
                            .PhotoFilterActivityBuilder get() {
                        return new PhotoFilterActivitySubcomponentBuilder();
                    }
                };

        this.photoFilterInjectorFactory = (Provider) photoFilterSubcomponentFactory;

        // FolderSelectActivity builders. They also lead to an albumRepository-only injector.
        folderSelectSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeFolderSelect
                        .FolderSelectActivitySubcomponent
                        .FolderSelectActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeFolderSelect
                            .FolderSelectActivitySubcomponent
                            .FolderSelectActivitySubcomponentBuilder get() {
                        return new FolderSelectActivitySubcomponentBuilderImpl();
                    }
                };

        this.folderSelectInjectorFactory = (Provider) folderSelectSubcomponentFactory;

        // Returns VideoFilterActivitySubcomponentBuilder. Its injector takes the memoized
        // mediaRepository.
        videoFilterSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeVideoFilter
                        .VideoFilterActivitySubcomponent
                        .VideoFilterActivityBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeVideoFilter
                            .VideoFilterActivitySubcomponent
                            .VideoFilterActivityBuilder get() {
                        return new VideoFilterActivitySubcomponentBuilder();
                    }
                };

        this.videoFilterInjectorFactory = (Provider) videoFilterSubcomponentFactory;

        // AddMusicLinkActivity builders. That activity's class sits in the publish package, not
        // publish.view.
        addMusicLinkSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeAddMusicLink
                        .AddMusicLinkActivitySubcomponent
                        .AddMusicLinkActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeAddMusicLink
                            .AddMusicLinkActivitySubcomponent
                            .AddMusicLinkActivitySubcomponentBuilder get() {
                        return new AddMusicLinkActivitySubcomponentBuilderImpl();
                    }
                };

        this.addMusicLinkInjectorFactory = (Provider) addMusicLinkSubcomponentFactory;

        // MessageListActivity builders. The fragment map holds a separate factory for
        // MessageListFragment.
        messageListSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeMessageList
                        .MessageListActivitySubcomponent
                        .MessageListActivitySubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeMessageList
                            .MessageListActivitySubcomponent
                            .MessageListActivitySubcomponentBuilder get() {
                        return new MessageListActivitySubcomponentBuilderImpl();
                    }
                };

        this.messageListInjectorFactory = (Provider) messageListSubcomponentFactory;

        // The module nesting is ContributeRoomSetting, and the builders serve
        // MessageRoomSettingActivity.
        roomSettingSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeRoomSetting
                        .MessageRoomSettingActivitySubcomponent
                        .MessageRoomSettingActivityBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeRoomSetting
                            .MessageRoomSettingActivitySubcomponent
                            .MessageRoomSettingActivityBuilder get() {
                        return new MessageRoomSettingActivitySubcomponentBuilder();
                    }
                };

        this.roomSettingInjectorFactory = (Provider) roomSettingSubcomponentFactory;

        // Collects the 46 activity entries; the argument to builder is a size hint equal to the
        // number of put calls. Keys are exact classes, because the dispatcher looks up the
        // instance's runtime class, so a subclass of a listed activity finds no entry. Adding an
        // activity means declaring both fields, assigning them above and adding a put here.
        this.activityInjectorMap =
                dagger.internal.MapProviderFactory.<Class<? extends Activity>,
                        AndroidInjector.Factory<? extends Activity>>builder(46)
                        .put(MainActivity.class, mainActivityInjectorFactory)
                        .put(SearchMusicActivity.class, searchMusicInjectorFactory)
                        .put(SearchMovieActivity.class, searchMovieInjectorFactory)
                        .put(SelectTopicActivity.class, selectTopicInjectorFactory)
                        .put(SplashActivity.class, splashInjectorFactory)
                        .put(LoginActivity.class, loginInjectorFactory)
                        .put(VerificationActivity.class, verificationInjectorFactory)
                        .put(
                                InitGenderAndNIckActivity.class,
                                initGenderInjectorFactory)
                        .put(SettingActivity.class, settingInjectorFactory)
                        .put(TopicListActivity.class, topicListInjectorFactory)
                        .put(TopicActivity.class, topicInjectorFactory)
                        .put(ComplaintActivity.class, complaintInjectorFactory)
                        .put(PrivacyActivity.class, privacyInjectorFactory)
                        .put(FindWayActivity.class, findWayInjectorFactory)
                        .put(
                                PrivateMsgReceiveSettingActivity.class,
                                privateChatInjectorFactory)
                        .put(
                                BlackListActivity.class,
                                blackListInjectorFactory)
                        .put(
                                NoticeSettingActivity.class,
                                noticeSettingInjectorFactory)
                        .put(
                                PersonInfoActivity.class,
                                personInfoInjectorFactory)
                        .put(
                                ModifyInfoActivity.class,
                                modifyInfoInjectorFactory)
                        .put(
                                ChooseMarkUserActivity.class,
                                chooseMarkInjectorFactory)
                        .put(
                                MarkUserActivity.class,
                                markUserInjectorFactory)
                        .put(
                                AddDescriptionActivity.class,
                                addDescriptionInjectorFactory)
                        .put(
                                PublishMoodActivity.class,
                                publishMoodInjectorFactory)
                        .put(
                                PublishTextActivity.class,
                                publishTextInjectorFactory)
                        .put(
                                ImageDetailActivity.class,
                                imageDetailInjectorFactory)
                        .put(
                                VideoDetailActivity.class,
                                videoDetailInjectorFactory)
                        .put(
                                MoodDetailActivity.class,
                                moodDetailInjectorFactory)
                        .put(
                                TextDetailActivity.class,
                                textDetailInjectorFactory)
                        .put(
                                MusicDetailActivity.class,
                                musicDetailInjectorFactory)
                        .put(
                                MovieDetailActivity.class,
                                movieDetailInjectorFactory)
                        .put(
                                ChooseCityActivity.class,
                                chooseCityInjectorFactory)
                        .put(
                                SearchCityActivity.class,
                                searchCityInjectorFactory)
                        .put(
                                FriendHomeActivity.class,
                                friendHomeInjectorFactory)
                        .put(
                                IdolListActivity.class,
                                idolListInjectorFactory)
                        .put(
                                SearchTagIdActivity.class,
                                searchTagIdInjectorFactory)
                        .put(
                                ApplyingListActivity.class,
                                applyingListInjectorFactory)
                        .put(
                                GalleryActivity.class,
                                galleryInjectorFactory)
                        .put(
                                GalleryDetailActivity.class,
                                galleryDetailInjectorFactory)
                        .put(
                                InviteCodeActivity.class,
                                inviteCodeInjectorFactory)
                        .put(
                                WelcomeActivity.class,
                                welcomeInjectorFactory)
                        .put(
                                PhotoFilterActivity.class,
                                photoFilterInjectorFactory)
                        .put(
                                FolderSelectActivity.class,
                                folderSelectInjectorFactory)
                        .put(
                                VideoFilterActivity.class,
                                videoFilterInjectorFactory)
                        .put(
                                AddMusicLinkActivity.class,
                                addMusicLinkInjectorFactory)
                        .put(
                                MessageListActivity.class,
                                messageListInjectorFactory)
                        .put(
                                MessageRoomSettingActivity.class,
                                roomSettingInjectorFactory)
                        .build();

        // Wraps the map provider. When an activity is injected, the dispatcher fetches the factory
        // for its class, and dagger.android's DispatchingAndroidInjector throws
        // IllegalArgumentException for a class with no entry rather than skipping it.
        this.activityDispatchingInjector =
                dagger.android.DispatchingAndroidInjector_Factory.create(activityInjectorMap);
        // First of three fragment factories set in this pass. MomentFragment builders come from
        // MomentFragmentSubcomponentBuilderImpl.
        this.momentFragmentSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeMoment
                        .MomentFragmentSubcomponent
                        .MomentFragmentSubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeMoment
                            .MomentFragmentSubcomponent
                            .MomentFragmentSubcomponentBuilder
                    get() {
                        return new MomentFragmentSubcomponentBuilderImpl();
                    }
                };

        // The cast targets the support-library Fragment, matching the fragment map's key type.
        this.momentFragmentInjectorFactory = (Provider) momentFragmentSubcomponentFactory;

        // WeekFragment builders come from WeekFragmentBuilderImpl, which matches the module's
        // WeekFragmentBuilder type.
        this.weekFragmentSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeWeekMoment
                        .WeekFragmentSubcomponent.WeekFragmentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeWeekMoment.WeekFragmentSubcomponent.WeekFragmentBuilder
                    get() {
                        return new WeekFragmentBuilderImpl();
                    }
                };

        this.weekFragmentInjectorFactory = (Provider) weekFragmentSubcomponentFactory;

        // MineFragment builders, the last assignment of the first pass.
        this.mineFragmentSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeMineFragment
                        .MineFragmentSubcomponent
                        .MineFragmentSubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeMineFragment
                            .MineFragmentSubcomponent
                            .MineFragmentSubcomponentBuilder get() {
                        return new MineFragmentSubcomponentBuilderImpl();
                    }
                };
        // The fragment map that reads this alias is built in the second pass, so the constructor
        // must run this method first.
        this.mineFragmentInjectorFactory = (Provider) mineFragmentSubcomponentFactory;
    }

    /**
     * Finishes the fragment factories, builds the fragment, receiver and service maps with their
     * dispatchers, and creates the app's members injector. It then assembles the shared providers
     * from the Builder's modules. Each provider field is assigned before any later provider that
     * takes it, because each factory receives the field's value at create time, and an unassigned
     * field would hand it null.
     */
    private void initFragmentAndServiceBindings(Builder builder) {
        // LikeUserListFragment builders. Its subcomponent shares userDetail and dynamicRepository
        // with the idol list fragment.
        this.likeUserListSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeLikeUserFragment
                        .LikeUserListFragmentSubcomponent
                        .LikeUserListFragmentSubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeLikeUserFragment
                            .LikeUserListFragmentSubcomponent
                            .LikeUserListFragmentSubcomponentBuilder get() {
                        return new LikeUserListFragmentSubcomponentBuilderImpl();
                    }
                };
        this.likeUserListInjectorFactory = (Provider) likeUserListSubcomponentFactory;
        // CommentListFragment builders, whose injector needs serviceManager and userDetail.
        this.commentListSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeCommentListFragment
                        .CommentListFragmentSubcomponent
                        .CommentListFragmentSubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeCommentListFragment
                            .CommentListFragmentSubcomponent
                            .CommentListFragmentSubcomponentBuilder get() {
                        return new CommentListFragmentSubcomponentBuilderImpl();
                    }
                };

        this.commentListInjectorFactory = (Provider) commentListSubcomponentFactory;

        // IdolListFragment builders, separate from the IdolListActivity factory of the first pass.
        this.idolListFragmentSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeIdolListFragment
                        .IdolListFragmentSubcomponent
                        .IdolListFragmentSubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeIdolListFragment
                            .IdolListFragmentSubcomponent
                            .IdolListFragmentSubcomponentBuilder get() {
                        return new IdolListFragmentSubcomponentBuilderImpl();
                    }
                };

        this.idolListFragmentInjectorFactory = (Provider) idolListFragmentSubcomponentFactory;


        // FeedFragment builders. Its subcomponent takes six providers, more than any activity
        // here.
        this.feedFragmentSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeFeedFragment
                        .FeedFragmentSubcomponent
                        .FeedFragmentSubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeFeedFragment
                            .FeedFragmentSubcomponent
                            .FeedFragmentSubcomponentBuilder
                    get() {
                        return new FeedFragmentSubcomponentBuilderImpl();
                    }
                };

        this.feedFragmentInjectorFactory = (Provider) feedFragmentSubcomponentFactory;

        // FeedFragment2 builders. The injector takes FeedFragment's six providers plus dataUtils.
        this.feedFragment2SubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeFeedFragment2
                        .FeedFragment2Subcomponent.FeedFragment2SubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeFeedFragment2.FeedFragment2Subcomponent.FeedFragment2SubcomponentBuilder
                    get() {
                        return new FeedFragment2SubcomponentBuilderImpl();
                    }
                };

        this.feedFragment2InjectorFactory = (Provider) feedFragment2SubcomponentFactory;

        // DynamicFragment builders, whose injector mixes userConfig, dynamicRepository,
        // sharePreference and stateUtils with serviceManager.
        this.dynamicFragmentSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeDynamicFragment
                        .DynamicFragmentSubcomponent.DynamicFragmentSubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeDynamicFragment.DynamicFragmentSubcomponent.DynamicFragmentSubcomponentBuilder
                    get() {
                        return new DynamicFragmentSubcomponentBuilderImpl();
                    }
                };

        this.dynamicFragmentInjectorFactory = (Provider) dynamicFragmentSubcomponentFactory;

        // RecommendFriendFragment builders come from RecommendFriendFragmentBuilderImpl.
        this.recommendFriendSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeRecommendFragment
                        .RecommendFriendFragmentSubcomponent.RecommendFriendFragmentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeRecommendFragment.RecommendFriendFragmentSubcomponent.RecommendFriendFragmentBuilder
                    get() {
                        return new RecommendFriendFragmentBuilderImpl();
                    }
                };

        this.recommendFriendInjectorFactory = (Provider) recommendFriendSubcomponentFactory;

        // ContactFriendFragment builders. Its subcomponent is the one fragment reading
        // contactManager.
        this.contactFriendSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeContactFriendFragment
                        .ContactFriendFragmentSubcomponent.ContactFriendFragmentSubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeContactFriendFragment.ContactFriendFragmentSubcomponent.ContactFriendFragmentSubcomponentBuilder
                    get() {
                        return new ContactFriendFragmentSubcomponentBuilderImpl();
                    }
                };

        this.contactFriendInjectorFactory = (Provider) contactFriendSubcomponentFactory;

        // SetBGDialogFragment builders come from SetBGDialogFragmentBuilderImpl. A dialog fragment
        // is keyed like any other support fragment.
        this.setBGSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeSetBG
                        .SetBGDialogFragmentSubcomponent.SetBGDialogFragmentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeSetBG.SetBGDialogFragmentSubcomponent.SetBGDialogFragmentBuilder
                    get() {
                        return new SetBGDialogFragmentBuilderImpl();
                    }
                };

        this.setBGInjectorFactory = (Provider) setBGSubcomponentFactory;

        // MagazineFragment builders, whose injector takes serviceManager alone.
        this.magazineSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeMagazine
                        .MagazineFragmentSubcomponent.MagazineFragmentSubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeMagazine.MagazineFragmentSubcomponent.MagazineFragmentSubcomponentBuilder
                    get() {
                        return new MagazineFragmentSubcomponentBuilderImpl();
                    }
                };

        this.magazineInjectorFactory = (Provider) magazineSubcomponentFactory;

        // MomentShareDialogFragment builders. Its injector takes userDetail and fileUtils but not
        // serviceManager.
        this.momentShareSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeMomentShare
                        .MomentShareDialogFragmentSubcomponent.MomentShareDialogFragmentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeMomentShare.MomentShareDialogFragmentSubcomponent.MomentShareDialogFragmentBuilder
                    get() {
                        return new MomentShareDialogFragmentBuilderImpl();
                    }
                };

        this.momentShareInjectorFactory = (Provider) momentShareSubcomponentFactory;

        // Builders named PhotoSelect. The map below stores them under PhotoPickerFragment.class,
        // which is the class the builder seeds.
        this.photoSelectSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributePhotoSelect
                        .PhotoSelectFragmentSubcomponent.PhotoSelectFragmentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributePhotoSelect.PhotoSelectFragmentSubcomponent.PhotoSelectFragmentBuilder
                    get() {
                        return new PhotoSelectFragmentBuilderImpl();
                    }
                };

        this.photoSelectInjectorFactory = (Provider) photoSelectSubcomponentFactory;

        // AlbumsFragment builders, whose injector needs the memoized albumRepository only.
        this.albumsSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeAlbums
                        .AlbumsFragmentSubcomponent.AlbumsFragmentSubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeAlbums.AlbumsFragmentSubcomponent.AlbumsFragmentSubcomponentBuilder
                    get() {
                        return new AlbumsFragmentSubcomponentBuilderImpl();
                    }
                };

        this.albumsInjectorFactory = (Provider) albumsSubcomponentFactory;

        // MomentFilterFragment builders, wired like CommentListFragment with serviceManager and
        // userDetail.
        this.momentFilterSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeMomentFilter
                        .MomentFilterFragmentSubcomponent.MomentFilterFragmentSubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeMomentFilter.MomentFilterFragmentSubcomponent.MomentFilterFragmentSubcomponentBuilder
                    get() {
                        return new MomentFilterFragmentSubcomponentBuilderImpl();
                    }
                };

        this.momentFilterInjectorFactory = (Provider) momentFilterSubcomponentFactory;

        // Returns SquareFragmentSubcomponentBuilder, named without the Impl suffix.
        this.squareSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeSquareFragment
                        .SquareFragmentSubcomponent.SquareFragmentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeSquareFragment.SquareFragmentSubcomponent.SquareFragmentBuilder
                    get() {
                        return new SquareFragmentSubcomponentBuilder();
                    }
                };

        this.squareInjectorFactory = (Provider) squareSubcomponentFactory;

        // The module nesting is ContributeTopicFilter, and the builders serve
        // ShowTopicFilterFragment.
        this.showTopicFilterSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeTopicFilter
                        .ShowTopicFilterFragmentSubcomponent.ShowTopicFilterFragmentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeTopicFilter.ShowTopicFilterFragmentSubcomponent.ShowTopicFilterFragmentBuilder
                    get() {
                        return new ShowTopicFilterFragmentSubcomponentBuilder();
                    }
                };

        this.showTopicFilterInjectorFactory = (Provider) showTopicFilterSubcomponentFactory;

        // MessageListFragment builders, distinct from the MessageListActivity factory. Both take
        // serviceManager and dataUtils.
        this.messageListFragmentSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeMessageListFragment
                        .MessageListFragmentSubcomponent.MessageListFragmentSubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeMessageListFragment.MessageListFragmentSubcomponent.MessageListFragmentSubcomponentBuilder
                    get() {
                        return new MessageListFragmentSubcomponentBuilderImpl();
                    }
                };

        this.messageListFragmentInjectorFactory = (Provider) messageListFragmentSubcomponentFactory;

        // Returns WaterFeedFragmentSubcomponentBuilder. Its injector matches SquareFragment's
        // three providers.
        this.waterFeedSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeWaterFeedFragment
                        .WaterFeedFragmentSubcomponent.WaterFeedFragmentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeWaterFeedFragment.WaterFeedFragmentSubcomponent.WaterFeedFragmentBuilder
                    get() {
                        return new WaterFeedFragmentSubcomponentBuilder();
                    }
                };

        this.waterFeedInjectorFactory = (Provider) waterFeedSubcomponentFactory;

        // Collects 21 fragment entries, with the builder's size hint equal to the number of put
        // calls. The first three read factories from the first pass. PhotoPickerFragment is the
        // key for the PhotoSelect factory, so renaming either side must keep this put consistent.
        this.fragmentInjectorMap =
                dagger.internal.MapProviderFactory.<Class<? extends Fragment>,
                        AndroidInjector.Factory<? extends Fragment>>builder(21)
                        .put(MomentFragment.class, momentFragmentInjectorFactory)
                        .put(WeekFragment.class, weekFragmentInjectorFactory)
                        .put(MineFragment.class, mineFragmentInjectorFactory)
                        .put(LikeUserListFragment.class, likeUserListInjectorFactory)
                        .put(CommentListFragment.class, commentListInjectorFactory)
                        .put(IdolListFragment.class, idolListFragmentInjectorFactory)
                        .put(FeedFragment.class, feedFragmentInjectorFactory)
                        .put(FeedFragment2.class, feedFragment2InjectorFactory)
                        .put(DynamicFragment.class, dynamicFragmentInjectorFactory)
                        .put(RecommendFriendFragment.class, recommendFriendInjectorFactory)
                        .put(ContactFriendFragment.class, contactFriendInjectorFactory)
                        .put(SetBGDialogFragment.class, setBGInjectorFactory)
                        .put(MagazineFragment.class, magazineInjectorFactory)
                        .put(MomentShareDialogFragment.class, momentShareInjectorFactory)
                        .put(PhotoPickerFragment.class, photoSelectInjectorFactory)
                        .put(AlbumsFragment.class, albumsInjectorFactory)
                        .put(MomentFilterFragment.class, momentFilterInjectorFactory)
                        .put(SquareFragment.class, squareInjectorFactory)
                        .put(ShowTopicFilterFragment.class, showTopicFilterInjectorFactory)
                        .put(MessageListFragment.class, messageListFragmentInjectorFactory)
                        .put(WaterFeedFragment.class, waterFeedInjectorFactory)
                        .build();

        // Fragment dispatcher. As with activities, dagger.android rejects a fragment class that
        // has no entry in the map.
        this.fragmentDispatchingInjector =
                dagger.android.DispatchingAndroidInjector_Factory.create(fragmentInjectorMap);

        // ContactChangeReceiver builders. Receivers get a subcomponent per injection, just as
        // activities do.
        this.contactChangeReceiverSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeContactReceiver
                        .ContactChangeReceiverSubcomponent.ContactChangeReceiverSubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeContactReceiver.ContactChangeReceiverSubcomponent.ContactChangeReceiverSubcomponentBuilder
                    get() {
                        return new ContactChangeReceiverSubcomponentBuilderImpl();
                    }
                };

        this.contactChangeReceiverInjectorFactory = (Provider) contactChangeReceiverSubcomponentFactory;

        // LoginExceptionReceiver builders, whose injector reads dataUtils, cookiePersistence and
        // serviceManager.
        this.loginExceptionReceiverSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributeLoginException
                        .LoginExceptionReceiverSubcomponent.LoginExceptionReceiverSubcomponentBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributeLoginException.LoginExceptionReceiverSubcomponent.LoginExceptionReceiverSubcomponentBuilder
                    get() {
                        return new LoginExceptionReceiverSubcomponentBuilderImpl();
                    }
                };

        this.loginExceptionReceiverInjectorFactory = (Provider) loginExceptionReceiverSubcomponentFactory;

        // Two receiver entries, with a size hint of 2 matching the put calls.
        this.receiverInjectorMap =
                dagger.internal.MapProviderFactory.<Class<? extends BroadcastReceiver>,
                        AndroidInjector.Factory<? extends BroadcastReceiver>>builder(2)
                        .put(ContactChangeReceiver.class, contactChangeReceiverInjectorFactory)
                        .put(LoginExceptionReceiver.class, loginExceptionReceiverInjectorFactory)
                        .build();
        // Receiver dispatcher built from the two-entry map.
        this.receiverDispatchingInjector =
                dagger.android.DispatchingAndroidInjector_Factory.create(receiverInjectorMap);

        // Returns PublishServiceSubcomponentBuilder, the only service builder.
        this.publishServiceSubcomponentFactory =
                new Factory<AllActivitiesModule_ContributePublishService
                        .PublishServiceSubcomponent.PublishServiceBuilder>() {
                    @Override
                    public AllActivitiesModule_ContributePublishService.PublishServiceSubcomponent.PublishServiceBuilder
                    get() {
                        return new PublishServiceSubcomponentBuilder();
                    }
                };
        this.publishServiceInjectorFactory = (Provider) publishServiceSubcomponentFactory;

        // Single service entry, so builder(1) matches one put.
        this.serviceInjectorMap =
                dagger.internal.MapProviderFactory.<Class<? extends Service>,
                        AndroidInjector.Factory<? extends Service>>builder(1)
                        .put(PublishService.class, publishServiceInjectorFactory)
                        .build();
        // Service dispatcher. This is the last of the four that baseInjectAppMembersInjector
        // needs.
        this.serviceDispatchingInjector =
                dagger.android.DispatchingAndroidInjector_Factory.create(serviceInjectorMap);

        // Built once all four dispatchers exist. It needs none of the shared providers assigned
        // below, so it can precede them.
        this.baseInjectAppMembersInjector =
                BaseInjectApp_MembersInjector.create(activityDispatchingInjector,
                        fragmentDispatchingInjector,
                        receiverDispatchingInjector,
                        serviceDispatchingInjector);
        // First read of the Builder's modules. Every line from here reads modules that build() has
        // guaranteed are non-null.
        this.baseUrl = HttpModule_ProvideBaseUrlFactory.create(builder.httpModule);
        // DoubleCheck makes AppModule's context method run at most once per component.
        // sharePreference, albumRepository and contactManager all read this one provider.
        this.appContext =
                dagger.internal.DoubleCheck.provider(
                        AppModuleContextFactory.create(builder.baseApp));
        // Left unscoped on purpose of the shown code: each get calls HttpModule with
        // appContext.get(). It must be assigned before cookiePersistence, dataUtils and
        // searchRepository, which capture it.
        this.sharePreference =
                HttpModule_ProvideSharePreferenceFactory.create(builder.httpModule, appContext);
        // Memoized so that repeated cookiePersistence gets reuse one GsonDelegate.
        this.gsonDelegate =
                dagger.internal.DoubleCheck.provider(HttpModule_ProvideGsonDelegateFactory.create(builder.httpModule));
        // Captures sharePreference and gsonDelegate, so both must already be set. Each get reruns
        // the module method.
        this.cookiePersistence =
                HttpModule_ProvideCookiePersistenceFactory.create(builder.httpModule, sharePreference, gsonDelegate);

        // Cookie jar over the cookiePersistence provider, rebuilt on each get.
        this.cookieJar =
                HttpModule_ProvideCookieJarFactory.create(builder.httpModule, cookiePersistence);

        // Client built around cookieJar. Because cookieJar is unscoped, each httpClient get
        // reaches the cookie chain again.
        this.httpClient = HttpModule_ProvideHttpClientFactory.create(builder.httpModule, cookieJar);
        // Retrofit from baseUrl and httpClient. Its only reader is serviceManager on the next
        // line.
        this.retrofit = HttpModule_ProvideRetrofitFactory.create(builder.httpModule, baseUrl, httpClient);

        // Memoized, so the chain beneath it (retrofit, httpClient, cookieJar, cookiePersistence)
        // is reached through this provider only on its first get. Example: if MainActivity is
        // injected first and LoginActivity second, LoginActivity receives the ServiceManager
        // object built for MainActivity, with no new Retrofit.
        this.serviceManager = dagger.internal.DoubleCheck.provider(HttpModule_ProvideServiceManagerFactory.create(builder.httpModule, retrofit));
        // Memoized DataUtils. It captures sharePreference, so the first get fixes which
        // SharePreference this DataUtils holds for the component's lifetime.
        this.dataUtils = dagger.internal.DoubleCheck.provider(DataModule_ProvideDataUtilsFactory.create(builder.dataModule, sharePreference));
        // UserRepository from serviceModule, dataUtils and serviceManager, created anew from
        // ServiceModule on every get.
        this.userRepository = UserRepositoryFactory.create(builder.serviceModule, dataUtils, serviceManager);
        // UserConfig from the memoized dataUtils, recomputed by DataModule on each get.
        this.userConfig = DataModule_ProvideUserConfigFactory.create(builder.dataModule, dataUtils);
        // Memoized StateUtils, built from DataModule alone.
        this.stateUtils = dagger.internal.DoubleCheck.provider(DataModule_ProvideStateFactory.create(builder.dataModule));
        // FileUploadRepo over serviceManager, produced afresh per get.
        this.fileUploadRepository = FileUploadRepoFactory.create(builder.serviceModule, serviceManager);
        // UserDetail via DataModule_ProviderUserFactory from dataUtils, recomputed per get.
        // dynamicRepository below captures it.
        this.userDetail = DataModule_ProviderUserFactory.create(builder.dataModule, dataUtils);
        // MomentRepository over serviceManager, assigned to the feedRepository field.
        this.feedRepository = MomentRepositoryFactory.create(builder.serviceModule, serviceManager);
        // FileDownloader over serviceManager, assigned to the fileUtils field.
        this.fileUtils = UtilsFactory.create(builder.serviceModule, serviceManager);
        // RegionRepository from serviceManager and sharePreference, assigned to searchRepository.
        this.searchRepository = RegionRepositoryFactory.create(builder.serviceModule, serviceManager, sharePreference);
        // FollowRepository from serviceManager, userDetail and dataUtils. Its get calls
        // userDetail's provider again, so an injector that also takes userDetail reaches
        // DataModule's user method twice per injection.
        this.dynamicRepository = UserRepoFactory.create(builder.serviceModule, serviceManager, userDetail, dataUtils);
        // LocalMediaLoader memoized from appContext, so every media screen shares one loader.
        this.albumRepository = dagger.internal.DoubleCheck.provider(LocalMediaLoaderFactory.create(builder.serviceModule, appContext));
        // MediaCropRepository memoized from ServiceModule alone.
        this.mediaRepository = dagger.internal.DoubleCheck.provider(MediaCropRepositoryFactory.create(builder.serviceModule));
        // FeedCountPoller over serviceManager, assigned to the momentRepository field and rebuilt
        // per get.
        this.momentRepository = FeedCountPollerFactory.create(builder.serviceModule, serviceManager);
        // Memoized ContactManager. It is assigned last, and no provider in this method depends on
        // it.
        this.contactManager = dagger.internal.DoubleCheck.provider(ContactManagerFactory.create(builder.serviceModule, appContext, serviceManager));
    }

    /**
     * Delegates to the members injector built from the four dispatchers. This call is how the app
     * instance receives them.
     */
    @Override
    public void inject(BaseInjectApp app) {
        baseInjectAppMembersInjector.injectMembers(app);
    }

    /**
     * Collects modules before construction. Only AppModule must be supplied; the other three fall
     * back to fresh default instances in build.
     */
    public static final class Builder {
        /**
         * Null until setHttpModule runs or build creates a default.
         */
        private HttpModule httpModule;
        /**
         * Named baseApp but holding the AppModule. It is required, and build has no default for
         * it.
         */
        private AppModule baseApp;
        private DataModule dataModule;
        private ServiceModule serviceModule;

        private Builder() {
        }

        /**
         * Fills defaults, enforces AppModule, and creates the component. Calling build twice
         * yields two components, each with its own memoized instances.
         */
        public AppComponent build() {
            // A missing HttpModule gets a default instance, and the default is stored on this
            // Builder.
            if (httpModule == null) {
                this.httpModule = new HttpModule();
            }
            // The only hard requirement. The exception message is AppModule's canonical class name
            // followed by must be set.
            if (baseApp == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            // A missing DataModule gets a default instance.
            if (dataModule == null) {
                this.dataModule = new DataModule();
            }
            // A missing ServiceModule gets a default instance.
            if (serviceModule == null) {
                this.serviceModule = new ServiceModule();
            }
            // The constructor reads this Builder's module fields, so every default has to be
            // filled before this line.
            return new AppComponentImpl(this);
        }

        /**
         * Rejects null with a NullPointerException from checkNotNull. Calling it again replaces
         * the earlier module.
         */
        public Builder setBaseApp(AppModule module) {
            this.baseApp = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Overrides the default HttpModule. Null is rejected rather than treated as unset.
         */
        public Builder setHttpModule(HttpModule module) {
            this.httpModule = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Overrides the default DataModule under the same null rule.
         */
        public Builder setDataModule(DataModule module) {
            this.dataModule = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Overrides the default ServiceModule under the same null rule.
         */
        public Builder setServiceModule(ServiceModule serviceModule) {
            this.serviceModule = dagger.internal.Preconditions.checkNotNull(serviceModule);
            return this;
        }
    }

    /**
     * Per-injection builder for MainActivity subcomponents. In dagger.android, the factory's
     * create step calls seedInstance with the activity and then build.
     * mainActivitySubcomponentFactory hands out a new instance for each injection, so target never
     * carries over between activities.
     */
    private final class MainActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeHomepage.MainActivitySubcomponent.
            MainActivitySubcomponentBuilder {
        /**
         * Set only by seedInstance. If build runs first it is still null, and buildSubcomponent
         * turns that into an IllegalStateException.
         */
        private MainActivity target;

        /**
         * Returns the raw AndroidInjector type. It delegates so that the typed buildSubcomponent
         * can also be called directly.
         */
        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeHomepage.MainActivitySubcomponent
        buildSubcomponent() {
            // Guard for a build without a seed. The message is the activity's canonical class name
            // followed by must be set.
            if (target == null) {
                throw new IllegalStateException(MainActivity.class.getCanonicalName()
                        + " must be set");
            }
            // The subcomponent receives this builder but reads nothing from it beyond a non-null
            // assert. Its dependencies come from the outer component's fields.
            return new MainActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MainActivity instance) {
            // checkNotNull throws NullPointerException on null, so a successful seed always leaves
            // target non-null and the later build guard passes.
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * SearchMusicActivity builder, shaped like the MainActivity one: seed, then build. Building
     * without a seed throws IllegalStateException naming SearchMusicActivity.
     */
    private final class SearchMusicActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeSearchMusic.
            SearchMusicActivitySubcomponent.SearchMusicActivitySubcomponentBuilder {
        private SearchMusicActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeSearchMusic
                .SearchMusicActivitySubcomponent buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(SearchMusicActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new SearchMusicActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SearchMusicActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * SearchMovieActivity builder. Its target exists only for the presence check before
     * SearchMovieActivitySubcomponentImpl is created.
     */
    private final class SearchMovieActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeSearchMovie.
            SearchMovieActivitySubcomponent.SearchMovieActivitySubcomponentBuilder {
        private SearchMovieActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeSearchMovie
                .SearchMovieActivitySubcomponent buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(SearchMovieActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new SearchMovieActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SearchMovieActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * SelectTopicActivity builder. A fresh instance comes from selectTopicSubcomponentFactory for
     * each injection.
     */
    private final class SelectTopicActivitySubcomponentBuilderImpl extends
            AllActivitiesModule_ContributeSelectTopic.SelectTopicActivitySubcomponent
                    .SelectTopicActivitySubcomponentBuilder {
        private SelectTopicActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeSelectTopic.SelectTopicActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(SelectTopicActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new SelectTopicActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SelectTopicActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * SplashActivity builder. Seeding null fails immediately in seedInstance rather than at build.
     */
    private final class SplashActivitySubcomponentBuilderImpl extends
            AllActivitiesModule_ContributeSplash.SplashActivitySubcomponent
                    .SplashActivitySubcomponentBuilder {
        private SplashActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeSplash.SplashActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(SplashActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new SplashActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SplashActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * LoginActivity builder, following the seed-then-build rule of the MainActivity builder.
     */
    private final class LoginActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeLogin.
            LoginActivitySubcomponent.LoginActivitySubcomponentBuilder {
        private LoginActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeLogin.LoginActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(LoginActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new LoginActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(LoginActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * VerificationActivity builder. Its build path creates VerificationActivitySubcomponentImpl
     * only after target is set.
     */
    private final class VerificationActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeVerify.
            VerificationActivitySubcomponent.VerificationActivitySubcomponentBuilder {
        private VerificationActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeVerify.VerificationActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(VerificationActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new VerificationActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(VerificationActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Builder for InitGenderAndNIckActivity. The class name in the error message keeps that
     * spelling.
     */
    private final class InitGenderAndNIckActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeInitGender.
            InitGenderAndNIckActivitySubcomponent.InitGenderAndNIckActivitySubcomponentBuilder {
        private InitGenderAndNIckActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeInitGender.InitGenderAndNIckActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(InitGenderAndNIckActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new InitGenderAndNIckActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(InitGenderAndNIckActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * SettingActivity builder. One instance serves exactly one injection.
     */
    private final class SettingActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeSetting.
            SettingActivitySubcomponent.SettingActivitySubcomponentBuilder {
        private SettingActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeSetting.SettingActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(SettingActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new SettingActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SettingActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * TopicListActivity builder. It is unrelated to TopicActivity's builder except in shape.
     */
    private final class TopicListActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeTopicList.TopicListActivitySubcomponent
            .TopicListActivitySubcomponentBuilder {
        private TopicListActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeTopicList.TopicListActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(TopicListActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new TopicListActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(TopicListActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * TopicActivity builder. build without seedInstance throws, naming TopicActivity.
     */
    private final class TopicActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeTopic.TopicActivitySubcomponent
            .TopicActivitySubcomponentBuilder {
        private TopicActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeTopic.TopicActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(TopicActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new TopicActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(TopicActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * ComplaintActivity builder, handed out by complaintSubcomponentFactory.
     */
    private final class ComplaintActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeComplaint.ComplaintActivitySubcomponent
            .ComplaintActivitySubcomponentBuilder {
        private ComplaintActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeComplaint.ComplaintActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(ComplaintActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new ComplaintActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ComplaintActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * PrivacyActivity builder. Its subcomponent ignores the seeded instance and draws only on
     * shared providers.
     */
    private final class PrivacyActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributePrivacy.PrivacyActivitySubcomponent
            .PrivacyActivitySubcomponentBuilder {
        private PrivacyActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributePrivacy.PrivacyActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(PrivacyActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new PrivacyActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(PrivacyActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * FindWayActivity builder, same contract as the others: the seed must precede build.
     */
    private final class FindWayActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeFindWay.FindWayActivitySubcomponent
            .FindWayActivitySubcomponentBuilder {
        private FindWayActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeFindWay.FindWayActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(FindWayActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new FindWayActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FindWayActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * PrivateMsgReceiveSettingActivity builder, reached through the privateChat factory fields.
     */
    private final class PrivateMsgReceiveSettingActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributePrivateChatSetting
            .PrivateMsgReceiveSettingActivitySubcomponent
            .PrivateMsgReceiveSettingActivitySubcomponentBuilder {
        private PrivateMsgReceiveSettingActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributePrivateChatSetting
                .PrivateMsgReceiveSettingActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        PrivateMsgReceiveSettingActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new PrivateMsgReceiveSettingActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(PrivateMsgReceiveSettingActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * BlackListActivity builder. The guard's message uses BlackListActivity's canonical name.
     */
    private final class BlackListActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeBlackList
            .BlackListActivitySubcomponent.BlackListActivitySubcomponentBuilder {
        private BlackListActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeBlackList
                .BlackListActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        BlackListActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new BlackListActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(BlackListActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Fulfils the module's NoticeSettingActivityBuilder type, despite the SubcomponentBuilder
     * class name.
     */
    private final class NoticeSettingActivitySubcomponentBuilder
            extends AllActivitiesModule_ContributeNoticeSetting
            .NoticeSettingActivitySubcomponent.NoticeSettingActivityBuilder {
        private NoticeSettingActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeNoticeSetting
                .NoticeSettingActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        NoticeSettingActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new NoticeSettingActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(NoticeSettingActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Fulfils the module's PersonInfoActivityBuilder type, with the same seed-before-build rule.
     */
    private final class PersonInfoActivitySubcomponentBuilder
            extends AllActivitiesModule_ContributePersonInfo
            .PersonInfoActivitySubcomponent.PersonInfoActivityBuilder {
        private PersonInfoActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributePersonInfo
                .PersonInfoActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        PersonInfoActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new PersonInfoActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(PersonInfoActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * ModifyInfoActivity builder. Each injection gets its own instance from
     * modifyInfoSubcomponentFactory.
     */
    private final class ModifyInfoActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeModifyInfo
            .ModifyInfoActivitySubcomponent.ModifyInfoActivitySubcomponentBuilder {
        private ModifyInfoActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeModifyInfo.ModifyInfoActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        ModifyInfoActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new ModifyInfoActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ModifyInfoActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * ChooseMarkUserActivity builder. It is distinct from the MarkUserActivity builder below.
     */
    private final class ChooseMarkUserActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeChooseMark
            .ChooseMarkUserActivitySubcomponent
            .ChooseMarkUserActivitySubcomponentBuilder {
        private ChooseMarkUserActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeChooseMark
                .ChooseMarkUserActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        ChooseMarkUserActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new ChooseMarkUserActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ChooseMarkUserActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * MarkUserActivity builder. It still requires a seed even though the subcomponent it creates
     * injects nothing.
     */
    private final class MarkUserActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeMarkUser
            .MarkUserActivitySubcomponent.MarkUserActivitySubcomponentBuilder {
        private MarkUserActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeMarkUser
                .MarkUserActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        MarkUserActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new MarkUserActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MarkUserActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * AddDescriptionActivity builder, created once per injection.
     */
    private final class AddDescriptionActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeAddDesc
            .AddDescriptionActivitySubcomponent
            .AddDescriptionActivitySubcomponentBuilder {
        private AddDescriptionActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeAddDesc
                .AddDescriptionActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        AddDescriptionActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new AddDescriptionActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AddDescriptionActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Fulfils the module's PublishMoodActivityBuilder type. A null seed throws
     * NullPointerException.
     */
    private final class PublishMoodActivitySubcomponentBuilder
            extends AllActivitiesModule_ContributePubMood
            .PublishMoodActivitySubcomponent
            .PublishMoodActivityBuilder {
        private PublishMoodActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributePubMood
                .PublishMoodActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        PublishMoodActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new PublishMoodActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(PublishMoodActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * PublishTextActivity builder, mirroring the mood builder above.
     */
    private final class PublishTextActivitySubcomponentBuilder
            extends AllActivitiesModule_ContributePubText
            .PublishTextActivitySubcomponent
            .PublishTextActivityBuilder {
        private PublishTextActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributePubText
                .PublishTextActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        PublishTextActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new PublishTextActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(PublishTextActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * ImageDetailActivity builder. Its target only gates creation of
     * ImageDetailActivitySubcomponentImpl.
     */
    private final class ImageDetailActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeImageDetail
            .ImageDetailActivitySubcomponent
            .ImageDetailActivitySubcomponentBuilder {
        private ImageDetailActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeImageDetail
                .ImageDetailActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        ImageDetailActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new ImageDetailActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ImageDetailActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Fulfils the module's VideoDetailActivityBuilder type.
     */
    private final class VideoDetailActivitySubcomponentBuilder
            extends AllActivitiesModule_ContributeVideoDetail
            .VideoDetailActivitySubcomponent
            .VideoDetailActivityBuilder {
        private VideoDetailActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeVideoDetail
                .VideoDetailActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        VideoDetailActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new VideoDetailActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(VideoDetailActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Fulfils the module's MoodDetailActivityBuilder type.
     */
    private final class MoodDetailActivitySubcomponentBuilder
            extends AllActivitiesModule_ContributeMoodDetail
            .MoodDetailActivitySubcomponent
            .MoodDetailActivityBuilder {
        private MoodDetailActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeMoodDetail
                .MoodDetailActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        MoodDetailActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new MoodDetailActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MoodDetailActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Fulfils the module's TextDetailActivityBuilder type.
     */
    private final class TextDetailActivitySubcomponentBuilder
            extends AllActivitiesModule_ContributeTextDetail
            .TextDetailActivitySubcomponent
            .TextDetailActivityBuilder {
        private TextDetailActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeTextDetail
                .TextDetailActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        TextDetailActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new TextDetailActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(TextDetailActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Fulfils the module's MusicDetailActivityBuilder type.
     */
    private final class MusicDetailActivitySubcomponentBuilder
            extends AllActivitiesModule_ContributeMusicDetail
            .MusicDetailActivitySubcomponent
            .MusicDetailActivityBuilder {
        private MusicDetailActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeMusicDetail
                .MusicDetailActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        MusicDetailActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new MusicDetailActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MusicDetailActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Fulfils the module's MovieDetailActivityBuilder type, the last of the detail builders.
     */
    private final class MovieDetailActivitySubcomponentBuilder
            extends AllActivitiesModule_ContributeMovieDetail
            .MovieDetailActivitySubcomponent
            .MovieDetailActivityBuilder {
        private MovieDetailActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeMovieDetail
                .MovieDetailActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        MovieDetailActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new MovieDetailActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MovieDetailActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * ChooseCityActivity builder, created per injection by chooseCitySubcomponentFactory.
     */
    private final class ChooseCityActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeChooseCity
            .ChooseCityActivitySubcomponent
            .ChooseCityActivitySubcomponentBuilder {
        private ChooseCityActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeChooseCity
                .ChooseCityActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        ChooseCityActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new ChooseCityActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ChooseCityActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Fulfils the module's SearchCityActivityBuilder type.
     */
    private final class SearchCityActivitySubcomponentBuilder
            extends AllActivitiesModule_ContributeSearchCity
            .SearchCityActivitySubcomponent
            .SearchCityActivityBuilder {
        private SearchCityActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeSearchCity
                .SearchCityActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        SearchCityActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new SearchCityActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SearchCityActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * FriendHomeActivity builder. The guard names FriendHomeActivity when no seed was given.
     */
    private final class FriendHomeActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeFriendHome
            .FriendHomeActivitySubcomponent
            .FriendHomeActivitySubcomponentBuilder {
        private FriendHomeActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeFriendHome
                .FriendHomeActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        FriendHomeActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new FriendHomeActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FriendHomeActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * IdolListActivity builder. IdolListFragment has its own builder further down.
     */
    private final class IdolListActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeIdolList
            .IdolListActivitySubcomponent
            .IdolListActivitySubcomponentBuilder {
        private IdolListActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeIdolList
                .IdolListActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        IdolListActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new IdolListActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(IdolListActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Fulfils the module's SearchTagIdActivityBuilder type.
     */
    private final class SearchTagIdActivitySubcomponentBuilder
            extends AllActivitiesModule_ContributeSearchTagId
            .SearchTagIdActivitySubcomponent
            .SearchTagIdActivityBuilder {
        private SearchTagIdActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeSearchTagId
                .SearchTagIdActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        SearchTagIdActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new SearchTagIdActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SearchTagIdActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * ApplyingListActivity builder, under the module's ContributeFansTask nesting.
     */
    private final class ApplyingListActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeFansTask
            .ApplyingListActivitySubcomponent
            .ApplyingListActivitySubcomponentBuilder {
        private ApplyingListActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeFansTask
                .ApplyingListActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        ApplyingListActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new ApplyingListActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ApplyingListActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * GalleryActivity builder, paired with GalleryActivitySubcomponentImpl.
     */
    private final class GalleryActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeGallery
            .GalleryActivitySubcomponent
            .GalleryActivitySubcomponentBuilder {
        private GalleryActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeGallery
                .GalleryActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        GalleryActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new GalleryActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(GalleryActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * GalleryDetailActivity builder, using the same seed-then-build contract.
     */
    private final class GalleryDetailActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeGalleryDetail
            .GalleryDetailActivitySubcomponent
            .GalleryDetailActivitySubcomponentBuilder {
        private GalleryDetailActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeGalleryDetail
                .GalleryDetailActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        GalleryDetailActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new GalleryDetailActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(GalleryDetailActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * InviteCodeActivity builder. Its target is checked, not forwarded.
     */
    private final class InviteCodeActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeInviteCode
            .InviteCodeActivitySubcomponent
            .InviteCodeActivitySubcomponentBuilder {
        private InviteCodeActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeInviteCode
                .InviteCodeActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        InviteCodeActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new InviteCodeActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(InviteCodeActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Fulfils the module's WelcomeActivityBuilder type.
     */
    private final class WelcomeActivitySubcomponentBuilder
            extends AllActivitiesModule_ContributeWelcome
            .WelcomeActivitySubcomponent
            .WelcomeActivityBuilder {
        private WelcomeActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeWelcome
                .WelcomeActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        WelcomeActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new WelcomeActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(WelcomeActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Fulfils the module's PhotoFilterActivityBuilder type.
     */
    private final class PhotoFilterActivitySubcomponentBuilder
            extends AllActivitiesModule_ContributePhotoFilter
            .PhotoFilterActivitySubcomponent
            .PhotoFilterActivityBuilder {
        private PhotoFilterActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributePhotoFilter
                .PhotoFilterActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        PhotoFilterActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new PhotoFilterActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(PhotoFilterActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * FolderSelectActivity builder, created fresh for each injection.
     */
    private final class FolderSelectActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeFolderSelect
            .FolderSelectActivitySubcomponent
            .FolderSelectActivitySubcomponentBuilder {
        private FolderSelectActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeFolderSelect
                .FolderSelectActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        FolderSelectActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new FolderSelectActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FolderSelectActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Fulfils the module's VideoFilterActivityBuilder type.
     */
    private final class VideoFilterActivitySubcomponentBuilder
            extends AllActivitiesModule_ContributeVideoFilter
            .VideoFilterActivitySubcomponent
            .VideoFilterActivityBuilder {
        private VideoFilterActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeVideoFilter
                .VideoFilterActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        VideoFilterActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new VideoFilterActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(VideoFilterActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * AddMusicLinkActivity builder. Its guard names the activity in the publish package.
     */
    private final class AddMusicLinkActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeAddMusicLink
            .AddMusicLinkActivitySubcomponent
            .AddMusicLinkActivitySubcomponentBuilder {
        private AddMusicLinkActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeAddMusicLink
                .AddMusicLinkActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        AddMusicLinkActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new AddMusicLinkActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AddMusicLinkActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * MessageListActivity builder. This is an activity builder, not the fragment one of similar
     * name.
     */
    private final class MessageListActivitySubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeMessageList
            .MessageListActivitySubcomponent
            .MessageListActivitySubcomponentBuilder {
        private MessageListActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeMessageList
                .MessageListActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        MessageListActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new MessageListActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MessageListActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Fulfils the module's MessageRoomSettingActivityBuilder type, the last activity builder.
     */
    private final class MessageRoomSettingActivitySubcomponentBuilder
            extends AllActivitiesModule_ContributeRoomSetting
            .MessageRoomSettingActivitySubcomponent
            .MessageRoomSettingActivityBuilder {
        private MessageRoomSettingActivity target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeRoomSetting
                .MessageRoomSettingActivitySubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        MessageRoomSettingActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new MessageRoomSettingActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MessageRoomSettingActivity instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * MomentFragment builder. Fragments follow the same seed-then-build contract as activities.
     */
    private final class MomentFragmentSubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeMoment
            .MomentFragmentSubcomponent.MomentFragmentSubcomponentBuilder {
        private MomentFragment target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeMoment
                .MomentFragmentSubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        MomentFragment.class.getCanonicalName() + " must be set");
            }
            return new MomentFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MomentFragment instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * MineFragment builder, produced by mineFragmentSubcomponentFactory from the first pass.
     */
    private final class MineFragmentSubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeMineFragment
            .MineFragmentSubcomponent.MineFragmentSubcomponentBuilder {
        private MineFragment target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeMineFragment
                .MineFragmentSubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        MineFragment.class.getCanonicalName() + " must be set");
            }
            return new MineFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MineFragment instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Fulfils the module's WeekFragmentBuilder type. It is named WeekFragmentBuilderImpl rather
     * than following the SubcomponentBuilder pattern.
     */
    private final class WeekFragmentBuilderImpl
            extends AllActivitiesModule_ContributeWeekMoment
            .WeekFragmentSubcomponent.WeekFragmentBuilder {
        private WeekFragment target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeWeekMoment
                .WeekFragmentSubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        WeekFragment.class.getCanonicalName() + " must be set");
            }
            return new WeekFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(WeekFragment instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * CommentListFragment builder. build without a seed throws, naming CommentListFragment.
     */
    private final class CommentListFragmentSubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeCommentListFragment
            .CommentListFragmentSubcomponent
            .CommentListFragmentSubcomponentBuilder {
        private CommentListFragment target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeCommentListFragment
                .CommentListFragmentSubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        CommentListFragment.class.getCanonicalName()
                                + " must be set");
            }
            return new CommentListFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CommentListFragment instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * LikeUserListFragment builder, one instance per injection.
     */
    private final class LikeUserListFragmentSubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeLikeUserFragment
            .LikeUserListFragmentSubcomponent
            .LikeUserListFragmentSubcomponentBuilder {
        private LikeUserListFragment target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeLikeUserFragment
                .LikeUserListFragmentSubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        LikeUserListFragment.class.getCanonicalName()
                                + " must be set");
            }
            return new LikeUserListFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(LikeUserListFragment instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * IdolListFragment builder. It is kept separate from the activity builder of similar name.
     */
    private final class IdolListFragmentSubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeIdolListFragment
            .IdolListFragmentSubcomponent
            .IdolListFragmentSubcomponentBuilder {
        private IdolListFragment target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeIdolListFragment
                .IdolListFragmentSubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        IdolListFragment.class.getCanonicalName()
                                + " must be set");
            }
            return new IdolListFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(IdolListFragment instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * FeedFragment builder. FeedFragment2 has its own builder next.
     */
    private final class FeedFragmentSubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeFeedFragment
            .FeedFragmentSubcomponent.FeedFragmentSubcomponentBuilder {
        private FeedFragment target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeFeedFragment
                .FeedFragmentSubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        FeedFragment.class.getCanonicalName()
                                + " must be set");
            }
            return new FeedFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FeedFragment instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * FeedFragment2 builder. Its target type is FeedFragment2, not FeedFragment.
     */
    private final class FeedFragment2SubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeFeedFragment2
            .FeedFragment2Subcomponent.FeedFragment2SubcomponentBuilder {
        private FeedFragment2 target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeFeedFragment2
                .FeedFragment2Subcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        FeedFragment2.class.getCanonicalName()
                                + " must be set");
            }
            return new FeedFragment2SubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FeedFragment2 instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * DynamicFragment builder, created by dynamicFragmentSubcomponentFactory.
     */
    private final class DynamicFragmentSubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeDynamicFragment
            .DynamicFragmentSubcomponent.DynamicFragmentSubcomponentBuilder {
        private DynamicFragment target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeDynamicFragment
                .DynamicFragmentSubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        DynamicFragment.class.getCanonicalName()
                                + " must be set");
            }
            return new DynamicFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DynamicFragment instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Fulfils the module's RecommendFriendFragmentBuilder type.
     */
    private final class RecommendFriendFragmentBuilderImpl
            extends AllActivitiesModule_ContributeRecommendFragment
            .RecommendFriendFragmentSubcomponent.RecommendFriendFragmentBuilder {
        private RecommendFriendFragment target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeRecommendFragment
                .RecommendFriendFragmentSubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        RecommendFriendFragment.class.getCanonicalName()
                                + " must be set");
            }
            return new RecommendFriendFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(RecommendFriendFragment instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * ContactFriendFragment builder, same contract as the others.
     */
    private final class ContactFriendFragmentSubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeContactFriendFragment
            .ContactFriendFragmentSubcomponent.ContactFriendFragmentSubcomponentBuilder {
        private ContactFriendFragment target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeContactFriendFragment
                .ContactFriendFragmentSubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        ContactFriendFragment.class.getCanonicalName()
                                + " must be set");
            }
            return new ContactFriendFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ContactFriendFragment instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Fulfils the module's SetBGDialogFragmentBuilder type for the background dialog.
     */
    private final class SetBGDialogFragmentBuilderImpl
            extends AllActivitiesModule_ContributeSetBG
            .SetBGDialogFragmentSubcomponent.SetBGDialogFragmentBuilder {
        private SetBGDialogFragment target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeSetBG
                .SetBGDialogFragmentSubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        SetBGDialogFragment.class.getCanonicalName()
                                + " must be set");
            }
            return new SetBGDialogFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SetBGDialogFragment instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * MagazineFragment builder. A missing seed is reported with MagazineFragment's canonical name.
     */
    private final class MagazineFragmentSubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeMagazine
            .MagazineFragmentSubcomponent.MagazineFragmentSubcomponentBuilder {
        private MagazineFragment target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeMagazine
                .MagazineFragmentSubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        MagazineFragment.class.getCanonicalName()
                                + " must be set");
            }
            return new MagazineFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MagazineFragment instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Fulfils the module's MomentShareDialogFragmentBuilder type.
     */
    private final class MomentShareDialogFragmentBuilderImpl
            extends AllActivitiesModule_ContributeMomentShare
            .MomentShareDialogFragmentSubcomponent
            .MomentShareDialogFragmentBuilder {
        private MomentShareDialogFragment target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeMomentShare
                .MomentShareDialogFragmentSubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        MomentShareDialogFragment.class.getCanonicalName()
                                + " must be set");
            }
            return new MomentShareDialogFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MomentShareDialogFragment instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Named for PhotoSelect but typed on PhotoPickerFragment. The seeded instance and the guard's
     * message both use PhotoPickerFragment.
     */
    private final class PhotoSelectFragmentBuilderImpl
            extends AllActivitiesModule_ContributePhotoSelect
            .PhotoSelectFragmentSubcomponent
            .PhotoSelectFragmentBuilder {
        private PhotoPickerFragment target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributePhotoSelect
                .PhotoSelectFragmentSubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        PhotoPickerFragment.class.getCanonicalName()
                                + " must be set");
            }
            return new PhotoSelectFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(PhotoPickerFragment instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * AlbumsFragment builder, created per injection.
     */
    private final class AlbumsFragmentSubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeAlbums
            .AlbumsFragmentSubcomponent
            .AlbumsFragmentSubcomponentBuilder {
        private AlbumsFragment target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeAlbums
                .AlbumsFragmentSubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        AlbumsFragment.class.getCanonicalName()
                                + " must be set");
            }
            return new AlbumsFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AlbumsFragment instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * MomentFilterFragment builder, paired with MomentFilterFragmentSubcomponentImpl.
     */
    private final class MomentFilterFragmentSubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeMomentFilter
            .MomentFilterFragmentSubcomponent
            .MomentFilterFragmentSubcomponentBuilder {
        private MomentFilterFragment target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeMomentFilter
                .MomentFilterFragmentSubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        MomentFilterFragment.class.getCanonicalName()
                                + " must be set");
            }
            return new MomentFilterFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MomentFilterFragment instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Fulfils the module's SquareFragmentBuilder type.
     */
    private final class SquareFragmentSubcomponentBuilder
            extends AllActivitiesModule_ContributeSquareFragment
            .SquareFragmentSubcomponent
            .SquareFragmentBuilder {
        private SquareFragment target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeSquareFragment
                .SquareFragmentSubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        SquareFragment.class.getCanonicalName()
                                + " must be set");
            }
            return new SquareFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SquareFragment instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Fulfils the module's ShowTopicFilterFragmentBuilder type.
     */
    private final class ShowTopicFilterFragmentSubcomponentBuilder
            extends AllActivitiesModule_ContributeTopicFilter
            .ShowTopicFilterFragmentSubcomponent
            .ShowTopicFilterFragmentBuilder {
        private ShowTopicFilterFragment target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeTopicFilter
                .ShowTopicFilterFragmentSubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        ShowTopicFilterFragment.class.getCanonicalName()
                                + " must be set");
            }
            return new ShowTopicFilterFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ShowTopicFilterFragment instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * MessageListFragment builder, the fragment counterpart of the message list activity builder.
     */
    private final class MessageListFragmentSubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeMessageListFragment
            .MessageListFragmentSubcomponent
            .MessageListFragmentSubcomponentBuilder {
        private MessageListFragment target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeMessageListFragment
                .MessageListFragmentSubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        MessageListFragment.class.getCanonicalName()
                                + " must be set");
            }
            return new MessageListFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MessageListFragment instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Fulfils the module's WaterFeedFragmentBuilder type, the last fragment builder.
     */
    private final class WaterFeedFragmentSubcomponentBuilder
            extends AllActivitiesModule_ContributeWaterFeedFragment
            .WaterFeedFragmentSubcomponent
            .WaterFeedFragmentBuilder {
        private WaterFeedFragment target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeWaterFeedFragment
                .WaterFeedFragmentSubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        WaterFeedFragment.class.getCanonicalName()
                                + " must be set");
            }
            return new WaterFeedFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(WaterFeedFragment instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * ContactChangeReceiver builder. Receivers also need a seed before build.
     */
    private final class ContactChangeReceiverSubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeContactReceiver
            .ContactChangeReceiverSubcomponent
            .ContactChangeReceiverSubcomponentBuilder {
        private ContactChangeReceiver target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeContactReceiver
                .ContactChangeReceiverSubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        ContactChangeReceiver.class.getCanonicalName()
                                + " must be set");
            }
            return new ContactChangeReceiverSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ContactChangeReceiver instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }
    /**
     * LoginExceptionReceiver builder, the second receiver builder.
     */
    private final class LoginExceptionReceiverSubcomponentBuilderImpl
            extends AllActivitiesModule_ContributeLoginException
            .LoginExceptionReceiverSubcomponent
            .LoginExceptionReceiverSubcomponentBuilder {
        private LoginExceptionReceiver target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributeLoginException
                .LoginExceptionReceiverSubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        LoginExceptionReceiver.class.getCanonicalName()
                                + " must be set");
            }
            return new LoginExceptionReceiverSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(LoginExceptionReceiver instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }
    /**
     * Fulfils the module's PublishServiceBuilder type, the only service builder. The guard names
     * PublishService.
     */
    private final class PublishServiceSubcomponentBuilder
            extends AllActivitiesModule_ContributePublishService
            .PublishServiceSubcomponent
            .PublishServiceBuilder {
        private PublishService target;

        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        public AllActivitiesModule_ContributePublishService
                .PublishServiceSubcomponent
        buildSubcomponent() {
            if (target == null) {
                throw new IllegalStateException(
                        PublishService.class.getCanonicalName()
                                + " must be set");
            }
            return new PublishServiceSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(PublishService instance) {
            target = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for one PublishService injection. The constructor builds the members injector
     * once, and inject casts the raw Object and applies it.
     */
    private final class PublishServiceSubcomponentImpl
            implements
            AllActivitiesModule_ContributePublishService
                    .PublishServiceSubcomponent {
        private MembersInjector<PublishService> membersInjector;

        /**
         * Receives serviceManager and mediaRepository, both memoized, so the service sees the same
         * objects as any other injection. It also receives the unscoped fileUploadRepository and
         * userDetail, whose module methods rerun whenever the injector asks for them.
         */
        private void initialize(final PublishServiceSubcomponentBuilder builder) {

            this.membersInjector =
                    PublishServiceMembersInjector.create(
                            serviceManager, fileUploadRepository,
                            userDetail, mediaRepository);
        }

        private PublishServiceSubcomponentImpl(
                PublishServiceSubcomponentBuilder builder) {
            assert builder != null;
            initialize(builder);
        }

        /**
         * Raw entry point used by the dispatcher. A non-PublishService argument fails with
         * ClassCastException at the cast.
         */
        @Override
        public void inject(Object arg0) {
            injectPublishService((PublishService) arg0);
        }

        public void injectPublishService(PublishService service) {
            membersInjector.injectMembers(service);
        }
    }

    /**
     * MainActivity subcomponent. Each instance is created for one injection and holds only the
     * members injector built in initialize.
     */
    private final class MainActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeHomepage
            .MainActivitySubcomponent {
        private MembersInjector<MainActivity> mainActivityMembersInjector;

        /**
         * Wires four providers in the order MainActivityMembersInjector.create expects.
         * serviceManager is memoized, while userRepository, sharePreference and userConfig rerun
         * their module methods on each get.
         */
        private void initialize(final MainActivitySubcomponentBuilderImpl builder) {

            this.mainActivityMembersInjector =
                    MainActivityMembersInjector.create(
                            serviceManager, userRepository,
                            sharePreference, userConfig);
        }

        private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilderImpl builder) {
            // Active only with Java assertions enabled. The builder's own guard has already
            // ensured a seeded target.
            assert builder != null;
            initialize(builder);
        }

        /**
         * Called with an Object by the dispatcher. The cast makes a mismatched type fail here with
         * ClassCastException.
         */
        @Override
        public void inject(Object arg0) {
            injectMainActivity((MainActivity) arg0);
        }

        public void injectMainActivity(MainActivity arg0) {
            mainActivityMembersInjector.injectMembers(arg0);
        }
    }

    /**
     * SearchMusicActivity subcomponent, wired with serviceManager alone.
     */
    private final class SearchMusicActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeSearchMusic
            .SearchMusicActivitySubcomponent {
        private MembersInjector<SearchMusicActivity> searchMusicActivityMembersInjector;

        /**
         * Only the memoized serviceManager is passed, so every search-music screen shares the
         * component's single ServiceManager.
         */
        private void initialize(final SearchMusicActivitySubcomponentBuilderImpl builder) {

            this.searchMusicActivityMembersInjector =
                    SearchMusicInjector.create(
                            serviceManager);
        }

        private SearchMusicActivitySubcomponentImpl(SearchMusicActivitySubcomponentBuilderImpl builder) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectSearchMusicActivity((SearchMusicActivity) arg0);
        }

        public void injectSearchMusicActivity(SearchMusicActivity arg0) {
            searchMusicActivityMembersInjector.injectMembers(arg0);
        }
    }

    /**
     * SearchMovieActivity subcomponent. SearchMovieInjector takes the same single provider as
     * search music.
     */
    private final class SearchMovieActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeSearchMovie
            .SearchMovieActivitySubcomponent {
        private MembersInjector<SearchMovieActivity> searchMovieActivityMembersInjector;

        private void initialize(final SearchMovieActivitySubcomponentBuilderImpl builder) {

            this.searchMovieActivityMembersInjector =
                    SearchMovieInjector.create(
                            serviceManager);
        }

        private SearchMovieActivitySubcomponentImpl(SearchMovieActivitySubcomponentBuilderImpl builder) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectSearchMovieActivity((SearchMovieActivity) arg0);
        }

        public void injectSearchMovieActivity(SearchMovieActivity arg0) {
            searchMovieActivityMembersInjector.injectMembers(arg0);
        }
    }

    /**
     * SelectTopicActivity subcomponent, holding one members injector over serviceManager.
     */
    private final class SelectTopicActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeSelectTopic
            .SelectTopicActivitySubcomponent {
        private MembersInjector<SelectTopicActivity> membersInjector;

        private void initialize(final SelectTopicActivitySubcomponentBuilderImpl builder) {

            this.membersInjector =
                    SelectTopicInjector.create(
                            serviceManager);
        }

        private SelectTopicActivitySubcomponentImpl(SelectTopicActivitySubcomponentBuilderImpl builder) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectSelectTopicActivity((SelectTopicActivity) arg0);
        }

        public void injectSelectTopicActivity(SelectTopicActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * SplashActivity subcomponent. It combines memoized and unscoped providers.
     */
    private final class SplashActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeSplash
            .SplashActivitySubcomponent {
        private MembersInjector<SplashActivity> membersInjector;

        /**
         * serviceManager and dataUtils are memoized. userRepository and cookiePersistence are
         * unscoped, so each splash injection reaches ServiceModule and HttpModule again for those
         * two.
         */
        private void initialize(final SplashActivitySubcomponentBuilderImpl builder) {

            this.membersInjector =
                    SplashActivityMembersInjector.create(
                            serviceManager, dataUtils, userRepository, cookiePersistence
                    );
        }

        private SplashActivitySubcomponentImpl(SplashActivitySubcomponentBuilderImpl builder) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectSplashActivity((SplashActivity) arg0);
        }

        public void injectSplashActivity(SplashActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * LoginActivity subcomponent, with two memoized dependencies.
     */
    private final class LoginActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeLogin
            .LoginActivitySubcomponent {
        private MembersInjector<LoginActivity> membersInjector;

        /**
         * Both serviceManager and stateUtils are memoized, so every LoginActivity receives
         * component-wide instances.
         */
        private void initialize(final LoginActivitySubcomponentBuilderImpl builder) {

            this.membersInjector =
                    LoginActivityMembersInjector.create(
                            serviceManager, stateUtils
                    );
        }

        private LoginActivitySubcomponentImpl(LoginActivitySubcomponentBuilderImpl builder) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectLoginActivity((LoginActivity) arg0);
        }

        public void injectLoginActivity(LoginActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * VerificationActivity subcomponent, which takes cookiePersistence directly.
     */
    private final class VerificationActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeVerify
            .VerificationActivitySubcomponent {
        private MembersInjector<VerificationActivity> membersInjector;

        /**
         * Argument order follows VerificationActivityMembersInjector.create: serviceManager,
         * cookiePersistence, dataUtils, stateUtils. Only cookiePersistence reruns its module
         * method per get.
         */
        private void initialize(final VerificationActivitySubcomponentBuilderImpl builder) {

            this.membersInjector =
                    VerificationActivityMembersInjector.create(
                            serviceManager, cookiePersistence, dataUtils, stateUtils
                    );
        }

        private VerificationActivitySubcomponentImpl(VerificationActivitySubcomponentBuilderImpl builder) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectVerificationActivity((VerificationActivity) arg0);
        }

        public void injectVerificationActivity(VerificationActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * Subcomponent for InitGenderAndNIckActivity, injected by
     * InitGenderAndNickActivityMembersInjector (lower-case k).
     */
    private final class InitGenderAndNIckActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeInitGender
            .InitGenderAndNIckActivitySubcomponent {
        private MembersInjector<InitGenderAndNIckActivity> membersInjector;

        /**
         * fileUploadRepository and cookiePersistence are unscoped. serviceManager and dataUtils
         * are shared component-wide.
         */
        private void initialize(final InitGenderAndNIckActivitySubcomponentBuilderImpl builder) {

            this.membersInjector =
                    InitGenderAndNickActivityMembersInjector.create(
                            serviceManager, fileUploadRepository, dataUtils, cookiePersistence
                    );
        }

        private InitGenderAndNIckActivitySubcomponentImpl(InitGenderAndNIckActivitySubcomponentBuilderImpl builder) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectInitGenderAndNIckActivity((InitGenderAndNIckActivity) arg0);
        }

        public void injectInitGenderAndNIckActivity(InitGenderAndNIckActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * SettingActivity subcomponent, built through SettingActivityInjector.
     */
    private final class SettingActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeSetting
            .SettingActivitySubcomponent {
        private MembersInjector<SettingActivity> membersInjector;

        /**
         * Of the four providers, userDetail and cookiePersistence are unscoped and serviceManager
         * and dataUtils are memoized. userDetail's get goes through the memoized dataUtils.
         */
        private void initialize(final SettingActivitySubcomponentBuilderImpl builder) {

            this.membersInjector =
                    SettingActivityInjector.create(
                            serviceManager, userDetail, dataUtils, cookiePersistence
                    );
        }

        private SettingActivitySubcomponentImpl(SettingActivitySubcomponentBuilderImpl builder) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectSettingActivity((SettingActivity) arg0);
        }

        public void injectSettingActivity(SettingActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * TopicListActivity subcomponent. Its injector comes from TopicListActivity_MembersInjector.
     */
    private final class TopicListActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeTopicList
            .TopicListActivitySubcomponent {
        private MembersInjector<TopicListActivity> membersInjector;

        /**
         * Single memoized dependency: serviceManager.
         */
        private void initialize(final TopicListActivitySubcomponentBuilderImpl builder) {

            this.membersInjector =
                    TopicListActivity_MembersInjector.create(serviceManager);
        }

        private TopicListActivitySubcomponentImpl(TopicListActivitySubcomponentBuilderImpl builder) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectTopicListActivity((TopicListActivity) arg0);
        }

        public void injectTopicListActivity(TopicListActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * TopicActivity subcomponent. It is the only activity here wired to sharePreference alone.
     */
    private final class TopicActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeTopic
            .TopicActivitySubcomponent {
        private MembersInjector<TopicActivity> membersInjector;

        /**
         * sharePreference is unscoped, so each TopicActivity injection runs HttpModule's method
         * with the memoized context.
         */
        private void initialize(final TopicActivitySubcomponentBuilderImpl builder) {

            this.membersInjector =
                    TopicActivity_MembersInjector.create(sharePreference);
        }

        private TopicActivitySubcomponentImpl(TopicActivitySubcomponentBuilderImpl builder) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectTopicActivity((TopicActivity) arg0);
        }

        public void injectTopicActivity(TopicActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * ComplaintActivity subcomponent, built through ComplaintActivityInjector.
     */
    private final class ComplaintActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeComplaint
            .ComplaintActivitySubcomponent {
        private MembersInjector<ComplaintActivity> membersInjector;

        /**
         * serviceManager is shared. fileUploadRepository is produced anew from ServiceModule
         * whenever requested.
         */
        private void initialize(final ComplaintActivitySubcomponentBuilderImpl builder) {

            this.membersInjector =
                    ComplaintActivityInjector.create(serviceManager, fileUploadRepository);
        }

        private ComplaintActivitySubcomponentImpl(ComplaintActivitySubcomponentBuilderImpl builder) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectComplaintActivity((ComplaintActivity) arg0);
        }

        public void injectComplaintActivity(ComplaintActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * PrivacyActivity subcomponent, which never touches serviceManager directly.
     */
    private final class PrivacyActivitySubcomponentImpl
            implements AllActivitiesModule_ContributePrivacy
            .PrivacyActivitySubcomponent {
        private MembersInjector<PrivacyActivity> membersInjector;

        /**
         * userConfig comes before userRepository, and both are unscoped. userRepository still
         * reaches the memoized serviceManager internally.
         */
        private void initialize(final PrivacyActivitySubcomponentBuilderImpl builder) {

            this.membersInjector =
                    PrivacyActivityInjector.create(userConfig, userRepository);
        }

        private PrivacyActivitySubcomponentImpl(PrivacyActivitySubcomponentBuilderImpl builder) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectPrivacyActivity((PrivacyActivity) arg0);
        }

        public void injectPrivacyActivity(PrivacyActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * FindWayActivity subcomponent, with the same two providers as privacy.
     */
    private final class FindWayActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeFindWay
            .FindWayActivitySubcomponent {
        private MembersInjector<FindWayActivity> membersInjector;

        /**
         * The order is userRepository then userConfig, the reverse of PrivacyActivityInjector, so
         * each create call must follow its own signature.
         */
        private void initialize(final FindWayActivitySubcomponentBuilderImpl builder) {

            this.membersInjector =
                    FindWayActivityInjector.create(
                            userRepository, userConfig);
        }

        private FindWayActivitySubcomponentImpl(FindWayActivitySubcomponentBuilderImpl builder) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectFindWayActivity((FindWayActivity) arg0);
        }

        public void injectFindWayActivity(FindWayActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * PrivateMsgReceiveSettingActivity subcomponent.
     */
    private final class PrivateMsgReceiveSettingActivitySubcomponentImpl
            implements AllActivitiesModule_ContributePrivateChatSetting
            .PrivateMsgReceiveSettingActivitySubcomponent {
        private MembersInjector<PrivateMsgReceiveSettingActivity>
                membersInjector;

        /**
         * Wires userConfig and userRepository in the privacy screen's order. Both are unscoped.
         */
        private void initialize(
                final PrivateMsgReceiveSettingActivitySubcomponentBuilderImpl
                        builder) {

            this.membersInjector =
                    PrivateMsgReceiveSettingActivityInjector.create(
                            userConfig, userRepository
                    );
        }

        private PrivateMsgReceiveSettingActivitySubcomponentImpl(
                PrivateMsgReceiveSettingActivitySubcomponentBuilderImpl builder) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectPrivateMsgReceiveSettingActivity(
                    (PrivateMsgReceiveSettingActivity) arg0);
        }

        public void injectPrivateMsgReceiveSettingActivity(
                PrivateMsgReceiveSettingActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * BlackListActivity subcomponent, holding one injector over serviceManager.
     */
    private final class BlackListActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeBlackList
            .BlackListActivitySubcomponent {
        private MembersInjector<BlackListActivity>
                membersInjector;

        /**
         * The single memoized serviceManager is the whole dependency set.
         */
        private void initialize(
                final BlackListActivitySubcomponentBuilderImpl
                        builder) {

            this.membersInjector =
                    BlackListActivityInjector.create(
                            serviceManager
                    );
        }

        private BlackListActivitySubcomponentImpl(
                BlackListActivitySubcomponentBuilderImpl builder) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectBlackListActivity(
                    (BlackListActivity) arg0);
        }

        public void injectBlackListActivity(
                BlackListActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * NoticeSettingActivity subcomponent, created from the builder class without the Impl suffix.
     */
    private final class NoticeSettingActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeNoticeSetting
            .NoticeSettingActivitySubcomponent {
        private MembersInjector<NoticeSettingActivity>
                membersInjector;

        /**
         * userConfig and userRepository are unscoped and stateUtils is memoized, in that order.
         */
        private void initialize(
                final NoticeSettingActivitySubcomponentBuilder
                        builder) {

            this.membersInjector =
                    NoticeSettingActivityInjector.create(
                            userConfig, userRepository, stateUtils
                    );
        }

        private NoticeSettingActivitySubcomponentImpl(
                NoticeSettingActivitySubcomponentBuilder builder) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectNoticeSettingActivity(
                    (NoticeSettingActivity) arg0);
        }

        public void injectNoticeSettingActivity(
                NoticeSettingActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * PersonInfoActivity subcomponent. All three of its providers are unscoped.
     */
    private final class PersonInfoActivitySubcomponentImpl
            implements AllActivitiesModule_ContributePersonInfo
            .PersonInfoActivitySubcomponent {
        private MembersInjector<PersonInfoActivity> membersInjector;

        /**
         * userDetail, userRepository and fileUploadRepository each rerun a module method per get.
         * Only their inner dataUtils and serviceManager are shared.
         */
        private void initialize(
                final PersonInfoActivitySubcomponentBuilder builder
                ) {

            this.membersInjector =
                    PersonInfoActivityInjector.create(
                            userDetail, userRepository, fileUploadRepository
                    );
        }

        private PersonInfoActivitySubcomponentImpl(
                PersonInfoActivitySubcomponentBuilder builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectPersonInfoActivity((PersonInfoActivity) arg0);
        }

        public void injectPersonInfoActivity(PersonInfoActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * ModifyInfoActivity subcomponent, built through ModifyInfoActivityInjector.
     */
    private final class ModifyInfoActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeModifyInfo
            .ModifyInfoActivitySubcomponent {
        private MembersInjector<ModifyInfoActivity> membersInjector;

        /**
         * Wires userDetail then userRepository, both recomputed per get.
         */
        private void initialize(
                final ModifyInfoActivitySubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    ModifyInfoActivityInjector.create(
                            userDetail, userRepository
                    );
        }

        private ModifyInfoActivitySubcomponentImpl(
                ModifyInfoActivitySubcomponentBuilderImpl builder
        ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectModifyInfoActivity((ModifyInfoActivity) arg0);
        }

        public void injectModifyInfoActivity(ModifyInfoActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * ChooseMarkUserActivity subcomponent. ChooseMarkUserInjector takes serviceManager only.
     */
    private final class ChooseMarkUserActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeChooseMark
            .ChooseMarkUserActivitySubcomponent {
        private MembersInjector<ChooseMarkUserActivity> membersInjector;

        /**
         * Single memoized dependency, matching the search and topic screens.
         */
        private void initialize(
                final ChooseMarkUserActivitySubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    ChooseMarkUserInjector.create(
                            serviceManager);
        }

        private ChooseMarkUserActivitySubcomponentImpl(
                ChooseMarkUserActivitySubcomponentBuilderImpl builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectChooseMarkUserActivity((ChooseMarkUserActivity) arg0);
        }

        public void injectChooseMarkUserActivity(ChooseMarkUserActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }
    /**
     * Holds no injector field and no initialize step. Every call goes through
     * MembersInjectors.noOp().
     */
    private final class MarkUserActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeMarkUser
            .MarkUserActivitySubcomponent {

        /**
         * The assert is the only work. No members injector is held.
         */
        private MarkUserActivitySubcomponentImpl(MarkUserActivitySubcomponentBuilderImpl builder) {
            assert builder != null;
        }

        @Override
        public void inject(Object arg0) {
            injectMarkUserActivity((MarkUserActivity) arg0);
        }

        /**
         * The cast in inject still rejects arguments that are not a MarkUserActivity with
         * ClassCastException before this line runs.
         */
        public void injectMarkUserActivity(MarkUserActivity arg0) {
            MembersInjectors.noOp().injectMembers(arg0);
        }
    }
    /**
     * AddDescriptionActivity subcomponent, with the widest activity dependency set here.
     */
    private final class AddDescriptionActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeAddDesc
            .AddDescriptionActivitySubcomponent {
        private MembersInjector<AddDescriptionActivity> membersInjector;

        /**
         * Five providers, in order: serviceManager and stateUtils are memoized, while
         * fileUploadRepository, userDetail and sharePreference are unscoped. Reordering them would
         * mismatch AddDescriptionInjector.create.
         */
        private void initialize(
                final AddDescriptionActivitySubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    AddDescriptionInjector.create(
                            serviceManager, fileUploadRepository, userDetail, stateUtils, sharePreference
                    );
        }

        private AddDescriptionActivitySubcomponentImpl(
                AddDescriptionActivitySubcomponentBuilderImpl builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectAddDescriptionActivity((AddDescriptionActivity) arg0);
        }

        public void injectAddDescriptionActivity(AddDescriptionActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }
    /**
     * PublishMoodActivity subcomponent, created from PublishMoodActivitySubcomponentBuilder.
     */
    private final class PublishMoodActivitySubcomponentImpl
            implements AllActivitiesModule_ContributePubMood
            .PublishMoodActivitySubcomponent {
        private MembersInjector<PublishMoodActivity> membersInjector;

        /**
         * serviceManager, userDetail, stateUtils and sharePreference, in the same order as the
         * text-publishing screen.
         */
        private void initialize(
                final PublishMoodActivitySubcomponentBuilder builder
        ) {

            this.membersInjector =
                    PublishMoodActivityMembersInjector.create(
                            serviceManager, userDetail, stateUtils, sharePreference
                    );
        }

        private PublishMoodActivitySubcomponentImpl(
                PublishMoodActivitySubcomponentBuilder builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectPublishMoodActivity((PublishMoodActivity) arg0);
        }

        public void injectPublishMoodActivity(PublishMoodActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * PublishTextActivity subcomponent, wired like the mood screen.
     */
    private final class PublishTextActivitySubcomponentImpl
            implements AllActivitiesModule_ContributePubText
            .PublishTextActivitySubcomponent {
        private MembersInjector<PublishTextActivity> membersInjector;

        /**
         * The same four providers as PublishMoodActivity, but passed to
         * PublishTextActivityMembersInjector.
         */
        private void initialize(
                final PublishTextActivitySubcomponentBuilder builder
        ) {

            this.membersInjector =
                    PublishTextActivityMembersInjector.create(
                            serviceManager, userDetail, stateUtils, sharePreference
                    );
        }

        private PublishTextActivitySubcomponentImpl(
                PublishTextActivitySubcomponentBuilder builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectPublishTextActivity((PublishTextActivity) arg0);
        }

        public void injectPublishTextActivity(PublishTextActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * ImageDetailActivity subcomponent, first of the detail screens sharing one dependency trio.
     */
    private final class ImageDetailActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeImageDetail
            .ImageDetailActivitySubcomponent {
        private MembersInjector<ImageDetailActivity> membersInjector;

        /**
         * serviceManager is memoized. feedRepository, which holds a MomentRepository, and
         * userDetail are unscoped.
         */
        private void initialize(
                final ImageDetailActivitySubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    ImageDetailActivity_MembersInjector.create(
                            serviceManager, feedRepository, userDetail
                    );
        }

        private ImageDetailActivitySubcomponentImpl(
                ImageDetailActivitySubcomponentBuilderImpl builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectImageDetailActivity((ImageDetailActivity) arg0);
        }

        public void injectImageDetailActivity(ImageDetailActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * VideoDetailActivity subcomponent. Unlike the other detail screens, it adds fileUtils.
     */
    private final class VideoDetailActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeVideoDetail
            .VideoDetailActivitySubcomponent {
        private MembersInjector<VideoDetailActivity> membersInjector;

        /**
         * Four providers: the detail trio plus fileUtils, a FileDownloader from ServiceModule that
         * is recomputed per get.
         */
        private void initialize(
                final VideoDetailActivitySubcomponentBuilder builder
        ) {

            this.membersInjector =
                    VideoDetailActivity_MembersInjector.create(
                            serviceManager, feedRepository, userDetail, fileUtils
                    );
        }

        private VideoDetailActivitySubcomponentImpl(
                VideoDetailActivitySubcomponentBuilder builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectVideoDetailActivity((VideoDetailActivity) arg0);
        }

        public void injectVideoDetailActivity(VideoDetailActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * MoodDetailActivity subcomponent, built through MoodDetailActivity_MembersInjector.
     */
    private final class MoodDetailActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeMoodDetail
            .MoodDetailActivitySubcomponent {
        private MembersInjector<MoodDetailActivity> membersInjector;

        /**
         * Uses the detail trio: serviceManager, feedRepository, userDetail.
         */
        private void initialize(
                final MoodDetailActivitySubcomponentBuilder builder
        ) {

            this.membersInjector =
                    MoodDetailActivity_MembersInjector
                            .create(serviceManager, feedRepository, userDetail);
        }

        private MoodDetailActivitySubcomponentImpl(
                MoodDetailActivitySubcomponentBuilder builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectMoodDetailActivity((MoodDetailActivity) arg0);
        }

        public void injectMoodDetailActivity(MoodDetailActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * TextDetailActivity subcomponent with the same trio as the image and mood detail screens.
     */
    private final class TextDetailActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeTextDetail
            .TextDetailActivitySubcomponent {
        private MembersInjector<TextDetailActivity> membersInjector;

        /**
         * Passes serviceManager, feedRepository and userDetail to
         * TextDetailActivity_MembersInjector.
         */
        private void initialize(
                final TextDetailActivitySubcomponentBuilder builder
        ) {

            this.membersInjector =
                    TextDetailActivity_MembersInjector.create(
                            serviceManager, feedRepository, userDetail
                    );
        }

        private TextDetailActivitySubcomponentImpl(
                TextDetailActivitySubcomponentBuilder builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectTextDetailActivity((TextDetailActivity) arg0);
        }

        public void injectTextDetailActivity(TextDetailActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * MusicDetailActivity subcomponent.
     */
    private final class MusicDetailActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeMusicDetail
            .MusicDetailActivitySubcomponent {
        private MembersInjector<MusicDetailActivity> membersInjector;

        /**
         * Same three providers as the other non-video detail screens.
         */
        private void initialize(
                final MusicDetailActivitySubcomponentBuilder builder
        ) {

            this.membersInjector =
                    MusicDetailActivity_MembersInjector.create(
                            serviceManager, feedRepository, userDetail
                    );
        }

        private MusicDetailActivitySubcomponentImpl(
                MusicDetailActivitySubcomponentBuilder builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectMusicDetailActivity((MusicDetailActivity) arg0);
        }

        public void injectMusicDetailActivity(MusicDetailActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * MovieDetailActivity subcomponent, the last detail screen.
     */
    private final class MovieDetailActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeMovieDetail
            .MovieDetailActivitySubcomponent {
        private MembersInjector<MovieDetailActivity> membersInjector;

        /**
         * Detail trio again. feedRepository and userDetail are recomputed whenever the injector
         * asks.
         */
        private void initialize(
                final MovieDetailActivitySubcomponentBuilder builder
        ) {

            this.membersInjector =
                    MovieDetailActivity_MembersInjector.create(
                            serviceManager, feedRepository, userDetail
                    );
        }

        private MovieDetailActivitySubcomponentImpl(
                MovieDetailActivitySubcomponentBuilder builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectMovieDetailActivity((MovieDetailActivity) arg0);
        }

        public void injectMovieDetailActivity(MovieDetailActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * ChooseCityActivity subcomponent, built through ChooseCityActivityInjector.
     */
    private final class ChooseCityActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeChooseCity
            .ChooseCityActivitySubcomponent {
        private MembersInjector<ChooseCityActivity> membersInjector;

        /**
         * searchRepository, a RegionRepository, and userRepository are both unscoped. Each
         * injection rebuilds them from ServiceModule.
         */
        private void initialize(
                final ChooseCityActivitySubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    ChooseCityActivityInjector.create(searchRepository, userRepository);
        }

        private ChooseCityActivitySubcomponentImpl(
                ChooseCityActivitySubcomponentBuilderImpl builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectChooseCityActivity((ChooseCityActivity) arg0);
        }

        public void injectChooseCityActivity(ChooseCityActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * SearchCityActivity subcomponent, mirroring ChooseCityActivity.
     */
    private final class SearchCityActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeSearchCity
            .SearchCityActivitySubcomponent {
        private MembersInjector<SearchCityActivity> membersInjector;

        /**
         * Same two providers in the same order as the choose-city screen.
         */
        private void initialize(
                final SearchCityActivitySubcomponentBuilder builder
        ) {

            this.membersInjector =
                    SearchCityActivityInjector.create(searchRepository, userRepository);
        }

        private SearchCityActivitySubcomponentImpl(
                SearchCityActivitySubcomponentBuilder builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectSearchCityActivity((SearchCityActivity) arg0);
        }

        public void injectSearchCityActivity(SearchCityActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * FriendHomeActivity subcomponent, built through FriendHomeActivityInjector.
     */
    private final class FriendHomeActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeFriendHome
            .FriendHomeActivitySubcomponent {
        private MembersInjector<FriendHomeActivity> membersInjector;

        /**
         * The order is userDetail, serviceManager, dynamicRepository. Example: one injection
         * reaches DataModule's user method twice, once for userDetail and once inside
         * dynamicRepository's own get.
         */
        private void initialize(
                final FriendHomeActivitySubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    FriendHomeActivityInjector
                            .create(userDetail, serviceManager, dynamicRepository);
        }

        private FriendHomeActivitySubcomponentImpl(
                FriendHomeActivitySubcomponentBuilderImpl builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectFriendHomeActivity((FriendHomeActivity) arg0);
        }

        public void injectFriendHomeActivity(FriendHomeActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * IdolListActivity subcomponent, whose injector takes only storage-side providers.
     */
    private final class IdolListActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeIdolList
            .IdolListActivitySubcomponent {
        private MembersInjector<IdolListActivity> membersInjector;

        /**
         * userDetail is unscoped and dataUtils is memoized. Nothing network-related is passed
         * directly.
         */
        private void initialize(
                final IdolListActivitySubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    IdolListActivity_MembersInjector.create(userDetail, dataUtils);
        }

        private IdolListActivitySubcomponentImpl(
                IdolListActivitySubcomponentBuilderImpl builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectIdolListActivity((IdolListActivity) arg0);
        }

        public void injectIdolListActivity(IdolListActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * SearchTagIdActivity subcomponent over serviceManager alone.
     */
    private final class SearchTagIdActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeSearchTagId
            .SearchTagIdActivitySubcomponent {
        private MembersInjector<SearchTagIdActivity> membersInjector;

        /**
         * Single memoized dependency, passed to SearchTagIdInjector.
         */
        private void initialize(
                final SearchTagIdActivitySubcomponentBuilder builder
        ) {

            this.membersInjector =
                    SearchTagIdInjector.create(serviceManager);
        }

        private SearchTagIdActivitySubcomponentImpl(
                SearchTagIdActivitySubcomponentBuilder builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectSearchTagIdActivity((SearchTagIdActivity) arg0);
        }

        public void injectSearchTagIdActivity(SearchTagIdActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * ApplyingListActivity subcomponent, built through ApplyingListInjector.
     */
    private final class ApplyingListActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeFansTask
            .ApplyingListActivitySubcomponent {
        private MembersInjector<ApplyingListActivity> membersInjector;

        /**
         * serviceManager is shared. dynamicRepository (a FollowRepository) is rebuilt per get from
         * ServiceModule.
         */
        private void initialize(
                final ApplyingListActivitySubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    ApplyingListInjector
                            .create(serviceManager, dynamicRepository);
        }

        private ApplyingListActivitySubcomponentImpl(
                ApplyingListActivitySubcomponentBuilderImpl builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectApplyingListActivity((ApplyingListActivity) arg0);
        }

        public void injectApplyingListActivity(ApplyingListActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * GalleryActivity subcomponent.
     */
    private final class GalleryActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeGallery
            .GalleryActivitySubcomponent {
        private MembersInjector<GalleryActivity> membersInjector;

        /**
         * Only serviceManager, like the gallery detail screen.
         */
        private void initialize(
                final GalleryActivitySubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    GalleryActivityMembersInjector
                            .create(serviceManager);
        }

        private GalleryActivitySubcomponentImpl(
                GalleryActivitySubcomponentBuilderImpl builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectGalleryActivity((GalleryActivity) arg0);
        }

        public void injectGalleryActivity(GalleryActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * GalleryDetailActivity subcomponent.
     */
    private final class GalleryDetailActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeGalleryDetail
            .GalleryDetailActivitySubcomponent {
        private MembersInjector<GalleryDetailActivity> membersInjector;

        /**
         * Single memoized serviceManager, passed to GalleryDetailActivityMembersInjector.
         */
        private void initialize(
                final GalleryDetailActivitySubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    GalleryDetailActivityMembersInjector
                            .create(serviceManager);
        }

        private GalleryDetailActivitySubcomponentImpl(
                GalleryDetailActivitySubcomponentBuilderImpl builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectGalleryDetailActivity((GalleryDetailActivity) arg0);
        }

        public void injectGalleryDetailActivity(GalleryDetailActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * InviteCodeActivity subcomponent.
     */
    private final class InviteCodeActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeInviteCode
            .InviteCodeActivitySubcomponent {
        private MembersInjector<InviteCodeActivity> membersInjector;

        /**
         * serviceManager first, then the unscoped sharePreference.
         */
        private void initialize(
                final InviteCodeActivitySubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    InviteCodeActivityMembersInjector
                            .create(serviceManager, sharePreference);
        }

        private InviteCodeActivitySubcomponentImpl(
                InviteCodeActivitySubcomponentBuilderImpl builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectInviteCodeActivity((InviteCodeActivity) arg0);
        }

        public void injectInviteCodeActivity(InviteCodeActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * WelcomeActivity subcomponent, created from WelcomeActivitySubcomponentBuilder.
     */
    private final class WelcomeActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeWelcome
            .WelcomeActivitySubcomponent {
        private MembersInjector<WelcomeActivity> membersInjector;

        /**
         * sharePreference comes before serviceManager here, the reverse of InviteCodeActivity,
         * matching WelcomeActivityMembersInjector.create.
         */
        private void initialize(
                final WelcomeActivitySubcomponentBuilder builder
        ) {

            this.membersInjector =
                    WelcomeActivityMembersInjector
                            .create(sharePreference, serviceManager);
        }

        private WelcomeActivitySubcomponentImpl(
                WelcomeActivitySubcomponentBuilder builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectWelcomeActivity((WelcomeActivity) arg0);
        }

        public void injectWelcomeActivity(WelcomeActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * PhotoFilterActivity subcomponent. Only media-side state is injected.
     */
    private final class PhotoFilterActivitySubcomponentImpl
            implements AllActivitiesModule_ContributePhotoFilter
            .PhotoFilterActivitySubcomponent {
        private MembersInjector<PhotoFilterActivity> membersInjector;

        /**
         * albumRepository is the memoized LocalMediaLoader, so the filter screen shares the loader
         * used by the album and picker fragments.
         */
        private void initialize(
                final PhotoFilterActivitySubcomponentBuilder builder
        ) {

            this.membersInjector =
                    PhotoFilterActivityMembersInjector
                            .create(albumRepository);
        }

        private PhotoFilterActivitySubcomponentImpl(
                PhotoFilterActivitySubcomponentBuilder builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectPhotoFilterActivity((PhotoFilterActivity) arg0);
        }

        public void injectPhotoFilterActivity(PhotoFilterActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * FolderSelectActivity subcomponent.
     */
    private final class FolderSelectActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeFolderSelect
            .FolderSelectActivitySubcomponent {
        private MembersInjector<FolderSelectActivity> membersInjector;

        /**
         * Also receives the memoized LocalMediaLoader, the same instance PhotoFilterActivity gets.
         */
        private void initialize(
                final FolderSelectActivitySubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    FolderSelectActivityMembersInjector
                            .create(albumRepository);
        }

        private FolderSelectActivitySubcomponentImpl(
                FolderSelectActivitySubcomponentBuilderImpl builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectFolderSelectActivity((FolderSelectActivity) arg0);
        }

        public void injectFolderSelectActivity(FolderSelectActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * VideoFilterActivity subcomponent, built through VideoFilterInjector.
     */
    private final class VideoFilterActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeVideoFilter
            .VideoFilterActivitySubcomponent {
        private MembersInjector<VideoFilterActivity> membersInjector;

        /**
         * Passes the memoized MediaCropRepository, shared with PublishService and
         * PhotoPickerFragment.
         */
        private void initialize(
                final VideoFilterActivitySubcomponentBuilder builder
        ) {

            this.membersInjector =
                    VideoFilterInjector
                            .create(mediaRepository);
        }

        private VideoFilterActivitySubcomponentImpl(
                VideoFilterActivitySubcomponentBuilder builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectVideoFilterActivity((VideoFilterActivity) arg0);
        }

        public void injectVideoFilterActivity(VideoFilterActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * AddMusicLinkActivity subcomponent.
     */
    private final class AddMusicLinkActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeAddMusicLink
            .AddMusicLinkActivitySubcomponent {
        private MembersInjector<AddMusicLinkActivity> membersInjector;

        /**
         * Single memoized serviceManager.
         */
        private void initialize(
                final AddMusicLinkActivitySubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    AddMusicLinkActivityMembersInjector.create(serviceManager);
        }

        private AddMusicLinkActivitySubcomponentImpl(
                AddMusicLinkActivitySubcomponentBuilderImpl builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectAddMusicLinkActivity((AddMusicLinkActivity) arg0);
        }

        public void injectAddMusicLinkActivity(AddMusicLinkActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * MessageListActivity subcomponent.
     */
    private final class MessageListActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeMessageList
            .MessageListActivitySubcomponent {
        private MembersInjector<MessageListActivity> membersInjector;

        /**
         * serviceManager and dataUtils, both memoized, as MessageListFragment also receives.
         */
        private void initialize(
                final MessageListActivitySubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    MessageListActivity_MembersInjector.create(serviceManager, dataUtils);
        }

        private MessageListActivitySubcomponentImpl(
                MessageListActivitySubcomponentBuilderImpl builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectMessageListActivity((MessageListActivity) arg0);
        }

        public void injectMessageListActivity(MessageListActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * MessageRoomSettingActivity subcomponent.
     */
    private final class MessageRoomSettingActivitySubcomponentImpl
            implements AllActivitiesModule_ContributeRoomSetting
            .MessageRoomSettingActivitySubcomponent {
        private MembersInjector<MessageRoomSettingActivity> membersInjector;

        /**
         * Single memoized serviceManager. This is the last activity subcomponent.
         */
        private void initialize(
                final MessageRoomSettingActivitySubcomponentBuilder builder
        ) {

            this.membersInjector =
                    MessageRoomSettingActivity_MembersInjector.create(serviceManager);
        }

        private MessageRoomSettingActivitySubcomponentImpl(
                MessageRoomSettingActivitySubcomponentBuilder builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectMessageRoomSettingActivity((MessageRoomSettingActivity) arg0);
        }

        public void injectMessageRoomSettingActivity(MessageRoomSettingActivity arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * MomentFragment subcomponent, the first fragment subcomponent.
     */
    private final class MomentFragmentSubcomponentImpl
            implements AllActivitiesModule_ContributeMoment
            .MomentFragmentSubcomponent {
        private MembersInjector<MomentFragment> membersInjector;

        /**
         * Five providers, in order: serviceManager, feedRepository, stateUtils, userDetail,
         * dataUtils. feedRepository and userDetail are recomputed per get and the rest are shared.
         */
        private void initialize(
                final MomentFragmentSubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    MomentFragmentInjector.create(
                            serviceManager, feedRepository, stateUtils, userDetail, dataUtils
                    );
        }

        private MomentFragmentSubcomponentImpl(
                MomentFragmentSubcomponentBuilderImpl builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectMomentFragment((MomentFragment) arg0);
        }

        public void injectMomentFragment(MomentFragment arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * MineFragment subcomponent, built through MineFragmentInjector.
     */
    private final class MineFragmentSubcomponentImpl
            implements AllActivitiesModule_ContributeMineFragment
            .MineFragmentSubcomponent {
        private MembersInjector<MineFragment> membersInjector;

        /**
         * The order is userDetail, dataUtils, serviceManager, sharePreference, which differs from
         * most injectors here, so a reorder would assign providers to the wrong parameters.
         */
        private void initialize(
                final MineFragmentSubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    MineFragmentInjector.create(
                            userDetail, dataUtils, serviceManager, sharePreference
                    );
        }

        private MineFragmentSubcomponentImpl(
                MineFragmentSubcomponentBuilderImpl builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectMineFragment((MineFragment) arg0);
        }

        public void injectMineFragment(MineFragment arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * WeekFragment subcomponent, created from WeekFragmentBuilderImpl.
     */
    private final class WeekFragmentSubcomponentImpl
            implements AllActivitiesModule_ContributeWeekMoment
            .WeekFragmentSubcomponent {
        private MembersInjector<WeekFragment> membersInjector;

        /**
         * Single memoized serviceManager.
         */
        private void initialize(
                final WeekFragmentBuilderImpl builder
        ) {

            this.membersInjector =
                    WeekFragmentInjector.create(serviceManager);
        }

        private WeekFragmentSubcomponentImpl(
                WeekFragmentBuilderImpl builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectWeekFragment((WeekFragment) arg0);
        }

        public void injectWeekFragment(WeekFragment arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * CommentListFragment subcomponent.
     */
    private final class CommentListFragmentSubcomponentImpl
            implements AllActivitiesModule_ContributeCommentListFragment
            .CommentListFragmentSubcomponent {
        private MembersInjector<CommentListFragment> membersInjector;

        /**
         * serviceManager is shared and userDetail is recomputed per get.
         */
        private void initialize(
                final CommentListFragmentSubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    CommentListFragment_MembersInjector
                            .create(serviceManager, userDetail);
        }

        private CommentListFragmentSubcomponentImpl(
                CommentListFragmentSubcomponentBuilderImpl builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectCommentListFragment((CommentListFragment) arg0);
        }

        public void injectCommentListFragment(CommentListFragment arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * LikeUserListFragment subcomponent.
     */
    private final class LikeUserListFragmentSubcomponentImpl
            implements AllActivitiesModule_ContributeLikeUserFragment
            .LikeUserListFragmentSubcomponent {
        private MembersInjector<LikeUserListFragment> membersInjector;

        /**
         * serviceManager, userDetail, dynamicRepository. As in FriendHomeActivity, userDetail is
         * reached twice per injection.
         */
        private void initialize(
                final LikeUserListFragmentSubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    LikeUserListFragment_MembersInjector
                            .create(serviceManager, userDetail, dynamicRepository);
        }

        private LikeUserListFragmentSubcomponentImpl(
                LikeUserListFragmentSubcomponentBuilderImpl builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectLikeUserListFragment((LikeUserListFragment) arg0);
        }

        public void injectLikeUserListFragment(LikeUserListFragment arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * IdolListFragment subcomponent, wired like LikeUserListFragment.
     */
    private final class IdolListFragmentSubcomponentImpl
            implements AllActivitiesModule_ContributeIdolListFragment
            .IdolListFragmentSubcomponent {
        private MembersInjector<IdolListFragment> membersInjector;

        /**
         * Same three providers in the same order as the like-user fragment.
         */
        private void initialize(
                final IdolListFragmentSubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    IdolListFragment_MembersInjector
                            .create(serviceManager, userDetail, dynamicRepository);
        }

        private IdolListFragmentSubcomponentImpl(
                IdolListFragmentSubcomponentBuilderImpl builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectIdolListFragment((IdolListFragment) arg0);
        }

        public void injectIdolListFragment(IdolListFragment arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * FeedFragment subcomponent, with six providers.
     */
    private final class FeedFragmentSubcomponentImpl
            implements AllActivitiesModule_ContributeFeedFragment
            .FeedFragmentSubcomponent {
        private MembersInjector<FeedFragment> membersInjector;

        /**
         * Only serviceManager is memoized. Example: if the injector calls get once per field, one
         * FeedFragment injection makes five fresh module calls, plus a sixth for userDetail inside
         * dynamicRepository.
         */
        private void initialize(
                final FeedFragmentSubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    FeedFragment_MembersInjector
                            .create(serviceManager, fileUtils,
                                    dynamicRepository, feedRepository, userDetail, momentRepository);
        }

        private FeedFragmentSubcomponentImpl(
                FeedFragmentSubcomponentBuilderImpl builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectFeedFragment((FeedFragment) arg0);
        }

        public void injectFeedFragment(FeedFragment arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * FeedFragment2 subcomponent.
     */
    private final class FeedFragment2SubcomponentImpl
            implements AllActivitiesModule_ContributeFeedFragment2
            .FeedFragment2Subcomponent {
        private MembersInjector<FeedFragment2> membersInjector;

        /**
         * FeedFragment's six providers plus the memoized dataUtils appended last, matching
         * FeedFragment2_MembersInjector.create.
         */
        private void initialize(
                final FeedFragment2SubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    FeedFragment2_MembersInjector
                            .create(serviceManager, fileUtils,
                                    dynamicRepository, feedRepository, userDetail, momentRepository, dataUtils);
        }

        private FeedFragment2SubcomponentImpl(
                FeedFragment2SubcomponentBuilderImpl builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectFeedFragment2((FeedFragment2) arg0);
        }

        public void injectFeedFragment2(FeedFragment2 arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * DynamicFragment subcomponent, built through DynamicFragmentInjector.
     */
    private final class DynamicFragmentSubcomponentImpl
            implements AllActivitiesModule_ContributeDynamicFragment
            .DynamicFragmentSubcomponent {
        private MembersInjector<DynamicFragment> membersInjector;

        /**
         * serviceManager and stateUtils are memoized. userConfig, dynamicRepository and
         * sharePreference are unscoped.
         */
        private void initialize(
                final DynamicFragmentSubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    DynamicFragmentInjector.create(serviceManager, userConfig, dynamicRepository, sharePreference, stateUtils);
        }

        private DynamicFragmentSubcomponentImpl(
                DynamicFragmentSubcomponentBuilderImpl builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectDynamicFragment((DynamicFragment) arg0);
        }

        public void injectDynamicFragment(DynamicFragment arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * RecommendFriendFragment subcomponent, created from RecommendFriendFragmentBuilderImpl.
     */
    private final class RecommendFriendFragmentSubcomponentImpl
            implements AllActivitiesModule_ContributeRecommendFragment
            .RecommendFriendFragmentSubcomponent {
        private MembersInjector<RecommendFriendFragment> membersInjector;

        /**
         * serviceManager, userDetail, dynamicRepository, the same trio as the like-user and idol
         * fragments.
         */
        private void initialize(
                final RecommendFriendFragmentBuilderImpl builder
        ) {

            this.membersInjector =
                    RecommendFriendInjector.create(serviceManager, userDetail, dynamicRepository);
        }

        private RecommendFriendFragmentSubcomponentImpl(
                RecommendFriendFragmentBuilderImpl builder
                ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectRecommendFriendFragment((RecommendFriendFragment) arg0);
        }

        public void injectRecommendFriendFragment(RecommendFriendFragment arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * ContactFriendFragment subcomponent.
     */
    private final class ContactFriendFragmentSubcomponentImpl
            implements AllActivitiesModule_ContributeContactFriendFragment
            .ContactFriendFragmentSubcomponent {
        private MembersInjector<ContactFriendFragment> membersInjector;

        /**
         * The recommend-friend trio plus the memoized contactManager, the same instance
         * ContactChangeReceiver receives.
         */
        private void initialize(
                final ContactFriendFragmentSubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    ContactFriendInjector.create(serviceManager, userDetail, dynamicRepository, contactManager);
        }

        private ContactFriendFragmentSubcomponentImpl(
                ContactFriendFragmentSubcomponentBuilderImpl builder
        ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectContactFriendFragment((ContactFriendFragment) arg0);
        }

        public void injectContactFriendFragment(ContactFriendFragment arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * SetBGDialogFragment subcomponent.
     */
    private final class SetBGDialogFragmentSubcomponentImpl
            implements AllActivitiesModule_ContributeSetBG
            .SetBGDialogFragmentSubcomponent {
        private MembersInjector<SetBGDialogFragment> membersInjector;

        /**
         * Five providers: serviceManager is shared, while userDetail, userRepository,
         * fileUploadRepository and sharePreference each rerun a module method per get.
         */
        private void initialize(
                final SetBGDialogFragmentBuilderImpl builder
        ) {

            this.membersInjector =
                    SetBGDialogFragmentInjector.create(serviceManager, userDetail, userRepository, fileUploadRepository, sharePreference);
        }

        private SetBGDialogFragmentSubcomponentImpl(
                SetBGDialogFragmentBuilderImpl builder
        ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectSetBGDialogFragment((SetBGDialogFragment) arg0);
        }

        public void injectSetBGDialogFragment(SetBGDialogFragment arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * MagazineFragment subcomponent.
     */
    private final class MagazineFragmentSubcomponentImpl
            implements AllActivitiesModule_ContributeMagazine
            .MagazineFragmentSubcomponent {
        private MembersInjector<MagazineFragment> membersInjector;

        /**
         * Single memoized serviceManager.
         */
        private void initialize(
                final MagazineFragmentSubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    MagazineFragmentMembersInjector.create(serviceManager);
        }

        private MagazineFragmentSubcomponentImpl(
                MagazineFragmentSubcomponentBuilderImpl builder
        ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectMagazineFragment((MagazineFragment) arg0);
        }

        public void injectMagazineFragment(MagazineFragment arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * MomentShareDialogFragment subcomponent.
     */
    private final class MomentShareDialogFragmentSubcomponentImpl
            implements AllActivitiesModule_ContributeMomentShare
            .MomentShareDialogFragmentSubcomponent {
        private MembersInjector<MomentShareDialogFragment> membersInjector;

        /**
         * userDetail and fileUtils are both unscoped. serviceManager reaches this fragment only
         * through fileUtils.
         */
        private void initialize(
                final MomentShareDialogFragmentBuilderImpl builder
        ) {

            this.membersInjector =
                    MomentShareDialogFragmentMembersInjector.
                                    create(userDetail, fileUtils);
        }

        private MomentShareDialogFragmentSubcomponentImpl(
                MomentShareDialogFragmentBuilderImpl builder
        ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectMomentShareDialogFragment((MomentShareDialogFragment) arg0);
        }

        public void injectMomentShareDialogFragment(MomentShareDialogFragment arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * Subcomponent for PhotoPickerFragment, named for PhotoSelect like its builder and factory.
     */
    private final class PhotoSelectFragmentSubcomponentImpl
            implements AllActivitiesModule_ContributePhotoSelect
            .PhotoSelectFragmentSubcomponent {
        private MembersInjector<PhotoPickerFragment> membersInjector;

        /**
         * Both providers are memoized: the LocalMediaLoader and the MediaCropRepository, each
         * shared with other media screens.
         */
        private void initialize(
                final PhotoSelectFragmentBuilderImpl builder
        ) {

            this.membersInjector =
                    PhotoPickerFragmentMembersInjector.
                            create(albumRepository, mediaRepository);
        }

        private PhotoSelectFragmentSubcomponentImpl(
                PhotoSelectFragmentBuilderImpl builder
        ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectPhotoPickerFragment((PhotoPickerFragment) arg0);
        }

        public void injectPhotoPickerFragment(PhotoPickerFragment arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * AlbumsFragment subcomponent.
     */
    private final class AlbumsFragmentSubcomponentImpl
            implements AllActivitiesModule_ContributeAlbums
            .AlbumsFragmentSubcomponent {
        private MembersInjector<AlbumsFragment> membersInjector;

        /**
         * Receives the memoized LocalMediaLoader only.
         */
        private void initialize(
                final AlbumsFragmentSubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    AlbumsFragmentInjector.
                            create(albumRepository);
        }

        private AlbumsFragmentSubcomponentImpl(
                AlbumsFragmentSubcomponentBuilderImpl builder
        ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectAlbumsFragment((AlbumsFragment) arg0);
        }

        public void injectAlbumsFragment(AlbumsFragment arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * MomentFilterFragment subcomponent.
     */
    private final class MomentFilterFragmentSubcomponentImpl
            implements AllActivitiesModule_ContributeMomentFilter
            .MomentFilterFragmentSubcomponent {
        private MembersInjector<MomentFilterFragment> membersInjector;

        /**
         * serviceManager and userDetail, the same pair as CommentListFragment.
         */
        private void initialize(
                final MomentFilterFragmentSubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    MomentFilterFragmentInjector
                            .create(serviceManager, userDetail);
        }

        private MomentFilterFragmentSubcomponentImpl(
                MomentFilterFragmentSubcomponentBuilderImpl builder
        ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectMomentFilterFragment((MomentFilterFragment) arg0);
        }

        public void injectMomentFilterFragment(MomentFilterFragment arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * SquareFragment subcomponent, created from SquareFragmentSubcomponentBuilder.
     */
    private final class SquareFragmentSubcomponentImpl
            implements AllActivitiesModule_ContributeSquareFragment
            .SquareFragmentSubcomponent {
        private MembersInjector<SquareFragment> membersInjector;

        /**
         * serviceManager, feedRepository, sharePreference. Only the first is memoized.
         */
        private void initialize(
                final SquareFragmentSubcomponentBuilder builder
        ) {

            this.membersInjector =
                    SquareFragment_MembersInjector
                            .create(serviceManager, feedRepository, sharePreference);
        }

        private SquareFragmentSubcomponentImpl(
                SquareFragmentSubcomponentBuilder builder
        ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectSquareFragment((SquareFragment) arg0);
        }

        public void injectSquareFragment(SquareFragment arg0) {
            membersInjector.injectMembers(arg0);
        }
    }
    /**
     * ShowTopicFilterFragment subcomponent.
     */
    private final class ShowTopicFilterFragmentSubcomponentImpl
            implements AllActivitiesModule_ContributeTopicFilter
            .ShowTopicFilterFragmentSubcomponent {
        private MembersInjector<ShowTopicFilterFragment> membersInjector;

        /**
         * serviceManager and userDetail, in that order.
         */
        private void initialize(
                final ShowTopicFilterFragmentSubcomponentBuilder builder
        ) {

            this.membersInjector =
                    ShowTopicFilterFragment_MembersInjector
                            .create(serviceManager, userDetail);
        }

        private ShowTopicFilterFragmentSubcomponentImpl(
                ShowTopicFilterFragmentSubcomponentBuilder builder
        ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectShowTopicFilterFragment((ShowTopicFilterFragment) arg0);
        }

        public void injectShowTopicFilterFragment(ShowTopicFilterFragment arg0) {
            membersInjector.injectMembers(arg0);
        }
    }
    /**
     * MessageListFragment subcomponent.
     */
    private final class MessageListFragmentSubcomponentImpl
            implements AllActivitiesModule_ContributeMessageListFragment
            .MessageListFragmentSubcomponent {
        private MembersInjector<MessageListFragment> membersInjector;

        /**
         * serviceManager and dataUtils, both memoized, as for the message list activity.
         */
        private void initialize(
                final MessageListFragmentSubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    MessageListFragment_MembersInjector
                            .create(serviceManager, dataUtils);
        }

        private MessageListFragmentSubcomponentImpl(
                MessageListFragmentSubcomponentBuilderImpl builder
        ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectMessageListFragment((MessageListFragment) arg0);
        }

        public void injectMessageListFragment(MessageListFragment arg0) {
            membersInjector.injectMembers(arg0);
        }
    }
    /**
     * WaterFeedFragment subcomponent, the last fragment subcomponent.
     */
    private final class WaterFeedFragmentSubcomponentImpl
            implements AllActivitiesModule_ContributeWaterFeedFragment
            .WaterFeedFragmentSubcomponent {
        private MembersInjector<WaterFeedFragment> membersInjector;

        /**
         * Same three providers and order as SquareFragment.
         */
        private void initialize(
                final WaterFeedFragmentSubcomponentBuilder builder
        ) {

            this.membersInjector =
                    WaterFeedFragment_MembersInjector
                            .create(serviceManager, feedRepository, sharePreference);
        }

        private WaterFeedFragmentSubcomponentImpl(
                WaterFeedFragmentSubcomponentBuilder builder
        ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectWaterFeedFragment((WaterFeedFragment) arg0);
        }

        public void injectWaterFeedFragment(WaterFeedFragment arg0) {
            membersInjector.injectMembers(arg0);
        }
    }

    /**
     * ContactChangeReceiver subcomponent, created per broadcast injection.
     */
    private final class ContactChangeReceiverSubcomponentImpl
            implements AllActivitiesModule_ContributeContactReceiver
            .ContactChangeReceiverSubcomponent {
        private MembersInjector<ContactChangeReceiver> membersInjector;

        /**
         * Only the memoized contactManager, so the receiver and ContactFriendFragment act on one
         * ContactManager.
         */
        private void initialize(
                final ContactChangeReceiverSubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    ContactChangeReceiverMembersInjector
                            .create(contactManager);
        }

        private ContactChangeReceiverSubcomponentImpl(
                ContactChangeReceiverSubcomponentBuilderImpl builder
        ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectContactChangeReceiver((ContactChangeReceiver) arg0);
        }

        public void injectContactChangeReceiver(ContactChangeReceiver arg0) {
            membersInjector.injectMembers(arg0);
        }
    }
    /**
     * LoginExceptionReceiver subcomponent, the last subcomponent in the component.
     */
    private final class LoginExceptionReceiverSubcomponentImpl
            implements AllActivitiesModule_ContributeLoginException
            .LoginExceptionReceiverSubcomponent {
        private MembersInjector<LoginExceptionReceiver> membersInjector;

        /**
         * The order is dataUtils, cookiePersistence, serviceManager. cookiePersistence is the only
         * one rebuilt per get.
         */
        private void initialize(
                final LoginExceptionReceiverSubcomponentBuilderImpl builder
        ) {

            this.membersInjector =
                    LoginExceptionReceiverInjector
                            .create(dataUtils, cookiePersistence, serviceManager);
        }

        private LoginExceptionReceiverSubcomponentImpl(
                LoginExceptionReceiverSubcomponentBuilderImpl builder
        ) {
            assert builder != null;
            initialize(builder);
        }

        @Override
        public void inject(Object arg0) {
            injectLoginExceptionReceiver((LoginExceptionReceiver) arg0);
        }

        public void injectLoginExceptionReceiver(LoginExceptionReceiver arg0) {
            membersInjector.injectMembers(arg0);
        }
    }
}
