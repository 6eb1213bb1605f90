/*
 * Dagger module that builds one shared Retrofit client and the two API objects on top of it.
 * provideCall makes an OkHttp client with a disk cache and a header-adding interceptor, then a
 * Retrofit instance with Gson and RxJava adapters. providesNetworkService turns that Retrofit into
 * the NetworkService interface, and providesService wraps the result in Service. The singleton
 * scope has the component build each of these once.
 */
package newstructure.networking;

import android.os.Handler;
import android.os.Looper;

import dagger.Module;
import dagger.Provides;

import fragments.BasicApplication;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

import javax.inject.Singleton;

import newstructure.models.UserProfile;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's API client: Gson bodies, RxJava Observables, answers cached in cacheFile, and
 * callbacks on the main thread. Calls carry the logged-in user's token.
 */
@Module
public class NetworkModule {
    public static final String BASE_URL = "https://youtube.appvendor.example/api/";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the most the response cache may hold on disk.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    private final File cacheFile;

    public NetworkModule(File cacheFile) {
        this.cacheFile = cacheFile;
    }

    @Provides
    @Singleton
    Retrofit provideCall() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cache(new Cache(cacheFile, CACHE_SIZE))
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request.Builder request = chain.request().newBuilder();
                        // The profile is read from preferences on every request, so a login or
                        // logout takes effect on the next call without rebuilding the client.
                        UserProfile profile = UserProfile.getUserProfile(BasicApplication.getmApplicationContext());
                        // Without a logged-in user or without a token, the request goes out with
                        // no Authorization header.
                        if (profile != null && profile.getAuth_token() != null) {
                            request.header("Authorization", "Bearer " + profile.getAuth_token());
                        }
                        return chain.proceed(request.build());
                    }
                })
                .build();

        final Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Posting to the main looper runs Retrofit's enqueue callbacks on the UI
                        // thread, so they can touch views.
                        mainThread.post(command);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    NetworkService providesNetworkService(Retrofit retrofit) {
        return retrofit.create(NetworkService.class);
    }

    @Provides
    @Singleton
    Service providesService(NetworkService networkService) {
        return new Service(networkService);
    }
}
