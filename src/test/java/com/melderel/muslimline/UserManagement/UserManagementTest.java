/*
 * Drives the account screens (login, registration, password retrieval and change, the user panel,
 * profile editing and social sign-in) under Robolectric with native graphics. All network calls go
 * to the local server that TestServer launches once for the class. setUp saves an empty UserInfo
 * before each test, so no token or nickname carries over from a previous test. Replies arrive on
 * other threads, so the tests wait through helpers built on TestServer.await, which idles the main
 * looper until a condition holds. Accounts that a test needs are created by the register helper
 * straight through ApiService, using names from fresh so that each call differs.
 */
package com.melderel.muslimline.UserManagement;

import static com.melderel.muslimline.TestServer.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.melderel.muslimline.Entity.ServerFeedbackInfo;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.Entity.UserInfo;
import com.melderel.muslimline.R;
import com.melderel.muslimline.TestServer;
import com.melderel.muslimline.UserManagement.Facebook.FacebookLoginActivity;
import com.melderel.muslimline.UserManagement.Twitter.TwitterLoginActivity;
import com.melderel.muslimline.api.ApiService;
import com.melderel.muslimline.api.ResultCallback;
import com.melderel.muslimline.config.AppConfig;
import com.melderel.muslimline.setting.FeedbackActivity;
import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.util.ImageSaver;
import com.melderel.muslimline.util.Settings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The account jobs through their screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserManagementTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // start() returns at once if this JVM already launched the server, so other test classes
        // may have started it first.
        TestServer.start();
    }

    @Before
    public void setUp() {
        // With an empty UserInfo saved, AppUtils.hasToken is false when each test begins.
        Settings.saveUserInfo(new UserInfo());
    }

    /**
     * Polls isFinishing through await, which gives up with an AssertionError after 400 rounds with
     * a 25 ms sleep each, about ten seconds plus looper time.
     */
    static void awaitFinish(final Activity activity) throws Exception {
        await("finished", new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /**
     * Counts toasts shown so far in the test, so the count is cumulative. For example, the login
     * test waits for 2 because the empty-name toast came first.
     */
    static void awaitToasts(final int count) throws Exception {
        await("toasts", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() >= count;
            }
        });
    }

    /**
     * setText runs the field's text watchers, so rules that enable or disable buttons react as
     * they would to typing.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The nanoTime suffix makes each call return a new name, so registrations do not clash with
     * accounts created earlier.
     */
    static String fresh(String prefix) {
        return prefix + System.nanoTime();
    }

    /** Registers a user straight through ApiService (for jobs that need one). */
    static void register(String name, String password, String email) throws Exception {
        // A one-element array lets the anonymous callback hand its result back to this method.
        final ServiceResult[] reply = new ServiceResult[1];
        ApiService.register(RuntimeEnvironment.getApplication(), name, "Nick", password, email,
                new ResultCallback<ServiceResult>() {
                    @Override
                    public void onSuccess(ServiceResult result) {
                        reply[0] = result;
                    }
                }, ServerFeedbackInfo.class);
        await("registered", new Callable<Boolean>() {
            public Boolean call() {
                return reply[0] != null;
            }
        });
        // A retcode of 1 is what a successful registration returns here.
        assertEquals(1, reply[0].getRetcode());
    }

    /**
     * Does not wait. Callers either await the activity finishing or count toasts, depending on the
     * outcome they expect.
     */
    static UserLoginActivity login(String name, String password) throws Exception {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(login, R.id.username_et, name);
        type(login, R.id.password_et, password);
        login.findViewById(R.id.login_bt).performClick();
        return login;
    }

    /**
     * Consumes the next started intent from the shadow's list and returns null when none is left.
     */
    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loginChecksInputAndReturnsOkWithTheSavedUser() throws Exception {
        UserLoginActivity empty = login("", "x");
        // The empty name is rejected before any request is sent, so this toast is there without
        // waiting.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.username_empty_tips),
                ShadowToast.getTextOfLatestToast());

        // The server rejects the wrong password: a second toast appears, the screen stays open and
        // no token is saved.
        UserLoginActivity wrong = login("amina", "wrong");
        awaitToasts(2);
        assertFalse(wrong.isFinishing());
        assertFalse(AppUtils.hasToken());

        UserLoginActivity right = login("amina", "amina123");
        awaitFinish(right);
        assertEquals(Activity.RESULT_OK, shadowOf(right).getResultCode());
        assertEquals("Amina", Settings.loadUserInfo().getNickName());
        assertTrue(AppUtils.hasToken());
        assertFalse(empty.isFinishing());
    }

    @Test
    public void registerEnablesSubmitByItsRulesThenFillsTheLoginForm() throws Exception {
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        View submit = register.findViewById(R.id.register_bt);
        String name = fresh("reg");
        type(register, R.id.username_et, name);
        type(register, R.id.nickname_et, "Reg");
        type(register, R.id.password_et, "Abc123");
        // The confirmation differs from the password, and submit is still off because the
        // agreement is not yet ticked.
        type(register, R.id.password_confirm_et, "Abc124");
        type(register, R.id.email_et, name + "@mail.example");
        assertFalse(submit.isEnabled());
        // "Abc123", which mixes cases and digits, lights the strong-strength bar in this colour.
        assertEquals(Color.parseColor("#20a661"),
                ((ColorDrawable) register.findViewById(R.id.password_strength_strong_v).getBackground()).getColor());

        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN on the agreement text ticks it, and with the other fields filled
        // submit becomes enabled.
        register.findViewById(R.id.agree_tv).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The mismatch is reported only when submit is pressed.
        assertEquals(register.getString(R.string.password_not_consistent_tips), ShadowToast.getTextOfLatestToast());

        type(register, R.id.password_confirm_et, "Abc123");
        submit.performClick();
        awaitFinish(register);
        // On success the screen returns the new user name in its result, so the login screen can
        // fill its form from it.
        Intent credentials = shadowOf(register).getResultIntent();
        assertEquals(name, credentials.getStringExtra("UserName"));

        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.findViewById(R.id.register_tv).performClick();
        Intent started = nextStarted(login);
        assertEquals(UserRegisterActivity.class.getName(), started.getComponent().getClassName());
        // Handing the registration result to the login screen fills the form, so pressing login
        // works without typing.
        shadowOf(login).receiveResult(started, Activity.RESULT_OK, credentials);
        login.findViewById(R.id.login_bt).performClick();
        awaitFinish(login);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("Reg", Settings.loadUserInfo().getNickName());
    }

    @Test
    public void passwordRetrieveSendsCodeAndReturnsTheUserName() throws Exception {
        String name = fresh("lost");
        register(name, "first1", name + "@mail.example");
        PasswordRetrieveActivity retrieve = Robolectric.buildActivity(PasswordRetrieveActivity.class).setup().get();
        View send = retrieve.findViewById(R.id.send_code_tv);
        View next = retrieve.findViewById(R.id.next_bt);
        // The send-code control stays disabled until a user name is typed.
        assertFalse(send.isEnabled());
        type(retrieve, R.id.username_et, name);
        assertTrue(send.isEnabled());
        send.performClick();
        // It is disabled again as soon as a code has been requested.
        assertFalse(send.isEnabled());
        awaitToasts(1);

        // Reads the server log file whose path start() stored, where the server writes the code it
        // issued for this user.
        String log = new String(Files.readAllBytes(new File(System.getProperty("stub.server.log")).toPath()),
                StandardCharsets.UTF_8);
        Matcher code = Pattern.compile("identifying code for " + name + " is (\\d+)").matcher(log);
        assertTrue(code.find());
        assertFalse(next.isEnabled());
        // Picks a six-digit code that differs from the real one, so the server must reject it.
        type(retrieve, R.id.code_et, "000000".equals(code.group(1)) ? "111111" : "000000");
        next.performClick();
        // The rejection adds a second toast, and the screen stays open.
        awaitToasts(2);
        assertFalse(retrieve.isFinishing());

        type(retrieve, R.id.code_et, code.group(1));
        next.performClick();
        awaitFinish(retrieve);
        assertEquals(name, shadowOf(retrieve).getResultIntent().getStringExtra("UserName"));
    }

    @Test
    public void panelOpensEachRowAndAsksForLoginFirstWhereNeeded() throws Exception {
        ActivityController<UserManagementPanelActivity> controller =
                Robolectric.buildActivity(UserManagementPanelActivity.class).setup();
        UserManagementPanelActivity panel = controller.get();
        TextView name = (TextView) panel.findViewById(R.id.username_bt);
        // While logged out, the name control shows the login label and opens the login screen.
        assertEquals(panel.getString(R.string.login), name.getText().toString());
        name.performClick();
        assertEquals(UserLoginActivity.class.getName(), nextStarted(panel).getComponent().getClassName());
        // rows and screens are parallel arrays: the row at index i opens the screen at index i.
        int[] rows = {R.id.user_collection_rl, R.id.event_center_rl, R.id.system_notification_rl,
                R.id.usericon_iv, R.id.feedback_rl, R.id.facebook_login_iv, R.id.twitter_login_iv};
        Class<?>[] screens = {UserCollectionActivity.class, UserEventCenterActivity.class,
                UserNotificationActivity.class, UserModifyActivity.class, FeedbackActivity.class,
                FacebookLoginActivity.class, TwitterLoginActivity.class};
        // The first three rows need a login. Each starts the login screen for a result, with
        // request codes 10, 11 and 12.
        for (int i = 0; i < 3; i++) {
            panel.findViewById(rows[i]).performClick();
            ShadowActivity.IntentForResult login = shadowOf(panel).getNextStartedActivityForResult();
            assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
            assertEquals(10 + i, login.requestCode);
            nextStarted(panel); // the same start, also kept in the plain list
            // A cancelled login starts nothing; the OK result below then opens that row's screen.
            shadowOf(panel).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
            assertNull(nextStarted(panel));
            shadowOf(panel).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
            assertEquals(screens[i].getName(), nextStarted(panel).getComponent().getClassName());
        }

        // Saving a user with a token counts as logged in. Pausing and resuming makes the panel
        // read the user again and show the nickname.
        UserInfo user = new UserInfo();
        user.setToken("token");
        user.setNickName("Amina");
        Settings.saveUserInfo(user);
        controller.pause().resume();
        assertEquals("Amina", name.getText().toString());
        // Once logged in, every row, including the social sign-in ones, opens its screen directly.
        for (int i = 0; i < rows.length; i++) {
            panel.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(panel).getComponent().getClassName());
        }
    }

    @Test
    public void profilePicksCropsUploadsAndSavesTheAvatarThenChangesNicknameAndLogsOut() throws Exception {
        String name = fresh("pic");
        register(name, "secret1", name + "@mail.example");
        awaitFinish(login(name, "secret1"));
        UserModifyActivity profile = Robolectric.buildActivity(UserModifyActivity.class).setup().get();

        profile.findViewById(R.id.user_icon_rl).performClick();
        // Item 0 of the picture dialog opens the gallery with ACTION_PICK.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent gallery = nextStarted(profile);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Inserts an image row in the media store, and its URI is returned to the profile as the
        // picked picture.
        Uri picked = profile.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // The profile answers the pick by starting the cropper, with the file path in the
        // "filepath" extra.
        Intent clip = nextStarted(profile);
        File photoFile = new File(clip.getStringExtra("filepath"));
        assertTrue(photoFile.getName().endsWith(".jpg"));
        // Writes a blue 600 x 600 bitmap to the path that the cropper will load.
        Bitmap photo = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        ImageSaver.saveBitmap(photo, photoFile.getParent(), photoFile.getName());
        // a picked file URI gives the file's own path; a gallery's cursor is closed after use
        final File named = new File(photoFile.getParent(), "my photo.jpg");
        // The copy's name contains a space, so the file-URI branch is checked with a path that
        // needs no decoding.
        Files.copy(photoFile.toPath(), named.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(named)));
        assertEquals(named.getPath(), nextStarted(profile).getStringExtra("filepath"));
        final boolean[] closed = new boolean[1];
        Uri other = Uri.parse("content://gallery.example/images/1");
        // Registers a cursor for a content URI. Its only row yields the copied file's path, and
        // close() sets the flag that the test checks.
        shadowOf(profile.getContentResolver()).setCursor(other, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return named.getPath();
            }

            @Override
            public void close() {
                closed[0] = true;
            }
        });
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(other));
        assertEquals(named.getPath(), nextStarted(profile).getStringExtra("filepath"));
        assertTrue(closed[0]);

        ClipPictureActivity clipper = Robolectric.buildActivity(ClipPictureActivity.class, clip).setup().get();
        ShadowLooper.idleMainLooper();
        // Robolectric lays out but does not draw: two frames by hand, the second must not re-fit.
        Bitmap frame = Bitmap.createBitmap(clipper.clipView.getWidth(), clipper.clipView.getHeight(), Bitmap.Config.ARGB_8888);
        clipper.clipView.draw(new Canvas(frame));
        assertNotNull(clipper.srcImageView.getDrawable());
        float[] fitted = new float[9];
        clipper.drawMatrix.getValues(fitted);
        clipper.clipView.draw(new Canvas(frame));
        float[] redrawn = new float[9];
        clipper.drawMatrix.getValues(redrawn);
        // Zero tolerance: the second draw must leave the matrix exactly as the first draw fitted
        // it.
        assertArrayEquals(fitted, redrawn, 0f);
        // Cutting returns OK and writes head.jpg under the app's root folder.
        clipper.findViewById(R.id.title_cut_tv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(clipper).getResultCode());
        assertTrue(new File(AppConfig.rootDir, "head.jpg").length() > 0);

        // Passing the crop result back to the profile starts the upload. The saved head icon
        // changes to the value the server returns, which starts with "upload".
        shadowOf(profile).receiveResult(clip, Activity.RESULT_OK, null);
        await("uploaded", new Callable<Boolean>() {
            public Boolean call() {
                String icon = Settings.loadUserInfo().getHeadIcon();
                return icon != null && icon.startsWith("upload");
            }
        });

        profile.findViewById(R.id.user_nick_rl).performClick();
        Intent nick = nextStarted(profile);
        NicknameChangeActivity nickname = Robolectric.buildActivity(NicknameChangeActivity.class, nick).setup().get();
        // An empty nickname keeps the modify button disabled.
        type(nickname, R.id.nickname_et, "");
        assertFalse(nickname.findViewById(R.id.modify_bt).isEnabled());
        type(nickname, R.id.nickname_et, "Painter");
        nickname.findViewById(R.id.modify_bt).performClick();
        awaitFinish(nickname);
        // The OK result makes the profile refresh the nickname label.
        shadowOf(profile).receiveResult(nick, Activity.RESULT_OK, null);
        assertEquals("Painter", ((TextView) profile.findViewById(R.id.user_nick_tv)).getText().toString());

        // Logging out finishes the profile and removes the saved token.
        profile.findViewById(R.id.logout_bt).performClick();
        assertTrue(profile.isFinishing());
        assertFalse(AppUtils.hasToken());
    }

    @Test
    public void passwordChangeChecksRulesAndSendsAStaleTokenToLogin() throws Exception {
        String name = fresh("pwd");
        register(name, "secret1", name + "@mail.example");
        awaitFinish(login(name, "secret1"));
        PasswordChangeActivity change = Robolectric.buildActivity(PasswordChangeActivity.class).setup().get();
        type(change, R.id.password_old_et, "secret1");
        // "abc" is rejected as weak before any request is sent.
        type(change, R.id.password_new_first_et, "abc");
        type(change, R.id.password_new_second_et, "abc");
        change.findViewById(R.id.modify_bt).performClick();
        assertEquals(change.getString(R.string.password_weak_tips), ShadowToast.getTextOfLatestToast());
        type(change, R.id.password_new_first_et, "secret2");
        type(change, R.id.password_new_second_et, "secret2");
        change.findViewById(R.id.modify_bt).performClick();
        awaitFinish(change);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        // Logging in with the new password proves that the change reached the server.
        awaitFinish(login(name, "secret2"));

        UserInfo stale = Settings.loadUserInfo();
        // The saved token is replaced with one the server does not know, so the next change is
        // refused.
        stale.setToken("stale");
        Settings.saveUserInfo(stale);
        PasswordChangeActivity again = Robolectric.buildActivity(PasswordChangeActivity.class).setup().get();
        type(again, R.id.password_old_et, "secret2");
        type(again, R.id.password_new_first_et, "secret3");
        type(again, R.id.password_new_second_et, "secret3");
        again.findViewById(R.id.modify_bt).performClick();
        // peek leaves the intent in place, so nextStarted below can still take it and check its
        // target.
        await("login screen", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(again).peekNextStartedActivity() != null;
            }
        });
        assertEquals(UserLoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void facebookSignInLogsInOnTheServerAndLoginHandsOkOn() throws Exception {
        // No Play services here: the SDK's advertising-id lookup must not bind.
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.findViewById(R.id.facebook_login_iv).performClick();
        Intent facebookIntent = nextStarted(login);
        FacebookLoginActivity facebook = Robolectric.buildActivity(FacebookLoginActivity.class, facebookIntent)
                .setup().get();
        // The sign-in screen hands off to the SDK's own activity.
        assertEquals("com.facebook.FacebookActivity", nextStarted(facebook).getComponent().getClassName());

        String id = fresh("");
        // Sets the profile and access token as a finished SDK sign-in would. The screen then signs
        // in on the server with them, and the token is valid for one more hour.
        Profile.setCurrentProfile(new Profile(id, "Zaid", null, "Test", "Zaid Test", null));
        AccessToken.setCurrentAccessToken(new AccessToken("token" + id, "100000000000000", id,
                Collections.singleton("public_profile"), null, null, new Date(System.currentTimeMillis() + 3600000L),
                null));
        awaitFinish(facebook);
        assertEquals(Activity.RESULT_OK, shadowOf(facebook).getResultCode());
        // The saved user records where it signed in from.
        assertEquals("facebook", Settings.loadUserInfo().getComefrom());

        // The login screen passes an OK sign-in result on as its own OK result and finishes.
        shadowOf(login).receiveResult(facebookIntent, Activity.RESULT_OK, new Intent());
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        UserModifyActivity profile = Robolectric.buildActivity(UserModifyActivity.class).setup().get();
        profile.findViewById(R.id.user_icon_iv).performClick();
        // For users signed in this way, the icon cannot be changed and a toast says so.
        assertEquals(profile.getString(R.string.cannot_modify_facebook_icon_tips), ShadowToast.getTextOfLatestToast());
        profile.findViewById(R.id.logout_bt).performClick();
        // Logging out also clears the SDK's current access token.
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void moreLoginHandsTheSignInResultOnAndTwitterScreenGoesBack() throws Exception {
        MoreLoginActivity more = Robolectric.buildActivity(MoreLoginActivity.class).setup().get();
        more.findViewById(R.id.twitter_login_iv).performClick();
        Intent twitter = nextStarted(more);
        assertEquals(TwitterLoginActivity.class.getName(), twitter.getComponent().getClassName());
        TwitterLoginActivity screen = Robolectric.buildActivity(TwitterLoginActivity.class, twitter).setup().get();
        assertEquals(screen.getString(R.string.twitter_login), screen.getTitleText().getText().toString());
        // The back button finishes the sign-in screen, and the cancelled result that follows
        // leaves the chooser open.
        screen.getBackButton().performClick();
        assertTrue(screen.isFinishing());
        shadowOf(more).receiveResult(twitter, Activity.RESULT_CANCELED, null);
        assertFalse(more.isFinishing());

        more.findViewById(R.id.facebook_login_iv).performClick();
        // An OK result from either sign-in makes the chooser finish with OK.
        shadowOf(more).receiveResult(nextStarted(more), Activity.RESULT_OK, new Intent());
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
        assertTrue(more.isFinishing());
    }
}
