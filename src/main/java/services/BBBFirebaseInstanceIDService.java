/*
 * Uploads the push token to the server through one of two endpoints. Both public methods wrap the
 * token in a TokenUpdateRequest and build a fresh API client through RetrofitService. They then
 * hand the call to send, which runs it asynchronously and returns at once.
 */
package services;

import android.content.Context;

import newstructure.models.TokenResponse;
import newstructure.models.request.TokenUpdateRequest;
import newstructure.networking.RetrofitService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.CommonMethods;

/**
 * Sends the device's push token to the server, so notifications can reach this install.
 */
public class BBBFirebaseInstanceIDService {

    /**
     * The current endpoint, appusers/device-token.
     */
    public static void sendTokenToServerLatest(Context context, String token) {
        send(new RetrofitService().getApiService().updateTokenV2(request(context, token)));
    }

    /**
     * The older endpoint, youtube/push_notification/update_token.
     */
    public static void sendTokenToServer(Context context, String token) {
        send(new RetrofitService().getApiService().updateToken(request(context, token)));
    }

    private static TokenUpdateRequest request(Context context, String token) {
        TokenUpdateRequest request = new TokenUpdateRequest(context);
        request.setDevice_token(token);
        return request;
    }

    private static void send(Call<TokenResponse> call) {
        // Every HTTP answer, error statuses included, lands in onResponse and is ignored; only a
        // call that gets no answer at all is reported to analytics.
        call.enqueue(new Callback<TokenResponse>() {
            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
            }

            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                CommonMethods.setTracker("Failed-Token-Update", "Token updated Failed---" + t.toString());
            }
        });
    }
}
