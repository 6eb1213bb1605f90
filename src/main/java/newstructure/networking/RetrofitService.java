package newstructure.networking;

import fragments.BasicApplication;

import java.io.File;

/**
 * For screens without Dagger injection: the same client NetworkModule builds.
 */
public class RetrofitService {

    public NetworkService getApiService() {
        NetworkModule module = new NetworkModule(new File(BasicApplication.getmApplicationContext().getCacheDir(), "responses"));
        return module.providesNetworkService(module.provideCall());
    }
}
