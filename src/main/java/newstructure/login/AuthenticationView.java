/*
 * Callbacks through which AuthenticationPresenter shows and hides progress, passes the register
 * answer or reports an error message.
 */
package newstructure.login;

import newstructure.models.request.autentication.RegisterOutputRequest;

/**
 * Screen side of AuthenticationPresenter.
 */
public interface AuthenticationView {
    void showWait();

    void removeWait();

    void registerViewResponse(RegisterOutputRequest response);

    void onFailure(String appErrorMessage);
}
