/*
 * Builds and starts the intents for two in-app destinations, the video player with comments and
 * the web view, launching them from the given activity. Each method copies its arguments into
 * intent extras under fixed keys that the target activity reads. Each method also records an
 * analytics event, always for the web view and only for notification starts of the video player.
 */
package newstructure.notification;

import android.content.Intent;

import bo.ChannelVideo;

import com.prirenix.VideoPlayerWithCommentsActivity;
import com.prirenix.youtubeandroidapiintegrationtutorial.ParentActivity;
import com.prirenix.youtubeandroidapiintegrationtutorial.WebviewActivity;

import utils.CommonMethods;

public class ScreenHandling {


    public static void startVideoPlayer(ParentActivity context, ChannelVideo ytvo, String youtubeVideoId, String name, boolean isFromNotification){
        Intent intent = new Intent(context,VideoPlayerWithCommentsActivity.class);
        intent.putExtra("id",youtubeVideoId);
        intent.putExtra("name",name);
        intent.putExtra("name",name);
        intent.putExtra("is_notification",isFromNotification);
        // Only this overload adds the ChannelVideo itself, so ChannelVideo must be Parcelable or
        // Serializable for this putExtra to compile. The other overload sends only the id and the
        // name.
        intent.putExtra("ytvo",ytvo);

        // Tracking happens only for notification starts and is labelled with the passed name.
        if(isFromNotification)
            CommonMethods.setTracker("Notification-Play",name);

        context.startActivity(intent);
    }


    /**
     * Same launch without the ChannelVideo extra, for callers that hold only the id and the name.
     */
    public static void startVideoPlayer(ParentActivity context,String youtubeVideoId, String name,boolean isFromNotification){
        Intent intent = new Intent(context,VideoPlayerWithCommentsActivity.class);
        intent.putExtra("id",youtubeVideoId);
        intent.putExtra("name",name);
        intent.putExtra("name",name);
        intent.putExtra("is_notification",isFromNotification);

        if(isFromNotification)
        CommonMethods.setTracker("Notification-Play",name);

        context.startActivity(intent);
    }

    public static void startWebViewInternal(ParentActivity context, String name, String url) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", name);

        // Unlike the video player, the web view is tracked on every start, whatever the caller.
        CommonMethods.setTracker("Notification-webview",name);

        context.startActivity(intent);
    }


}
