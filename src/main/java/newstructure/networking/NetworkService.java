/*
 * Declares the server endpoints as a Retrofit interface: each method describes one request by its
 * verb, path and parameters, and Retrofit generates the implementation. Methods returning Call are
 * run by their callers with execute or enqueue. Methods returning Observable are subscribed to
 * through Service. Paths starting with a slash resolve from the host root, while paths without one
 * are appended to the base URL's path, so the two groups can reach different prefixes from the
 * same base.
 */
package newstructure.networking;

import newstructure.models.BaseResponse;
import newstructure.models.ChannelLatestVideosResponse;
import newstructure.models.ChannelsResponse;
import newstructure.models.TokenResponse;
import newstructure.models.VideoServerResponse;
import newstructure.models.request.TokenUpdateRequest;
import newstructure.models.request.autentication.LoginInputRequest;
import newstructure.models.request.autentication.LoginOutputRequest;
import newstructure.models.request.autentication.RegisterInputRequest;
import newstructure.models.request.autentication.RegisterOutputRequest;
import newstructure.models.request.comment.CommentsResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import rx.Observable;

/**
 * The Interface NetworkService will carry all the Retrofit APIs.
 * It will be implemented by the retrofit to do its work. No need to write
 * separate implementation for this interface by ourselves.
 */
public interface NetworkService {
    /**
     * youtube_video_id is substituted into the path, so the same id also selects the list that
     * getComments reads; body carries the comment text as a form field.
     */
    @FormUrlEncoded
    @POST("video/{youtube_video_id}/comments")
    Call<BaseResponse> comment(@Path("youtube_video_id") String video_Id, @Field("body") String body);

    /**
     * Same endpoint as comment, differing only by the extra parent_id form field.
     */
    @FormUrlEncoded
    @POST("video/{youtube_video_id}/comments")
    Call<BaseResponse> commentReply(@Path("youtube_video_id") String video_Id, @Field("parent_id") String parent_id, @Field("body") String body);

    @GET("video/{youtube_video_id}/comments")
    Call<CommentsResponse> getComments(@Path("youtube_video_id") String video_Id);

    @POST("/api/appusers/login")
    Call<LoginOutputRequest> loginMe(@Body LoginInputRequest loginInputRequest);

    @FormUrlEncoded
    @POST("/api/appusers/reset-password")
    Call<LoginOutputRequest> resetNewPass(@Field("password") String password,
                                          @Field("password_confirmation") String password_confirmation,
                                          @Field("confirm_email_random_id") String confirm_email_random_id);

    @FormUrlEncoded
    @POST("/api/appusers/verify-forgot-key")
    Call<LoginOutputRequest> verifyKey(@Field("confirm_email_random_id") String confirm_email_random_id);

    @FormUrlEncoded
    @POST("/api/youtube/video/share")
    Call<BaseResponse> actionIncrement(@Field("id") String id, @Field("action_id") String action_id);

    @POST("/api/appusers/logout")
    Call<BaseResponse> logout();


    @FormUrlEncoded
    @POST("/api/appusers/forget-password")
    Call<LoginOutputRequest> forgetPassword(@Field("email") String email);


    @POST("/api/appusers/register")
    Observable<RegisterOutputRequest> registerUser(@Body RegisterInputRequest registerInputRequest);

    /**
     * Overloaded with the update-profile call below. This version posts one multipart part named
     * profile_image and returns the raw ResponseBody unparsed. Its path has no leading slash,
     * unlike profileImage, so it resolves under the base URL's path.
     */
    @Multipart
    @POST("api/appusers/profile-image")
    Observable<ResponseBody> updateProfile(@Part("profile_image") RequestBody imgUrl);

    @POST("/api/appusers/update-profile")
    Call<LoginOutputRequest> updateProfile(@Body RegisterInputRequest registerInputRequest);


    @Multipart
    @POST("/api/appusers/profile-image")
    Call<LoginOutputRequest> profileImage(@Part MultipartBody.Part profile_image);

    /**
     * updateToken and updateTokenV2 post the same TokenUpdateRequest JSON to different relative
     * paths and both parse a TokenResponse.
     */
    @POST("youtube/push_notification/update_token")
    Call<TokenResponse> updateToken(@Body TokenUpdateRequest tokenUpdateRequest);


    @POST("appusers/device-token")
    Call<TokenResponse> updateTokenV2(@Body TokenUpdateRequest tokenUpdateRequest);


    @FormUrlEncoded
    @POST("youtube/channels")
    Observable<ChannelsResponse> getChannelsList(@Field("category_id") String category_id);

    @FormUrlEncoded
    @POST("youtube/videos")
    Observable<VideoServerResponse> getChannelVideos(@Field("subcategory_id") String subcategory_id, @Field("page") String page);

    /**
     * The first argument is sent as the category_id form field even though its parameter is named
     * subcategory_id.
     */
    @FormUrlEncoded
    @POST("youtube/allvideos ")
    Observable<ChannelLatestVideosResponse> getLatestChannelVideos(@Field("category_id") String subcategory_id, @Field("page") String page);

}
