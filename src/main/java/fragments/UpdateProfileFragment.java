/*
 * Lets the signed-in user edit their name and phone and replace their profile photo. onResume
 * refills the fields from the stored UserProfile. The update button sends a request and, on
 * success, writes the field values back into the stored profile and leaves the screen. Picking an
 * image starts the picker, and its result in onActivityResult is shown at once, saved as the local
 * profile image URL and uploaded as multipart data. ButterKnife binds the view fields in
 * onCreateView and clears them in onDestroyView.
 */
package fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.dhaval2404.imagepicker.ImagePicker;

import sellera.MyBaseFragment;

import java.io.File;

import newstructure.models.UserProfile;
import newstructure.models.request.autentication.LoginOutputRequest;
import newstructure.models.request.autentication.RegisterInputRequest;
import newstructure.networking.RetrofitService;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pk.noclient.pknews.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.CommonMethods;

public class UpdateProfileFragment extends MyBaseFragment {

    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to clear the view
     * fields.
     */
    Unbinder unbinder;
    ImageView profileImage;
    EditText etFullName;
    EditText etEmail;
    EditText etPhone;
    Button btnSendFeedback;
    TextView btnUpdateImage;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_update_profile;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the fields are reset to the stored profile each time the screen
        // comes back.
        populateData();

    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        getFragmentHelper().updateHeader(getResources().getString(R.string.header_update_profile));
        getFragmentHelper().showHideBanner(View.GONE);
        CommonMethods.setTracker("Screen_update_profile", "Update Profile");

        btnSendFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateProfile();
            }
        });
        btnUpdateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Crops the image, compresses it to 200 KB and caps it at 500x600. The result arrives
                // in onActivityResult.
                ImagePicker.Companion.with(getActivity())
                        .crop()
                        .compress(200)
                        .maxResultSize(500, 600)
                        .start();
            }
        });
    }

    private void populateData() {
        UserProfile profile = UserProfile.getUserProfile(getActivity());
        // With no stored profile, the fields stay as they are.
        if (profile != null) {
            etEmail.setText(profile.getEmail());
            etPhone.setText(profile.getPhone_number());
            etFullName.setText(profile.getFirst_name());
            etFullName.setText(profile.getFirst_name());
            if (profile.getImgUrl() != null)
                CommonMethods.loadImage(getActivity(), profile.getImgUrl(), profileImage);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void updateProfile() {
        // The button stays disabled with a waiting label until the request finishes; both failure
        // paths restore it.
        btnSendFeedback.setEnabled(false);
        btnSendFeedback.setText(R.string.please_wait);
        final RegisterInputRequest request = new RegisterInputRequest();
        // Empty fields are left out of the request, and the email field is never sent.
        if (etPhone.getText().toString().length() > 0)
            request.phone_number = etPhone.getText().toString();
        if (etFullName.getText().toString().length() > 0)
            request.full_name = etFullName.getText().toString();
        RetrofitService service = new RetrofitService();
        // Runs the request asynchronously, with a new RetrofitService built for each call.
        service.getApiService().updateProfile(request).enqueue(new Callback<LoginOutputRequest>() {
            @Override
            public void onResponse(Call<LoginOutputRequest> call, Response<LoginOutputRequest> response) {
                // Returns before touching any views when the user has left the screen meanwhile.
                if (!isAdded()) return;
                LoginOutputRequest loginResponse = response.body();
                // A null body or an unsuccessful flag counts as failure and only re-enables the
                // button.
                if (loginResponse != null && loginResponse.isSuccess()) {
                    UserProfile profile = UserProfile.getUserProfile(getActivity());
                    // The stored profile takes all three field values, email included, and is then
                    // saved before the screen closes.
                    profile.setEmail(etEmail.getText().toString());
                    profile.setPhone_number(etPhone.getText().toString());
                    profile.setFirst_name(etFullName.getText().toString());
                    UserProfile.saveUserProfile(BasicApplication.getmApplicationContext(), profile);
                    getFragmentHelper().onBack();
                    Toast.makeText(getActivity(), loginResponse.getMsg(), Toast.LENGTH_LONG).show();
                } else {
                    btnSendFeedback.setEnabled(true);
                    btnSendFeedback.setText(R.string.update);
                }

            }

            @Override
            public void onFailure(Call<LoginOutputRequest> call, Throwable t) {
                if (!isAdded()) return;
                btnSendFeedback.setEnabled(true);
                btnSendFeedback.setText(R.string.update);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick is handled; a cancelled picker changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            // The picker's result carries the image URI, which is shown in the photo view right
            // away.
            Uri fileUri = data.getData();
            profileImage.setImageURI(fileUri);

            // picked image path from the picker result
            String path = ImagePicker.Companion.getFilePath(data);

            UserProfile.updateProfileImageUrl(getActivity(), "file://" + path);
            File file = new File(path);

            RequestBody requestFile
                    = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            // The file goes under the form field "profile_image" with its own file name.
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("profile_image", file.getName(), requestFile);
            RetrofitService service = new RetrofitService();
            service.getApiService().profileImage(body).enqueue(new Callback<LoginOutputRequest>() {
                @Override
                public void onResponse(Call<LoginOutputRequest> call, Response<LoginOutputRequest> response) {
                    // The upload outcome is only recorded with the tracker; the screen is not
                    // changed.
                    LoginOutputRequest loginResponse = response.body();
                    if (loginResponse != null && loginResponse.isSuccess()) {
                        CommonMethods.setTracker("profile_image_updated", "Image_profile_success");

                    } else
                        CommonMethods.setTracker("profile_image_failed", "Image_profile_failed");


                }

                @Override
                public void onFailure(Call<LoginOutputRequest> call, Throwable t) {
                    // Returns before touching any views when the user has left the screen meanwhile.
                    if (!isAdded()) return;
                    btnSendFeedback.setEnabled(true);
                    btnSendFeedback.setText(R.string.update);
                }
            });

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. Callbacks arriving later return before touching them.
        unbinder.unbind();
    }
}
