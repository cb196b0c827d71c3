/*
 * Starts app screens through the chenenyu Router. Each method builds a route by its string name,
 * attaches extras under fixed keys, and launches it from a Context or, for every ForResult
 * variant, from a Fragment. Methods that take a requestCode hand it to the router so the screen is
 * started for a result. The moment-detail methods pick the route name from a numeric moment type,
 * and the AddDescription methods send the same numbers as their type extra, so the two stay in
 * step. The class has no fields, so every call is independent of the others.
 */
package com.velmerex.service.route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.chenenyu.router.IRouter;
import com.chenenyu.router.Router;
import com.velmerex.base.location.Address;
import com.velmerex.data.local.ImageTask;
import com.velmerex.data.local.PublishTask;
import com.velmerex.data.local.VideoTask;
import com.velmerex.data.model.Article;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.data.model.Region;
import com.velmerex.data.model.Topic;
import com.velmerex.data.model.User;

import java.util.ArrayList;

public class RouteProxy {




    // open welcome activity
    public static void openWelcome(Context context){
        // The route name is a plain string with no compile-time check, so renaming a screen's
        // route means editing each literal that uses it.
        Router.build("Welcome").go(context);
    }

    // open login activity
    public static void openLogin(Context context, boolean canBack){
        // The key "canBack" and its boolean type are the contract with the Login route; the
        // receiver has to read the same key as a boolean.
        Router.build("Login").with("canBack",canBack).go(context);
    }

    // open verification activity
    public static void openVerification(Context context, String code, String phone){
        // Country code and phone number travel as two separate String extras, under keys that
        // differ from the parameter names.
        Router.build("Verification")
                .with("countryCode",code)
                .with("phoneNumber",phone)
                .go(context);
    }

    // open add profile activity
    public static void openAddProfile(Context context, Object registerBody){
        // Uses the same "registerBody" key as openInitGender. The value is typed Object, so it
        // must be something the router can put into an Intent.
        Router.build("AddProfile")
                .with("registerBody",registerBody)
                .go(context);
    }

    // open init gender activity
    public static void openInitGender(Context context, Object registerBody){
        Router.build("InitGender")
                .with("registerBody",registerBody)
                .go(context);
    }

    // open setting activity
    public static void openSettingForResult(Fragment fragment, int requestCode){
        // Launched from the Fragment rather than a Context, with the request code, so the result
        // is tied to that fragment.
        Router.build("Setting")
                .requestCode(requestCode)
                .go(fragment);
    }

    // open about activity
    public static void openAbout(Context context){
        Router.build("About").go(context);
    }

    // open complain activity
    public static void openComplaint(Context context){
        Router.build("Complaint").go(context);
    }
    
    // open privacy activity
    public static void openPrivacy(Context context){
        Router.build("Privacy").go(context);
    }

    // open find way activity
    public static void openFindWay(Context context){
        Router.build("FindWay").go(context);
    }

    // open private message setting activity
    public static void openPrivateMsgSetting(Context context){
        Router.build("PrivateMsgSetting").go(context);
    }

    // open black list activity
    public static void openBlackList(Context context){
        Router.build("BlackList").go(context);
    }

    // open notice setting activity
    public static void openNoticeSetting(Context context){
        Router.build("NoticeSetting").go(context);
    }

    // open personal info activity
    public static void openPersonInfoForResult(Fragment fragment, int requestCode){
        Router.build("PersonInfo")
                .requestCode(requestCode)
                .go(fragment);

    }

    // open modify activity
    public static void openModifyInfo(Context context, int type, int requestCode){
        // The int type is forwarded unchanged as an extra. The request code is paired here with a
        // Context rather than a Fragment.
        Router.build("ModifyInfo")
                .requestCode(requestCode)
                .with("type",type)
                .go(context);
    }

    // open choose city activity
    public static void openChooseCity(Context context, Region parent, int requestCode){
        // The Region object itself is the extra, so Region has to be a type the router can store
        // in an Intent.
        Router.build("ChooseCity")
                .with("parent",parent)
                .requestCode(requestCode)
                .go(context);
    }

    // open search city activity
    public static void openSearchCity(Context context, int requestCode){
        Router.build("SearchCity").requestCode(requestCode).go(context);
    }

    // open gallery activity
    public static void openGallery(Context context){
        Router.build("Gallery").go(context);
    }

    // open gallery detail activity
    public static void openGalleryDetail(Context context, long galleryId, String title){
        // The title goes under the key "galleryName", not "title"; the receiver has to use that
        // key.
        Router.build("GalleryDetail")
                .with("galleryId",galleryId)
                .with("galleryName",title)
                .go(context);
    }

    public static void openHomeNewTask(Context context){
        // Passes a null URL, so HomePage still gets a "jumpUrl" extra, but it is null, along with
        // the new-task flags.
        openHome(context, true, null);
    }

    public static void openHomeWithPublishTask(Context context, PublishTask publishTask){
        // Plain HomePage launch with no task flags and no jumpUrl, carrying only the publish task.
        Router.build("HomePage")
                .with("publishTask",publishTask)
                .go(context);
    }

    public static void openTopicWithPublishTask(Context context, PublishTask publishTask){
        Router.build("TopicActivity")
                .with("publishTask",publishTask)
                .go(context);
    }

    public static void openHomeWithUrl(Context context, String url){
        // The same HomePage route as openHomeNewTask, but without task flags, and with the URL
        // under "jumpUrl".
        openHome(context, false, url);
    }

    /**
     * Shared by openHomeNewTask and openHomeWithUrl. "jumpUrl" is attached on every call, even
     * when it is null.
     */
    private static void openHome(Context context, boolean newTask, String url){
        IRouter iRouter = Router.build("HomePage").with("jumpUrl",url);
        if(newTask){
            // NEW_TASK together with CLEAR_TASK makes HomePage the only activity in its task and
            // drops every screen that was open before. CLEAR_TASK has no effect without NEW_TASK,
            // so the two stay paired.
            iRouter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        iRouter.go(context);
    }

    public static void openHomeAtPosition(Context context, int position){
        // Only the int position is sent; this variant sets neither a jumpUrl nor task flags.
        Router.build("HomePage").with("position",position).go(context);
    }

    // open web activity
    public static void openWebView(Context context, String url){
        Router.build("WebView")
                .with("url",url)
                .go(context);
    }

    public static void openArticle(Context context, String url, boolean showShare, Article article){
        // Same WebView route and "url" key as openWebView, plus a share toggle and the Article
        // object.
        Router.build("WebView")
                .with("url", url)
                .with("showShare", showShare)
                .with("article", article)
                .go(context);
    }

    // open publish photo activity
    public static void openPublishPhoto(Context context){
        Router.build("PublishPhoto").go(context);
    }

    // open photo filter activity
    public static void openPhotoFilterForResult(Fragment fragment, int requestCode){
        Router.build("PhotoFilter")
                .requestCode(requestCode)
                .go(fragment);
    }

    // open video filter activity
    public static void openVideoFilter(Context context, String videoPath, int width, int height){
        // The width and height are packed into one int array, width first. For example, 720 by
        // 1280 becomes {720, 1280}, so the receiver reads index 0 as the width.
        Router.build("VideoFilter")
                .with("file",videoPath)
                .with("size",new int[]{width,height})
                .go(context);
    }

    // open folder activity
    public static void openFolder(Fragment fragment, boolean multiMode, int requestCode){
        // A boolean multiMode flag is sent with the request code, and the route is started from
        // the fragment.
        Router.build("Folder")
                .with("multiMode",multiMode)
                .requestCode(requestCode)
                .go(fragment);
    }

    // open photo select activity
    public static void openPhotoSelect(Context context, int width, int height, int requestCode){
        // Sends the same [width, height] array format as openVideoFilter, under the same "size"
        // key.
        Router.build("PhotoSelect")
                .requestCode(requestCode)
                .with("size",new int[]{width,height})
                .go(context);
    }


    // open add video description activity
    public static void openAddVideoDescription(Context context, VideoTask videoTask){
        // Type 4 marks a video, the same number that maps to VideoDetail in the moment-type switch
        // below.
        Router.build("AddDescription")
                .with("type",4)
                .with("videoTask",videoTask)
                .go(context);
    }

    // open add image description activity
    public static void openAddImageDescription(Context context, ArrayList<ImageTask> imageTasks){
        // The list goes through a Bundle with putSerializable because ArrayList is Serializable.
        // Each ImageTask inside must also be serializable, or writing the extras fails.
        Bundle bundle = new Bundle();
        bundle.putSerializable("imageTaskList",imageTasks);
        // The bundle's entries are merged first and type 3 is added after, so both end up in the
        // same extras; 3 matches ImageDetail in the moment-type switch.
        Router.build("AddDescription")
                .with(bundle)
                .with("type",3)
                .go(context);
    }


    // open add music description activity
    public static void openAddMusicDescription(Context context, Object result){
        // Type 5 matches MusicDetail in the moment-type switch. The result is sent as an untyped
        // Object under "music".
        Router.build("AddDescription")
                .with("type",5)
                .with("music",result)
                .go(context);
    }

    // open add movie description activity
    public static void openAddMovieDescription(Context context, Object result){
        // Type 6 matches MovieDetail in the moment-type switch, with the result under "movie".
        Router.build("AddDescription")
                .with("type",6)
                .with("movie",result)
                .go(context);
    }

    // open location activity
    public static void openLocation(Context context, Address address, int requestCode){
        // The current Address is the extra; openSearchLocation uses the same "address" key and
        // request-code pattern.
        Router.build("Location")
                .requestCode(requestCode)
                .with("address",address)
                .go(context);
    }

    // open search location activity
    public static void openSearchLocation(Context context, Address address, int requestCode){
        Router.build("SearchLocation")
                .requestCode(requestCode)
                .with("address",address)
                .go(context);
    }

    // open search topic activity
    public static void openSearchTopic(Context context, Topic topic){
        Router.build("SearchTopic").with("topic",topic).go(context);
    }

    // open publish text activity
    public static void openPublishText(Context context){
        Router.build("PublishText").go(context);
    }

    // open search music activity
    public static void openSearchMusic(Context context){
        Router.build("SearchMusic").go(context);
    }

    // open search movie activity
    public static void openSearchMovie(Context context){
        Router.build("SearchMovie").go(context);
    }

    // open choose mark user activity
    public static void openChooseMarkUser(Context context, int requestCode){
        Router.build("ChooseMarkUser")
                .requestCode(requestCode)
                .go(context);
    }

    // picks the detail route by moment type
    public static void openMomentDetailForResult(Fragment fragment, String momentId, int momentType, MomentDetail momentDetail, int requestCode){
        // Maps the moment type to a route: 1 Text, 2 Mood, 3 Image, 4 Video, 5 Music, 6 Movie. For
        // example, type 4 gives "VideoDetail". Any other value leaves routeName as the empty
        // string, and the router is built with that.
        String routeName = "";
        switch (momentType) {
            case 1: {
                routeName = "TextDetail";
                break;
            }
            case 2: {
                routeName = "MoodDetail";
                break;
            }
            case 3: {
                routeName = "ImageDetail";
                break;
            }
            case 4: {
                routeName = "VideoDetail";
                break;
            }
            case 5: {
                routeName = "MusicDetail";
                break;
            }
            case 6:{
                routeName = "MovieDetail";
                break;
            }
        }
        // Both the id and the MomentDetail the caller holds are sent, under separate keys.
        Router.build(routeName)
                .requestCode(requestCode)
                .with("momentDetail",momentDetail)
                .with("momentId",momentId)
                .go(fragment);
    }

    /**
     * Uses the same type-to-route mapping as openMomentDetailForResult; the only difference is the
     * extra fromComment=true. Any change to the mapping has to be made in both switches.
     */
    public static void openMomentCommentDetail(Fragment fragment, String momentId, int momentType, MomentDetail momentDetail, int requestCode){
        String routeName = "";
        switch (momentType){
            case 1: {
                routeName = "TextDetail";
                break;
            }
            case 2: {
                routeName = "MoodDetail";
                break;
            }
            case 3: {
                routeName = "ImageDetail";
                break;
            }
            case 4: {
                routeName = "VideoDetail";
                break;
            }
            case 5: {
                routeName = "MusicDetail";
                break;
            }
            case 6:{
                routeName = "MovieDetail";
                break;
            }
        }
        Router.build(routeName)
                .requestCode(requestCode)
                .with("momentDetail",momentDetail)
                .with("momentId",momentId)
                .with("fromComment",true)
                .go(fragment);
    }

    // open friend home activity
    public static void openFriendHome(Context context, long userId, int requestCode){
        // Context-based twin of openFriendHomeForResult; the user id is a long here.
        Router.build("FriendHome")
                .with("userId", userId)
                .requestCode(requestCode)
                .go(context);
    }

    // open friend home activity
    public static void openFriendHomeForResult(Fragment fragment, long userId, int requestCode){
        Router.build("FriendHome")
                .with("userId", userId)
                .requestCode(requestCode)
                .go(fragment);
    }

    // open idol list activity
    public static void openIdolList(Context context, User user, int type){
        // The User object is sent under the key "friend", not "user", along with the int type.
        Router.build("IdolList").with("friend",user).with("type",type).go(context);
    }

    // open found friend activity
    public static void openFoundFriend(Context context){
        Router.build("FoundFriend").go(context);
    }

    // open search tag activity
    public static void openSearchTag(Context context){
        // The route name "SearchTagId" differs from the method name, so search by the literal when
        // tracing it.
        Router.build("SearchTagId").go(context);
    }

    // open apply list activity
    public static void openApplyingListForResult(Fragment fragment, int requestCode){
        Router.build("ApplyingList")
                .requestCode(requestCode)
                .go(fragment);
    }

    // open invitation code activity
    public static void openInviteCode(Context context){
        Router.build("InviteCode").go(context);
    }

    // open add music link activity
    public static void openAddMusicLink(Context context){
        Router.build("AddMusicLink").go(context);
    }

    // open my favorite list activity
    public static void openMyFavorite(Context context){
        Router.build("MyFavorite").go(context);
    }

    // open tagazine activity
    public static void openTagazine(Context context){
        Router.build("Tagazine").go(context);
    }

    // open message list activity
    public static void openMessageList(Context context){
        Router.build("MessageList").go(context);
    }

    // open message room activity
    public static void openMessageRoom(Context context, String userId){
        // The user id is a String here, unlike the long used by the FriendHome routes.
        Router.build("MessageRoom").with("userId",userId).go(context);
    }

    // open message room setting activity
    public static void openMessageRoomSetting(Context context, String userId){
        // Uses the same "userId" key and String type as openMessageRoom.
        Router.build("MessageRoomSetting").with("userId",userId).go(context);
    }

    // open feedback activity
    public static void openFeedback(Context context){
        Router.build("Feedback").go(context);
    }

    public interface ViewImageActivityParams {

    }

}
