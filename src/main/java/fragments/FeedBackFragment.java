/*
 * Collects a name, an email and a message, checks them when the send button is tapped, and posts
 * them as form parameters through HttpsAsyncTask. Logged-in users get name and email filled in
 * from UserProfile. sendFeedBack disables the button before the request and mListenerr re-enables
 * it on completion, so one send runs at a time.
 */
package fragments;

import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import sellera.MyBaseFragment;

import http.AsyncTaskListener;
import http.Baseparser;
import http.HttpsAsyncTask;
import http.TaskResult;

import newstructure.models.UserProfile;

import pk.noclient.pknews.R;

import utils.CommonMethods;

public class FeedBackFragment extends MyBaseFragment implements View.OnClickListener {
    EditText etName, etEmail, etMessage;
    Button btnFeedBack;
    Toolbar toolbar;
    @Override
    public void initViews(View mRootView) {
        super.initViews(mRootView);

       etName = (EditText)  findViewById(R.id.et_feed_name);
       etEmail = (EditText)  findViewById(R.id.et_feed_email);
       etMessage = (EditText)  findViewById(R.id.et_feed_text);
        TextView txtHeading = (TextView)  findViewById(R.id.feedback_txt);
        btnFeedBack = (Button) findViewById(R.id.btn_send_feedback);
        btnFeedBack.setOnClickListener(this);
        // This only fills the fields; the user can still edit both before sending.
        if (UserProfile.isUserLogedIn(getActivity())){
            UserProfile userProfile= UserProfile.getUserProfile(getActivity());
            etEmail.setText(userProfile.getEmail());
            etName.setText(userProfile.getFirst_name());
        }
        getFragmentHelper().updateHeader(getResources().getString(R.string.header_feedback));

    }

    public void sendFeedBack(){

        String name = etName.getText().toString();
        String email = etEmail.getText().toString();
        String message = etMessage.getText().toString();
        // The checks run in this order, and only the first failing field gets an error: empty
        // name, empty email, empty message, then email format. Example: name "A", email "x",
        // message "hi" pass the three empty checks and fail on format, which marks the email
        // field. Text of only spaces counts as non-empty.
        if (name.length()== 0){
         etName.setError("Please Enter Name");

        }else if (email.length()== 0){
            etEmail.setError("Please Enter Email");

        }else if (message.length()== 0) {
            etMessage.setError("Please Enter message");

        }else if (!isValidEmail(email)){
            etEmail.setError("Please enter valid email");
        }

        else {

            // When offline, nothing is sent and the button stays enabled.
            if (http.CommonMethods.isOnline(getActivity())) {
                btnFeedBack.setText("Sending.....");
                btnFeedBack.setEnabled(false);
                HttpsAsyncTask mTask = new HttpsAsyncTask(getActivity(), "https://www.videoapi.example/v2/feedbacks", new Baseparser(), mListenerr, HttpsAsyncTask.POST);
                mTask.addParam("name", name+"");
                mTask.addParam("user_email", email+"");
                // The message body is the fixed prefix, then " >", then the user's text.
                mTask.addParam("message", "com.example.funnyvideos" +
                        " >" +message);
                mTask.execute();
            }else {
                Toast.makeText(getActivity(),"No Internet",Toast.LENGTH_SHORT).show();
            }

        }

    }



    /**
     * Returns false for null. Otherwise it accepts only input that Patterns.EMAIL_ADDRESS matches
     * in full.
     */
    public  boolean isValidEmail(CharSequence target) {
        if (target == null)
            return false;
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    AsyncTaskListener mListenerr = new AsyncTaskListener() {

        @Override
        public void onComplete(TaskResult result) {
            // Returns before touching any views when the user has left the screen meanwhile.
            if (!isAdded()) return;
            // The button comes back on every completion. Only a sent feedback thanks and goes
            // back; a failed one stays on the form with its message.
            btnFeedBack.setText("Send");
            btnFeedBack.setEnabled(true);

            if (result.isSuccess()) {

                // The tracked text is read from the field at completion time, so edits made while
                // the request ran show up here.
                CommonMethods.setTracker("Feedback sent ", "feedback > "+etMessage.getText().toString());

                Toast.makeText(getActivity(), "Thank You for your feedback!!", Toast.LENGTH_SHORT).show();
                getFragmentHelper().onBack();

            } else
                Toast.makeText(getActivity(), "Feedback not sent, please try again", Toast.LENGTH_SHORT).show();


        }
    };

    @Override
    public void onClick(View view) {
        sendFeedBack();
    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_back;
    }
}
