/*
 * Drives user registration for an AuthenticationView. registerNewUser shows a wait state, asks the
 * Service to register, and routes the result through a GetRegisterCallBack that clears the wait
 * state and then hands the view either the response or an error message. Each request's
 * Subscription goes into one shared CompositeSubscription, and onStop cancels all of them
 * together.
 */
package newstructure.login;

import newstructure.models.request.autentication.LoginOutputRequest;
import newstructure.models.request.autentication.RegisterInputRequest;
import newstructure.models.request.autentication.RegisterOutputRequest;
import newstructure.networking.NetworkError;
import newstructure.networking.Service;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AuthenticationPresenter {
    private final Service service;
    private final AuthenticationView view;
    /**
     * Holds every registration request started by this presenter so that onStop can cancel them
     * all at once.
     */
    private CompositeSubscription subscriptions;

    public AuthenticationPresenter(Service service, AuthenticationView view) {
        this.service = service;
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    public void registerNewUser(RegisterInputRequest registerRequest) {
        view.showWait();
        // Both callback paths call removeWait before reporting, so the wait state shown above is
        // cleared whether the request succeeds or fails.
        Subscription subscription = service.registerUser(registerRequest, new GetRegisterCallBack() {
            @Override
            public void onSuccess(RegisterOutputRequest response) {
                view.removeWait();
                view.registerViewResponse(response);
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }
        });
        subscriptions.add(subscription);
    }


    public void onStop() {
        // Once a CompositeSubscription is unsubscribed, it unsubscribes anything added to it
        // later. A registerNewUser call made after this is cancelled as soon as it is added.
        subscriptions.unsubscribe();
    }

    public interface GetRegisterCallBack {
        void onSuccess(RegisterOutputRequest response);

        void onError(NetworkError networkError);
    }

    public interface LoginMeInterFace {
        void onSuccess(LoginOutputRequest response);

        void onError(NetworkError networkError);
    }

}
