/*
 * Collects a full name, email and password, checks them locally and sends them through
 * AuthenticationPresenter. onCreate builds the Dagger graph with a response cache in the app's
 * cache directory, so service is injected before the presenter is created. The presenter then
 * drives showWait, removeWait and either registerViewResponse or onFailure. The screen closes only
 * on a successful answer, and onDestroy stops the presenter.
 */
package newstructure.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;

import java.io.File;

import javax.inject.Inject;

import newstructure.DaggerDep;
import newstructure.models.request.autentication.RegisterInputRequest;
import newstructure.models.request.autentication.RegisterOutputRequest;
import newstructure.networking.NetworkModule;
import newstructure.networking.Service;

import pk.noclient.pknews.R;

import utils.CommonMethods;

/**
 * Creates an account with full name, email and password through AuthenticationPresenter. The
 * server's refusal is shown; on success the screen closes so the user can log in.
 */
public class RegisterActivity extends AppCompatActivity implements AuthenticationView {
    @Inject
    Service service;
    EditText etFullName;
    TextInputLayout fullnameError;
    EditText etEmail;
    EditText etPassword;
    Button btnRegister;
    AuthenticationPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // Injection has to run before the next line; otherwise the presenter would be built with a
        // null service.
        DaggerDep.builder().networkModule(new NetworkModule(new File(getCacheDir(), "responses"))).build().inject(this);
        presenter = new AuthenticationPresenter(service, this);
        etEmail = findViewById(R.id.et_email);
        etPassword = findViewById(R.id.et_password);
        btnRegister = findViewById(R.id.btn_register);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    private void register() {
        // Clears an error left from an earlier attempt, so only the message from the current check
        // shows.
        fullnameError.setError(null);
        if (etFullName.getText().toString().trim().isEmpty()) {
            fullnameError.setError(getString(R.string.enter_full_name));
            return;
        }
        // Passwords shorter than six characters are refused: "abc12" (5) fails and "abc123" (6)
        // passes.
        if (!CommonMethods.isValidEmail(etEmail.getText().toString().trim()) || etPassword.getText().length() < 6) {
            CommonMethods.showToast(this, getString(R.string.enter_email_password));
            return;
        }
        RegisterInputRequest request = new RegisterInputRequest();
        request.full_name = etFullName.getText().toString().trim();
        request.email = etEmail.getText().toString().trim();
        request.password = etPassword.getText().toString();
        presenter.registerNewUser(request);
    }

    @Override
    public void showWait() {
        btnRegister.setEnabled(false);
        btnRegister.setText(R.string.please_wait);
    }

    @Override
    public void removeWait() {
        btnRegister.setEnabled(true);
        btnRegister.setText(R.string.register);
    }

    @Override
    public void registerViewResponse(RegisterOutputRequest response) {
        // The server's message is shown both on success and on refusal; only success closes the
        // screen.
        CommonMethods.showToast(this, response.getMsg());
        if (response.isSuccess()) {
            finish();
        }
    }

    @Override
    public void onFailure(String appErrorMessage) {
        CommonMethods.showToast(this, appErrorMessage);
    }

    @Override
    protected void onDestroy() {
        presenter.onStop();
        super.onDestroy();
    }
}
