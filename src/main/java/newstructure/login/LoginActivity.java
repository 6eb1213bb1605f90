/*
 * Logs a user in against the API and stores the returned profile locally. onCreate wires the login
 * button and the register and forgot-password links to onClick, which either validates and sends
 * the credentials through login or opens the matching screen. login disables the button while a
 * Retrofit call runs. The callback then either saves the profile, which makes
 * UserProfile.isUserLogedIn true, and closes the screen, or shows an error and calls resetButton
 * to make the button usable again.
 */
package newstructure.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Inject;

import newstructure.models.UserProfile;
import newstructure.models.request.autentication.LoginInputRequest;
import newstructure.models.request.autentication.LoginOutputRequest;
import newstructure.networking.NetworkError;
import newstructure.networking.RetrofitService;
import newstructure.networking.Service;

import pk.noclient.pknews.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import utils.CommonMethods;

/**
 * Logs in with email and password. The profile the server returns, with its token, is stored
 * through UserProfile and the screen closes; links lead to registering and to a password reset.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    @Inject
    Service service;
    EditText etEmail;
    EditText etPassword;
    Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etEmail = findViewById(R.id.et_email);
        etPassword = findViewById(R.id.et_password);
        btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forgot).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The email is trimmed but the password is not, so spaces in a password are sent
                // as typed.
                login(etEmail.getText().toString().trim(), etPassword.getText().toString());
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forgot:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
        }
    }

    private void login(String email, String password) {
        // An invalid email and an empty password both stop here with one shared message, before
        // any request is made.
        if (!CommonMethods.isValidEmail(email) || password.isEmpty()) {
            CommonMethods.showToast(this, getString(R.string.enter_email_password));
            return;
        }
        // Disabling the button stops repeated taps from sending several login calls while one is
        // in flight.
        btnLogin.setEnabled(false);
        btnLogin.setText(R.string.please_wait);
        new RetrofitService().getApiService().loginMe(new LoginInputRequest(email, password)).enqueue(new Callback<LoginOutputRequest>() {
            @Override
            public void onResponse(Call<LoginOutputRequest> call, Response<LoginOutputRequest> response) {
                LoginOutputRequest loginResponse = response.body();
                // A null body, which Retrofit gives for a non-2xx status, and a body with success
                // false both go to the error branch.
                if (loginResponse != null && loginResponse.isSuccess()) {
                    UserProfile.saveUserProfile(LoginActivity.this, loginResponse.getData());
                    CommonMethods.setTracker("Login", "login-success");
                    finish();
                } else {
                    // With a body the server's msg is shown; without one the error body is read
                    // through NetworkError for "msg" or "message".
                    CommonMethods.showToast(LoginActivity.this, loginResponse != null
                            ? loginResponse.getMsg() : new NetworkError(new HttpException(response)).getAppErrorMessage());
                    resetButton();
                }
            }

            @Override
            public void onFailure(Call<LoginOutputRequest> call, Throwable t) {
                // Connection problems arrive here as an IOException and become the no-internet
                // message.
                CommonMethods.showToast(LoginActivity.this, new NetworkError(t).getAppErrorMessage());
                resetButton();
            }
        });
    }

    private void resetButton() {
        btnLogin.setEnabled(true);
        btnLogin.setText(R.string.login);
    }
}
