package com.melderel.muslimline.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.melderel.muslimline.Entity.CityTimeZone;
import com.melderel.muslimline.Entity.Comment;
import com.melderel.muslimline.Entity.Feedback;
import com.melderel.muslimline.Entity.LoginInfo;
import com.melderel.muslimline.Entity.Logo;
import com.melderel.muslimline.Entity.ManuallyCity;
import com.melderel.muslimline.Entity.NearBy;
import com.melderel.muslimline.Entity.NewChannelEntity;
import com.melderel.muslimline.Entity.NewDetailEntity;
import com.melderel.muslimline.Entity.NewsEntity;
import com.melderel.muslimline.Entity.ServerFeedbackInfo;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.Entity.Update;
import com.melderel.muslimline.Entity.UploadImageInfo;
import com.melderel.muslimline.Entity.UserInfo;
import com.melderel.muslimline.R;
import com.melderel.muslimline.TestServer;
import com.melderel.muslimline.util.Settings;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Every ApiService call against the server stand-in, and the failure rules of the api listeners. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    private Application context;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.saveUserInfo(new UserInfo());
        Settings.setCurrentUrl("");
    }

    /** Records the outcome through the onSuccess/onFailure pair that the listeners reach by default. */
    static final class Reply<T> implements ResultCallback<T> {
        T result;
        String failure;
        boolean done;

        @Override
        public void onSuccess(T result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onFailure(String message) {
            failure = message;
            done = true;
        }

        T await() throws InterruptedException {
            for (int i = 0; i < 600 && !done; i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
            assertTrue("no reply", done);
            assertNull(failure);
            return result;
        }

        String awaitFailure() throws InterruptedException {
            for (int i = 0; i < 600 && !done; i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
            assertNotNull(failure);
            return failure;
        }
    }

    private static Reply<ServiceResult> reply() {
        return new Reply<ServiceResult>();
    }

    private static int retcode(Reply<ServiceResult> reply) throws InterruptedException {
        return reply.await().getRetcode();
    }

    @Test
    public void newsCallsReadChannelsPagesDetailsAndComments() throws Exception {
        Reply<ServiceResult> channels = reply();
        ApiService.queryNewsCategories(context, channels, NewChannelEntity.class);
        assertEquals("Community", ((NewChannelEntity) channels.await()).getData().get(0).getTitle());

        Reply<ServiceResult> newest = reply();
        ApiService.queryNews(context, 1, -1, "-1", newest, NewsEntity.class);
        assertEquals(104, ((NewsEntity) newest.await()).getData().get(0).getNewsid());
        Reply<ServiceResult> older = reply();
        ApiService.queryNews(context, 1, 103, "", older, NewsEntity.class);
        assertEquals(102, ((NewsEntity) older.await()).getData().get(0).getNewsid());

        Reply<ServiceResult> detail = reply();
        ApiService.queryNewsDetail(context, 101, detail, NewDetailEntity.class);
        NewDetailEntity entity = (NewDetailEntity) detail.await();
        assertEquals(101, entity.getData().getNewsid());
        assertTrue(entity.getData().getRelated().size() > 0);

        Reply<ServiceResult> comments = reply();
        ApiService.queryComments(context, 101, 1, comments, Comment.class);
        assertEquals(2, ((Comment) comments.await()).getData().size());
    }

    @Test
    public void accountCallsCarryTheSavedToken() throws Exception {
        String name = "api" + System.nanoTime();
        assertEquals(1, retcode(register(name)));
        Reply<ServiceResult> login = reply();
        ApiService.login(context, name, "secret1", login, LoginInfo.class);
        UserInfo user = ((LoginInfo) login.await()).getUserInfo();
        assertNotNull(user.getToken());
        Settings.saveUserInfo(user);

        Reply<ServiceResult> comment = reply();
        ApiService.postComment(context, 102, "Peace be upon you", comment, ServerFeedbackInfo.class);
        assertEquals(1, retcode(comment));
        Reply<ServiceResult> comments = reply();
        ApiService.queryComments(context, 102, 1, comments, Comment.class);
        int commentId = ((Comment) comments.await()).getData().get(0).getCommentid();
        Reply<ServiceResult> like = reply();
        ApiService.likeComment(context, commentId, like, ServerFeedbackInfo.class);
        assertEquals(1, retcode(like));

        Reply<ServiceResult> collect = reply();
        ApiService.collectNews(context, 102, 0, collect, ServerFeedbackInfo.class);
        assertEquals(1, retcode(collect));
        Reply<ServiceResult> collected = reply();
        ApiService.queryCollectedNews(context, 1, 10, "", null, collected, NewsEntity.class);
        assertEquals(102, ((NewsEntity) collected.await()).getData().get(0).getNewsid());

        Reply<ServiceResult> nickname = reply();
        ApiService.modifyNickname(context, "Bilal", nickname, ServerFeedbackInfo.class);
        assertEquals(1, retcode(nickname));
        Reply<ServiceResult> icon = reply();
        ApiService.modifyHeadIcon(context, "no-such-upload", icon, ServerFeedbackInfo.class);
        assertEquals(3, retcode(icon));
        Reply<ServiceResult> password = reply();
        ApiService.changePassword(context, "secret1", "secret2", password, ServerFeedbackInfo.class);
        assertEquals(1, retcode(password));
        Reply<ServiceResult> again = reply();
        ApiService.login(context, name, "secret2", again, LoginInfo.class);
        assertEquals("Bilal", ((LoginInfo) again.await()).getUserInfo().getNickName());
    }

    @Test
    public void passwordRetrieveAndFacebookLogin() throws Exception {
        String name = "ret" + System.nanoTime();
        retcode(register(name));
        Reply<ServiceResult> retrieve = reply();
        ApiService.retrievePassword(context, name, name + "@mail.example", retrieve, ServerFeedbackInfo.class);
        assertEquals(1, retcode(retrieve));
        String log = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.server.log"))),
                StandardCharsets.UTF_8);
        Matcher code = Pattern.compile("identifying code for " + name + " is (\\d+)").matcher(log);
        assertTrue(code.find());
        Reply<ServiceResult> verify = reply();
        ApiService.verifyIdentifyingCode(context, name, code.group(1), verify, ServerFeedbackInfo.class);
        assertEquals(1, retcode(verify));

        Reply<ServiceResult> facebook = reply();
        ApiService.thirdPartyLogin(context, "42", "Omar K", "Omar", "http://files.example/omar.png", facebook,
                LoginInfo.class);
        assertEquals("facebook", ((LoginInfo) facebook.await()).getUserInfo().getComefrom());
    }

    @Test
    public void actionCallsGoThroughTheConfiguredServer() throws Exception {
        Reply<ServiceResult> install = reply();
        ApiService.sendInstallStat(context, install, Logo.class);
        assertEquals("2", ((Logo) install.await()).getResid());
        assertTrue(Settings.getCurrentUrl().startsWith("http://www.app.example/"));

        Reply<ServiceResult> update = reply();
        ApiService.checkUpdate(context, null, update, Update.class);
        assertEquals("1.1", ((Update) update.await()).getVersionname());
        Reply<ServiceResult> feedback = reply();
        ApiService.sendFeedback(context, "Thanks for the app", feedback, ServiceResult.class);
        assertEquals(0, retcode(feedback));
        Reply<ServiceResult> share = reply();
        ApiService.queryChannel(context, share, Feedback.class);
        assertTrue(((Feedback) share.await()).getUrl().endsWith("channel=GLX_IRAN_OL"));
    }

    @Test
    public void placeCallsFindTimeZonesCitiesAndMosques() throws Exception {
        Reply<CityTimeZone> zone = new Reply<CityTimeZone>();
        ApiService.queryTimeZone(context, 35.69, 51.39, zone, CityTimeZone.class);
        assertEquals("Asia/Tehran", zone.await().getTimezoneId());

        Reply<ManuallyCity> city = new Reply<ManuallyCity>();
        ApiService.queryManualCity(context, "teh", city, ManuallyCity.class);
        ManuallyCity.Place place = city.await().getPlaces().getPlace().get(0);
        assertEquals("Tehran", place.getName());
        assertEquals("IR", place.getCountryattrs().getCode());

        Reply<NearBy> google = new Reply<NearBy>();
        ApiService.queryNearBy(context, 51.507, -0.128, "mosque", google, NearBy.class);
        assertEquals(2, google.await().getResults().size());
        Reply<NearBy> action = new Reply<NearBy>();
        ApiService.searchNearBy(context, 35.69, 51.39, "mosque", action, NearBy.class);
        NearBy nearBy = action.await();
        assertEquals("OK", nearBy.getStatus());
        assertEquals(2, nearBy.getResults().size());
    }

    @Test
    public void failuresReachOnFailureWithTheirMessage() throws Exception {
        String proxyPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            Reply<ServiceResult> unreachable = reply();
            ApiService.queryNewsCategories(context, unreachable, NewChannelEntity.class);
            assertEquals(context.getString(R.string.networkerror), unreachable.awaitFailure());
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
        }

        Reply<ServiceResult> unreadable = reply();
        ApiService.queryComments(context, 101, 1, unreadable, UploadImageInfo.class);
        assertEquals(context.getString(R.string.dataerror), unreadable.awaitFailure());

        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Reply<ServiceResult> offline = reply();
        ApiService.postComment(context, 101, "text", offline, ServerFeedbackInfo.class);
        assertEquals(context.getString(R.string.networkerror), offline.failure);
    }

    @Test
    public void configPrefersTheChannelEntryOverTheDefault() {
        String both = "{\"urls\":[{\"name\":\"defualt\",\"url\":\"http://a.example/\"},"
                + "{\"name\":\"GLX_IRAN_OL\",\"url\":\"http://b.example/\"}]}";
        new ConfigUrlListener(null, new HashMap<String, Object>(), NearBy.class, context).parseConfigUrls(both);
        assertEquals("http://b.example/", Settings.getCurrentUrl());

        Settings.setCurrentUrl("");
        String other = "{\"urls\":[{\"name\":\"OTHER\",\"url\":\"http://c.example/\"},"
                + "{\"name\":\"defualt\",\"url\":\"http://a.example/\"}]}";
        new ConfigUrlListener(null, new HashMap<String, Object>(), NearBy.class, context).parseConfigUrls(other);
        assertEquals("http://a.example/", Settings.getCurrentUrl());
    }

    private Reply<ServiceResult> register(String name) {
        Reply<ServiceResult> reply = reply();
        ApiService.register(context, name, "Nick", "secret1", name + "@mail.example", reply, ServerFeedbackInfo.class);
        return reply;
    }
}
