/*
 * Runs a three-step password reset on one screen. An email sent through forgetPass makes the key
 * field appear and sets isVerifyEmailAPI. A later press of the same button sends the key to
 * verifyEmailAPI, and success there swaps the key layout for the password layout. The reset button
 * checks the two passwords with isValidPass, then sends the password together with the verified
 * key through resetPassword. Each request disables its button and shows a wait label while it is
 * in flight, and every non-success path restores the button.
 */
package newstructure.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import newstructure.models.request.autentication.LoginOutputRequest;
import newstructure.networking.NetworkError;
import newstructure.networking.RetrofitService;

import pk.noclient.pknews.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import utils.CommonMethods;

public class ForgetPasswordActivity extends AppCompatActivity {

    @BindView(R.id.forgot_email)
    EditText forgotEmail;
    @BindView(R.id.username_error)
    TextInputLayout usernameError;
    @BindView(R.id.et_verify_key)
    EditText etVerifyKey;
    @BindView(R.id.verify_key)
    TextInputLayout verifyKey;
    @BindView(R.id.btn_forgot)
    Button btnForgot;
    @BindView(R.id.lay_email_key)
    LinearLayout layEmailKey;
    @BindView(R.id.et_enter_pass)
    EditText etEnterPass;
    @BindView(R.id.error_enter_pass)
    TextInputLayout errorEnterPass;
    @BindView(R.id.et_verify_pass)
    EditText etVerifyPass;
    @BindView(R.id.verify)
    TextInputLayout verify;
    @BindView(R.id.btn_reset_pass)
    Button btnResetPass;
    @BindView(R.id.lay_rest_pass)
    LinearLayout layRestPass;
    @BindView(R.id.profile)
    CircleImageView profile;
    /**
     * Looked up by the same id as the bound btnForgot, so both fields point at one button.
     */
    Button btn_forgot;
    /**
     * Set only after forgetPass gets a success body, and cleared on any forgetPass failure.
     * Without it, a press with an invalid email would not reach key verification.
     */
    boolean isVerifyEmailAPI = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);
        ButterKnife.bind(this);
        btn_forgot = findViewById(R.id.btn_forgot);
        btnResetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidPass()) {
                    resetPassword(etEnterPass.getText().toString(), etVerifyKey.getText().toString());
                }
            }
        });
        btn_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A valid email takes priority. forgetPass clears and hides the email field on
                // success, so a second press reaches the key branch if the empty text fails the
                // email check and a key has been typed.
                if (CommonMethods.isValidEmail(forgotEmail.getText().toString())) {
                    forgetPass(forgotEmail.getText().toString());
                } else if (!etVerifyKey.getText().toString().isEmpty() && isVerifyEmailAPI) {
                    verifyEmailAPI(etVerifyKey.getText().toString());
                }
            }
        });

    }


    private boolean isValidPass() {
        // Length is checked before equality, so a short password gets the length message even when
        // the two fields differ. For example, "abc12" (5 characters) is rejected here.
        if (etEnterPass.getText().toString().length() < 6) {
            CommonMethods.showToast(this, getString(R.string.please_enter_six_digit_pass));
            return false;
        } else if (!etEnterPass.getText().toString().equals(etVerifyPass.getText().toString())) {
            CommonMethods.showToast(this, getString(R.string.pasword_not_matching));
            return false;
        } else
            return true;
    }

    /**
     * The password layout replaces the key layout only on a successful response. A rejected key
     * shows the server's message and restores the verify button; a network failure just restores it.
     */
    private void verifyEmailAPI(String token) {
        // Disabling the button stops a second verify request while this one is in flight.
        btn_forgot.setEnabled(false);
        btn_forgot.setText(R.string.please_wait);
        new RetrofitService().getApiService().verifyKey(token).enqueue(new Callback<LoginOutputRequest>() {
            @Override
            public void onResponse(Call<LoginOutputRequest> call, Response<LoginOutputRequest> response) {
                if (response.isSuccessful()) {
                    layEmailKey.setVisibility(View.GONE);
                    layRestPass.setVisibility(View.VISIBLE);
                    // The reset button is enabled here, just as its password layout becomes
                    // visible.
                    btnResetPass.setEnabled(true);
                    btnResetPass.setText(R.string.reset_pass);
                } else {
                    CommonMethods.showToast(ForgetPasswordActivity.this, new NetworkError(new HttpException(response)).getAppErrorMessage());
                    btn_forgot.setEnabled(true);
                    btn_forgot.setText(R.string.verify);
                }
            }

            @Override
            public void onFailure(Call<LoginOutputRequest> call, Throwable t) {
                btn_forgot.setEnabled(true);
                btn_forgot.setText(R.string.verify);
            }
        });
    }

    private void resetPassword(String password, String token) {
        btnResetPass.setEnabled(false);
        btnResetPass.setText(R.string.please_wait);
        // The password is passed in both of the first two positions, since isValidPass has already
        // checked that the confirm field matches. The token is the key text that verifyEmailAPI
        // accepted.
        new RetrofitService().getApiService().resetNewPass(password, password, token).enqueue(new Callback<LoginOutputRequest>() {
            @Override
            public void onResponse(Call<LoginOutputRequest> call, Response<LoginOutputRequest> response) {
                if (response.isSuccessful()) {
                    CommonMethods.showToast(ForgetPasswordActivity.this, response.body().getMsg());
                    // finish only schedules the activity to close, so the tracker call below still
                    // runs.
                    ForgetPasswordActivity.this.finish();
                    CommonMethods.setTracker("reset_pass_success", "reset-pass-success");
                } else {
                    CommonMethods.showToast(ForgetPasswordActivity.this, new NetworkError(new HttpException(response)).getAppErrorMessage());
                    btnResetPass.setEnabled(true);
                    btnResetPass.setText(R.string.reset_pass);
                }
            }

            @Override
            public void onFailure(Call<LoginOutputRequest> call, Throwable t) {
                btnResetPass.setEnabled(true);
                btnResetPass.setText(R.string.reset_pass);
            }
        });
    }

    private void forgetPass(String email) {
        btn_forgot.setEnabled(false);
        btn_forgot.setText(R.string.please_wait);
        Call<LoginOutputRequest> call = new RetrofitService().getApiService().forgetPassword(email);
        call.enqueue(new Callback<LoginOutputRequest>() {
            @Override
            public void onResponse(Call<LoginOutputRequest> call, Response<LoginOutputRequest> response) {
                // Success depends on the body's own flag, not just the HTTP status. A 2xx response
                // whose body reports failure shows the body's message. A non-2xx response leaves
                // the body null, so the message comes from an HttpException built from the
                // response.
                LoginOutputRequest result = response.body();
                if (result != null && result.isSuccess()) {
                    etVerifyKey.setVisibility(View.VISIBLE);
                    forgotEmail.setText("");
                    forgotEmail.setVisibility(View.GONE);
                    btn_forgot.setEnabled(true);
                    btnForgot.setText(getString(R.string.verify));
                    isVerifyEmailAPI = true;
                } else {
                    isVerifyEmailAPI = false;
                    Toast.makeText(ForgetPasswordActivity.this, result != null ? result.getMsg()
                            : new NetworkError(new HttpException(response)).getAppErrorMessage(), Toast.LENGTH_SHORT).show();
                    btn_forgot.setEnabled(true);
                    btn_forgot.setText(R.string.verify);
                }
            }

            @Override
            public void onFailure(Call<LoginOutputRequest> call, Throwable t) {
                // A network failure also clears isVerifyEmailAPI through resetButton, unlike the
                // non-success branch above, which clears it inline.
                resetButton();
            }
        });
    }

    /**
     * Restores the email button to its verify label and closes the key-verification branch until
     * forgetPass succeeds again.
     */
    private void resetButton() {
        btn_forgot.setEnabled(true);
        btn_forgot.setText(R.string.verify);
        isVerifyEmailAPI = false;
    }


}
