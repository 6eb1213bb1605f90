/*
 * Routes a deep link to a screen chosen by an integer type. Type 1 opens the video player, 2 opens
 * an in-app web view, and 3 hands the URL to another app through an ACTION_VIEW intent. Two entry
 * points feed the same three cases: one decodes a notification's JSON payload with Gson, and the
 * other reads fields directly from a home banner. Both use ScreenHandling for the in-app screens,
 * which builds the intents and starts them on the given activity. Any other type value falls
 * through the switch and opens nothing.
 */
package newstructure.notification;

import android.content.Intent;
import android.net.Uri;

import bo.ChannelVideo;
import bo.Notification;
import bo.WebViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirenix.youtubeandroidapiintegrationtutorial.ParentActivity;

import java.lang.reflect.Type;

import newstructure.models.HomeBanner;
import newstructure.models.UserProfile;

import pk.noclient.pknews.R;

import utils.CommonMethods;

public class DeepLinkingType {

    public static void goToDeepLinkingScreen(ParentActivity context,int deepLinkType,String dataString){
        Gson gson = new Gson();
        switch (deepLinkType) {
            case 1: // video
                // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson
                // fills the payload's data model as a UserProfile instead of a raw map.
                Type type_video_data_model = new TypeToken<Notification<UserProfile>>(){}.getType();
                Notification<UserProfile> notification = gson.fromJson(dataString, type_video_data_model);
                UserProfile model = notification.getDataModel();
                ChannelVideo channelVideo=new ChannelVideo(model.getChannelVideo().id,"title");
                channelVideo.videoId=model.getYoutube_video_id();
                // The video id is sent both as the player's id extra and on the ChannelVideo. The
                // profile's id is passed as the name, and true marks the start as coming from a
                // notification, so ScreenHandling tracks the play.
                ScreenHandling.startVideoPlayer(context,channelVideo,model.getYoutube_video_id(),model.getId(),true);
                break;
            case 2: // web_view_internal

                Type type_web_model = new TypeToken<Notification<WebViewModel>>(){}.getType();
                Notification<WebViewModel> notification_web = gson.fromJson(dataString, type_web_model);
                WebViewModel model_web = notification_web.getDataModel();
                ScreenHandling.startWebViewInternal(context,model_web.getTitle(),model_web.getUrl());
                break;

            case 3: // web_view_external

                Type type_web_model_ex = new TypeToken<Notification<WebViewModel>>(){}.getType();
                Notification<WebViewModel> notification_web_ex = gson.fromJson(dataString, type_web_model_ex);
                WebViewModel model_web_ex = notification_web_ex.getDataModel();
                // Here the URL leaves the app: the system picks a handler for ACTION_VIEW on the
                // parsed URI.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(model_web_ex.getUrl()));
                context.startActivity(i);
                break;
        }
    }

    public static void  startDeepLinkScreen(ParentActivity context, HomeBanner banner){

        // Every banner tap is tracked before routing, whatever its type, and is labelled with the
        // banner's description text.
        CommonMethods.setTracker("deep_link_action_clicked","Banner_Action_"+banner.getText_description());

        int deepLinkType=banner.getDeepLinkType();
        switch (deepLinkType){

            case 1: //video

                ChannelVideo channelVideo=new ChannelVideo(banner.getVideoId(),banner.getText_description());
                channelVideo.videoId = banner.getVideoId();
                // The name passed to the player is the title read back from the ChannelVideo, and
                // true still makes ScreenHandling track it as a notification play.
                ScreenHandling.startVideoPlayer(context,channelVideo,banner.getVideoId(),channelVideo.getTitle(),true);
                break;


            case 2: //web internal
                // The internal web view is titled with the app-name string resource rather than
                // with a banner field.
                ScreenHandling.startWebViewInternal(context,context.getString(R.string.app_name),banner.getUrl());
                break;
            case 3: //web external

                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getUrl()));
                context.startActivity(intent);
                break;
        }

    }


}
