/*
 * Runs the Observable calls of NetworkService for presenters and turns each outcome into a
 * callback. Each method subscribes the request on the IO scheduler and switches delivery to the
 * Android main thread. It hands the parsed response to onSuccess, or wraps any failure in
 * NetworkError for onError, so presenters receive both on the UI thread. The returned Subscription
 * is the cancel handle: unsubscribing it stops further delivery to the callback.
 */
package newstructure.networking;

import newstructure.channel_videos.ChannelvideosPresenter;
import newstructure.login.AuthenticationPresenter;
import newstructure.models.ChannelLatestVideosResponse;
import newstructure.models.ChannelsResponse;
import newstructure.models.VideoServerResponse;
import newstructure.models.request.autentication.LoginOutputRequest;
import newstructure.models.request.autentication.RegisterInputRequest;
import newstructure.models.request.autentication.RegisterOutputRequest;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The Class Service will carry all the calls to web api, those can be cancelled on request.
 */
public class Service {
    /**
     * The Retrofit-generated interface is supplied by the caller; every method here forwards its
     * arguments to it unchanged.
     */
    private final NetworkService networkService;

    public Service(NetworkService networkService) {
        this.networkService = networkService;
    }

    /* ********************* Building callbacks to send data to the screen's presenters. ********************* */
    public interface GetLoginCallBack {
        void onSuccess(LoginOutputRequest loginOutputRequest);

        void onError(NetworkError networkError);
    }

    /**
     * Receives the outcome of getChannelsList; both methods run on the main thread because of
     * observeOn.
     */
    public interface GetChannelsCallBack {
        void onSuccess(ChannelsResponse channelsResponse);

        void onError(NetworkError networkError);
    }


    /**
     * The request starts when subscribe runs at the end of this chain, inside this call, so
     * calling the method sends category_id to youtube/channels at once.
     */
    public Subscription getChannelsList(String category_id, GetChannelsCallBack callBack) {
        return networkService.getChannelsList(category_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ChannelsResponse>>() {
                    @Override
                    public Observable<? extends ChannelsResponse> call(Throwable throwable) {
                        // Returns the same throwable as a new error Observable, so errors pass
                        // through unchanged to the subscriber's onError below.
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<ChannelsResponse>() {

                    // Left empty because the result has already been delivered in onNext, and a
                    // Retrofit Observable completes right after its single item.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error in the chain ends here, including an I/O failure, a parse
                        // failure, or an HttpException for a non-success status. It is wrapped in
                        // NetworkError and what follows is up to the presenter.
                        callBack.onError(new NetworkError(e));
                    }

                    @Override
                    public void onNext(ChannelsResponse channelsResponse) {
                        callBack.onSuccess(channelsResponse);
                    }
                });
    }


    /**
     * Same scheduling and error path as getChannelsList. page is passed on as a string form field,
     * and the callback type is declared in ChannelvideosPresenter.
     */
    public Subscription getChannelVideos(String subcategory_id, String page, ChannelvideosPresenter.GetChannelVideosCallback callBack) {
        return networkService.getChannelVideos(subcategory_id, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends VideoServerResponse>>() {
                    @Override
                    public Observable<? extends VideoServerResponse> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<VideoServerResponse>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(new NetworkError(e));
                    }

                    @Override
                    public void onNext(VideoServerResponse videoServerResponse) {
                        callBack.onSuccess(videoServerResponse);
                    }
                });
    }


    /**
     * Calls getLatestChannelVideos, so subcategory_id reaches the server as the category_id form
     * field.
     */
    public Subscription getChannelLatestVideos(String subcategory_id, String page, ChannelvideosPresenter.GetAllChannelVideosCallback callBack) {
        return networkService.getLatestChannelVideos(subcategory_id, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ChannelLatestVideosResponse>>() {
                    @Override
                    public Observable<? extends ChannelLatestVideosResponse> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<ChannelLatestVideosResponse>() {
                    // Declaring onError before onCompleted changes nothing. Under the Rx contract,
                    // onError is called at most once and nothing follows it.
                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(new NetworkError(e));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ChannelLatestVideosResponse channelLatestVideosResponse) {
                        callBack.onSuccess(channelLatestVideosResponse);
                    }
                });
    }


    /* ********************* Retrofit calls ********************* */


    public Subscription registerUser(RegisterInputRequest registerInputRequest, AuthenticationPresenter.GetRegisterCallBack getRegisterCallBack) {
        // Posts the registration body as JSON and reports the RegisterOutputRequest to the
        // presenter's callback. A refusal returned with an error status arrives in onError as an
        // HttpException, not in onSuccess.
        return networkService.registerUser(registerInputRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends RegisterOutputRequest>>() {
                    @Override
                    public Observable<? extends RegisterOutputRequest> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<RegisterOutputRequest>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        getRegisterCallBack.onError(new NetworkError(e));
                    }

                    @Override
                    public void onNext(RegisterOutputRequest registerOutputRequest) {
                        getRegisterCallBack.onSuccess(registerOutputRequest);
                    }
                });
    }


}
