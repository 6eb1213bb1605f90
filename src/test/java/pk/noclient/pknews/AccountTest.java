/*
 * Robolectric tests of the account screens: registering, logging in, resetting a forgotten
 * password, and updating the profile and its image. Each test is driven through real clicks
 * against canned server answers. Each test sets the answers for the endpoints it uses, clicks
 * through the screens, then reads the request the app sent and checks its body and headers.
 * Afterwards it checks what the screen, the toasts and the stored profile show. The helpers here
 * follow a click into the activity it starts, open the profile from the drawer, and leave a screen
 * while its request is still pending. Routing, starting, idling and request capture come from
 * AppTest.
 */
package pk.noclient.pknews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.prirenix.youtubeandroidapiintegrationtutorial.ParentActivity;

import fragments.UpdateProfileFragment;

import http.Constants;
import http.PrefrenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import newstructure.home.TabsFragmnet;
import newstructure.login.ForgetPasswordActivity;
import newstructure.login.LoginActivity;
import newstructure.login.RegisterActivity;
import newstructure.models.UserProfile;

import okhttp3.mockwebserver.RecordedRequest;

import okio.ByteString;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    /**
     * Sets the text directly rather than through key events; the cast fails if the id is not an
     * EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Reads from any view tree, so it also serves fragment forms and drawer rows that are not the
     * activity's own lookup.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // The decor view is the root of the whole window, so views anywhere in the activity are
        // found.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String toast() {
        // Only the newest toast is visible here, so tests expecting a server message wait until
        // this equals the exact text, instead of reading it once.
        return ShadowToast.getTextOfLatestToast();
    }

    private void storeProfile(String token) {
        // Writes a profile straight into preferences, as a logged-in user would have. The token
        // given becomes auth_token, which update requests must send as "Bearer " plus the token.
        PrefrenceUtil.savePrefrence(app, Constants.PREF_USER_PROFILE, "{\"id\":\"1\",\"first_name\":\"Asha\","
                + "\"email\":\"asha@mail.example\",\"phone_number\":\"0300\",\"auth_token\":\"" + token + "\"}");
    }

    private ActivityController<ParentActivity> parent() {
        // The configuration is stored before the activity is built, so its setup sees one tab and
        // version code 1.
        config("{\"tabs\":[{\"type\":1,\"title\":\"Latest\",\"cat_id\":\"21\"}],\"version\":{\"version_code\":\"1\"}}");
        ActivityController<ParentActivity> controller = Robolectric.buildActivity(ParentActivity.class, new Intent()).setup();
        // A condition that is already true just lets queued main-looper work run once before the
        // test continues.
        idleUntil(() -> true);
        return controller;
    }

    /** Follows a click on the view with this id into the activity it starts. */
    private <T extends Activity> T open(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        Intent next = nextStarted(from);
        // The started intent must name the expected activity class; it is then started with that
        // same intent, so any extras carry over.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    private UpdateProfileFragment openProfile(ParentActivity parent) {
        ListView drawer = parent.findViewById(R.id.left_drawer);
        // Row 0 of the drawer is the user row (see the login test), which leads to the profile
        // screen when someone is logged in.
        drawer.performItemClick(drawer.getAdapter().getView(0, null, drawer), 0, 0);
        // Fragment transactions finish asynchronously, so the test waits until the fragment has a
        // view before using it.
        idleUntil(() -> parent.getCurrentFragment().getView() != null);
        return (UpdateProfileFragment) parent.getCurrentFragment();
    }

    /** Goes back from the profile screen while its request is on the way; the answer then comes to a closed screen. */
    private void backBeforeTheAnswer(ParentActivity parent, String path) throws Exception {
        parent.onBack();
        // Pending transactions are run here, so the profile fragment is already gone when its
        // answer arrives.
        parent.getSupportFragmentManager().executePendingTransactions();
        request(path);
        // About a second of real time with the looper idled every 20 ms, giving the late answer
        // time to reach the closed screen; the test passes if nothing throws and the tabs are
        // showing.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            idleUntil(() -> true);
        }
        assertTrue(parent.getCurrentFragment() instanceof TabsFragmnet);
    }

    // ------------------------------------------------------------------ register

    @Test
    public void registerFromTheLoginScreenCreatesTheAccount() throws Exception {
        route("/api/appusers/register", "{\"success\":true,\"msg\":\"Registration successful, please login\"}");
        RegisterActivity register = open(start(LoginActivity.class, new Intent()), R.id.tv_register, RegisterActivity.class);
        type(register, R.id.et_full_name, "Asha Khan");
        type(register, R.id.et_email, "asha@mail.example");
        type(register, R.id.et_password, "secret1");
        Button button = register.findViewById(R.id.btn_register);
        button.performClick();
        // Straight after the click, before any answer, the button is disabled and reads
        // please_wait, which blocks double submissions.
        assertFalse(button.isEnabled());
        assertEquals(app.getString(R.string.please_wait), button.getText().toString());
        RecordedRequest sent = request("/api/appusers/register");
        // The request must go out over https.
        assertEquals("https", sent.getRequestUrl().scheme());
        // The exact JSON, field order included, with only these three fields.
        assertEquals("{\"full_name\":\"Asha Khan\",\"email\":\"asha@mail.example\",\"password\":\"secret1\"}",
                sent.getBody().readUtf8());
        // A successful registration closes the screen and shows the server's own message.
        idleUntil(register::isFinishing);
        assertEquals("Registration successful, please login", toast());
    }

    @Test
    public void registerNeedsAFullNameAndShowsTheServersRefusal() {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        type(register, R.id.et_email, "asha@mail.example");
        type(register, R.id.et_password, "secret1");
        Button button = register.findViewById(R.id.btn_register);
        button.performClick();
        // With no full name, no request is sent: the error sits on the name field's layout and the
        // button stays enabled.
        assertEquals(app.getString(R.string.enter_full_name), ((TextInputLayout) register.findViewById(R.id.fullname_error)).getError());
        assertTrue(button.isEnabled());

        type(register, R.id.et_full_name, "Asha");
        route("/api/appusers/register", "{\"success\":false,\"msg\":\"The email has already been taken.\"}");
        button.performClick();
        // A valid name clears the earlier error before the request goes out.
        assertNull(((TextInputLayout) register.findViewById(R.id.fullname_error)).getError());
        idleUntil(() -> "The email has already been taken.".equals(toast()));
        assertTrue(button.isEnabled());
        assertFalse(register.isFinishing());
        // A refusal as an error status: the message from its body.
        route("/api/appusers/register", 422, "{\"success\":false,\"msg\":\"The email must be a valid email address.\"}");
        // The message is taken from the body of the 422 answer, not from a fixed text.
        button.performClick();
        idleUntil(() -> "The email must be a valid email address.".equals(toast()));
        assertTrue(button.isEnabled());
        assertFalse(register.isFinishing());
    }

    // ------------------------------------------------------------------ login

    @Test
    public void loginFromTheHeaderStoresProfileAndTokenAndTheDrawerShowsTheUser() {
        route("/api/appusers/login", "{\"success\":true,\"msg\":\"Login successful\",\"data\":{\"id\":\"1\","
                + "\"first_name\":\"Asha\",\"email\":\"asha@mail.example\",\"phone_number\":\"0300\",\"auth_token\":\"tok-1\"}}");
        ActivityController<ParentActivity> controller = parent();
        ParentActivity parent = controller.get();
        // Before login, the header offers the login action.
        assertEquals(app.getString(R.string.login), text(parent, R.id.tv_login));
        LoginActivity login = open(parent, R.id.tv_login, LoginActivity.class);
        type(login, R.id.et_email, "asha@mail.example");
        type(login, R.id.et_password, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        // Login sends only email and password as JSON.
        assertEquals("{\"email\":\"asha@mail.example\",\"password\":\"secret1\"}", request("/api/appusers/login").getBody().readUtf8());
        idleUntil(login::isFinishing);
        UserProfile profile = UserProfile.getUserProfile(app);
        assertEquals("tok-1", profile.getAuth_token());
        assertEquals("Asha", profile.getFirst_name());

        // The header is checked only after a pause and resume cycle, once the stored profile has
        // been written.
        controller.pause().resume();
        assertEquals("Logout", text(parent, R.id.tv_login));
        ListView drawer = parent.findViewById(R.id.left_drawer);
        // Drawer row 0 shows the stored first name.
        assertEquals("Asha", text(drawer.getAdapter().getView(0, null, drawer), R.id.name));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStoresNothing() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_email, "asha@mail.example");
        Button button = login.findViewById(R.id.btn_login);
        button.performClick();
        // An empty password is refused locally with enter_email_password, before any server answer
        // is set.
        assertEquals(app.getString(R.string.enter_email_password), toast());
        assertTrue(button.isEnabled());
        type(login, R.id.et_password, "wrong");
        route("/api/appusers/login", "{\"success\":false,\"msg\":\"Invalid email or password\"}");
        button.performClick();
        idleUntil(() -> "Invalid email or password".equals(toast()));
        // A refusal stores no profile, restores the button with its "Login" text and keeps the
        // screen open.
        assertNull(UserProfile.getUserProfile(app));
        assertTrue(button.isEnabled());
        assertEquals("Login", button.getText().toString());
        assertFalse(login.isFinishing());
    }

    // ------------------------------------------------------------------ forgot password

    @Test
    public void forgotPasswordFromTheLoginScreenResetsWithTheMailedKey() {
        route("/api/appusers/forget-password", "{\"success\":true,\"msg\":\"We have e-mailed your password reset key!\"}");
        route("/api/appusers/verify-forgot-key", "{\"success\":true,\"msg\":\"Key verified\"}");
        route("/api/appusers/reset-password", "{\"success\":true,\"msg\":\"Your password has been reset!\"}");
        ForgetPasswordActivity forgot = open(start(LoginActivity.class, new Intent()), R.id.tv_forgot, ForgetPasswordActivity.class);
        type(forgot, R.id.forgot_email, "asha@mail.example");
        forgot.findViewById(R.id.btn_forgot).performClick();
        // The forgot-password request is form-encoded, so "@" is sent as %40.
        assertEquals("email=asha%40mail.example", request("/api/appusers/forget-password").getBody().readUtf8());
        View key = forgot.findViewById(R.id.et_verify_key);
        idleUntil(() -> key.getVisibility() == View.VISIBLE);
        // The same button drives every step: after the mail is sent, the key field appears and the
        // button reads "Verify".
        assertEquals("Verify", text(forgot, R.id.btn_forgot));

        type(forgot, R.id.et_verify_key, "K7P2QX");
        forgot.findViewById(R.id.btn_forgot).performClick();
        // The key is sent as confirm_email_random_id.
        assertEquals("confirm_email_random_id=K7P2QX", request("/api/appusers/verify-forgot-key").getBody().readUtf8());
        View passwords = forgot.findViewById(R.id.lay_rest_pass);
        idleUntil(() -> passwords.getVisibility() == View.VISIBLE);
        // Once the key is verified, the email and key section is hidden and the new-password
        // section is shown.
        assertEquals(View.GONE, forgot.findViewById(R.id.lay_email_key).getVisibility());

        type(forgot, R.id.et_enter_pass, "newpass1");
        type(forgot, R.id.et_verify_pass, "newpass1");
        forgot.findViewById(R.id.btn_reset_pass).performClick();
        // The reset request repeats the verified key alongside both password fields.
        assertEquals("password=newpass1&password_confirmation=newpass1&confirm_email_random_id=K7P2QX",
                request("/api/appusers/reset-password").getBody().readUtf8());
        idleUntil(forgot::isFinishing);
        assertEquals("Your password has been reset!", toast());
    }

    @Test
    public void forgotPasswordShowsRefusalsAndChecksTheNewPassword() {
        ForgetPasswordActivity forgot = start(ForgetPasswordActivity.class, new Intent());
        route("/api/appusers/forget-password", 500, "{\"msg\":\"Mail is down\"}");
        type(forgot, R.id.forgot_email, "asha@mail.example");
        forgot.findViewById(R.id.btn_forgot).performClick();
        // A 500 answer still shows the msg from its body, and the button is usable again.
        idleUntil(() -> "Mail is down".equals(toast()));
        assertTrue(forgot.findViewById(R.id.btn_forgot).isEnabled());
        route("/api/appusers/forget-password", "{\"success\":false,\"msg\":\"We can't find a user with that email address.\"}");
        type(forgot, R.id.forgot_email, "nobody@mail.example");
        forgot.findViewById(R.id.btn_forgot).performClick();
        idleUntil(() -> "We can't find a user with that email address.".equals(toast()));
        // With success false, the screen stays on the email step and does not reveal the key
        // field.
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.forgot_email).getVisibility());
        assertEquals(View.GONE, forgot.findViewById(R.id.et_verify_key).getVisibility());
        assertTrue(forgot.findViewById(R.id.btn_forgot).isEnabled());

        route("/api/appusers/forget-password", "{\"success\":true,\"msg\":\"sent\"}");
        route("/api/appusers/verify-forgot-key", 422, "{\"success\":false,\"msg\":\"Invalid key\"}");
        type(forgot, R.id.forgot_email, "asha@mail.example");
        forgot.findViewById(R.id.btn_forgot).performClick();
        idleUntil(() -> forgot.findViewById(R.id.et_verify_key).getVisibility() == View.VISIBLE);
        type(forgot, R.id.et_verify_key, "WRONG1");
        forgot.findViewById(R.id.btn_forgot).performClick();
        request("/api/appusers/verify-forgot-key");
        // No toast text is expected for a wrong key, so the test waits half a second of real time
        // and then checks that the password section stayed hidden.
        long answered = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > answered);
        assertEquals(View.GONE, forgot.findViewById(R.id.lay_rest_pass).getVisibility());

        route("/api/appusers/verify-forgot-key", "{\"success\":true,\"msg\":\"Key verified\"}");
        forgot.findViewById(R.id.btn_forgot).performClick();
        idleUntil(() -> forgot.findViewById(R.id.lay_rest_pass).getVisibility() == View.VISIBLE);
        type(forgot, R.id.et_enter_pass, "abc12");
        type(forgot, R.id.et_verify_pass, "abc12");
        forgot.findViewById(R.id.btn_reset_pass).performClick();
        // Five characters are refused locally with please_enter_six_digit_pass.
        assertEquals(app.getString(R.string.please_enter_six_digit_pass), toast());
        type(forgot, R.id.et_enter_pass, "abc123");
        type(forgot, R.id.et_verify_pass, "abc124");
        forgot.findViewById(R.id.btn_reset_pass).performClick();
        // Passwords of valid length that differ are refused with pasword_not_matching.
        assertEquals(app.getString(R.string.pasword_not_matching), toast());
    }

    // ------------------------------------------------------------------ update profile

    @Test
    public void updateProfileFromTheDrawerSendsNameAndPhoneAndStoresThem() {
        storeProfile("tok-3");
        route("/api/appusers/update-profile", "{\"success\":true,\"msg\":\"Profile updated\"}");
        ParentActivity parent = parent().get();
        View form = openProfile(parent).getView();
        // The form is filled in from the stored profile.
        assertEquals("Asha", text(form, R.id.et_full_name));
        assertEquals("asha@mail.example", text(form, R.id.et_email));
        assertEquals("0300", text(form, R.id.et_phone));
        ((EditText) form.findViewById(R.id.et_full_name)).setText("Asha Khan");
        ((EditText) form.findViewById(R.id.et_phone)).setText("0311");
        form.findViewById(R.id.btn_send_feedback).performClick();
        RecordedRequest sent = request("/api/appusers/update-profile");
        // Only name and phone are sent; the email is not part of the update.
        assertEquals("{\"full_name\":\"Asha Khan\",\"phone_number\":\"0311\"}", sent.getBody().readUtf8());
        assertEquals("Bearer tok-3", sent.getHeader("Authorization"));
        idleUntil(() -> "Profile updated".equals(toast()));
        // Success shows the server message and returns to the tabs.
        idleUntil(() -> parent.getCurrentFragment() instanceof TabsFragmnet);
        UserProfile profile = UserProfile.getUserProfile(app);
        assertEquals("Asha Khan", profile.getFirst_name());
        assertEquals("0311", profile.getPhone_number());
        // Name and phone are replaced in the stored profile while the email keeps its old value.
        assertEquals("asha@mail.example", profile.getEmail());
    }

    @Test
    public void updateProfileLeavesEmptyFieldsOutAndGivesTheButtonBackOnFailure() throws Exception {
        storeProfile("tok-3");
        route("/api/appusers/update-profile", 401, "{\"success\":false,\"msg\":\"Unauthenticated.\"}");
        ParentActivity parent = parent().get();
        UpdateProfileFragment fragment = openProfile(parent);
        View form = fragment.getView();
        ((EditText) form.findViewById(R.id.et_phone)).setText("");
        Button button = form.findViewById(R.id.btn_send_feedback);
        button.performClick();
        assertFalse(button.isEnabled());
        // An emptied phone field is left out of the body entirely rather than sent as an empty
        // string.
        assertEquals("{\"full_name\":\"Asha\"}", request("/api/appusers/update-profile").getBody().readUtf8());
        // After a 401 the button is re-enabled and relabelled "Update", the stored phone is
        // unchanged and the profile screen stays open.
        idleUntil(button::isEnabled);
        assertEquals("Update", button.getText().toString());
        assertEquals("0300", UserProfile.getUserProfile(app).getPhone_number());
        assertTrue(parent.getCurrentFragment() == fragment);
        // Earlier captures are dropped, so the wait inside backBeforeTheAnswer matches the second
        // update request.
        requests.clear();
        button.performClick();
        backBeforeTheAnswer(parent, "/api/appusers/update-profile");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedImageIsShownStoredAndUploadedAsProfileImage() throws Exception {
        storeProfile("tok-3");
        route("/api/appusers/profile-image", "{\"success\":true,\"msg\":\"Image updated\"}");
        ParentActivity parent = parent().get();
        ImageView image = openProfile(parent).getView().findViewById(R.id.profile_image);
        parent.findViewById(R.id.btn_update_image).performClick();
        Intent pick = shadowOf(parent).getNextStartedActivityForResult().intent;
        // The image button asks another app for content and waits for a result.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File file = new File(app.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4 by 4 PNG in the cache directory stands for the picked image.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(parent).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Delivering the result shows the image at its real 4-pixel width and stores its file URI
        // as imgUrl.
        assertEquals(4, image.getDrawable().getIntrinsicWidth());
        assertEquals("file://" + file.getPath(), UserProfile.getUserProfile(app).getImgUrl());
        RecordedRequest upload = request("/api/appusers/profile-image");
        assertEquals("Bearer tok-3", upload.getHeader("Authorization"));
        // clone() reads a copy, so the buffer is still whole for the byte search below.
        assertTrue(upload.getBody().clone().readUtf8().contains("name=\"profile_image\"; filename=\"me.png\""));
        // The file's exact bytes must appear inside the multipart body, after its start.
        assertTrue(upload.getBody().indexOf(ByteString.of(Files.readAllBytes(file.toPath()))) > 0);

        // The second upload receives a non-JSON answer, which reaches the screen only after it has
        // been closed.
        route("/api/appusers/profile-image", "<html>Service unavailable</html>");
        parent.findViewById(R.id.btn_update_image).performClick();
        requests.clear();
        shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        backBeforeTheAnswer(parent, "/api/appusers/profile-image");
    }
}
