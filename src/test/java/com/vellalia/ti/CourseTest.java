/*
 * Drives the course tab and the video players against the stub server. The tests cover loading,
 * caching and refreshing the list, and the dialog that sends members to one of two players and
 * other accounts to the purchase screen. They also cover how players behave on network failure, on
 * emulator builds and without an account or membership, and the video proxy's on-disk cache. The
 * static helpers open screens as a user would. uri() and media() read what the VideoView or the
 * ExoPlayer view was given, and cached() waits for the proxy's file. Each test begins from the
 * base class's fresh state, which starts the server again.
 */
package com.vellalia.ti;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.vellalia.ti.mode.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

public class CourseTest extends AppTestBase {
    /**
     * The tests read CacheUtils with this same URL as the key, so it names both the course-list
     * request and its cached answer.
     */
    static final String Z = "http://www.course.example/ap/z.php";
    /**
     * This is course 2's video, which both players are expected to receive.
     */
    static final String K2 = "http://www.course.example/Public/Uploads/ke/k2.mp4";

    /** Starts the app and taps the course tab; gives its list once the courses show. */
    static ListView courses() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.topb).performClick();
        ListView l = m.findViewById(R.id.listView1);
        // courses() depends on the stub list producing exactly four rows. Otherwise the await runs
        // into its timeout.
        await(() -> l.getCount() == 4);
        return l;
    }

    static void pull(View parent) throws Exception {
        // The refresh listener is private in SwipeRefreshLayout, so reflection reads it and
        // onRefresh() is called as a finished pull would. A renamed field would make this throw
        // NoSuchFieldException.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(parent.findViewById(R.id.refresh_layout))).onRefresh();
    }

    static String uri(Activity a) {
        return shadowOf((VideoView) a.findViewById(R.id.vv)).getVideoURIString();
    }

    static String media(Activity a) {
        StyledPlayerView v = a.findViewById(R.id.exo_play);
        // An empty string while no player is attached lets await poll this without a null check.
        return v.getPlayer() == null ? "" : v.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void courseListLoadsIsCachedAndPullingReloadsIt() throws Exception {
        ListView l = courses();
        // Row 1 is inflated through the adapter to check the title of the second course.
        View row = l.getAdapter().getView(1, null, l);
        assertEquals("桥架基础入门", ((TextView) row.findViewById(R.id.ke_title)).getText().toString());
        StubServer.stop();
        // With the server down, four rows still appear, so this list must come from the cache.
        ListView cached = courses();
        pull(cached.getRootView());
        awaitToast("网络连接失败");
        assertFalse(((SwipeRefreshLayout) cached.getRootView().findViewById(R.id.refresh_layout)).isRefreshing());
        // After the failed refresh, the cached answer for Z is expected to be empty.
        assertEquals("", CacheUtils.getString(RuntimeEnvironment.getApplication(), Z));
        StubServer.start();
        // With the server back, a second pull fills the cache with the list again.
        pull(cached.getRootView());
        await(() -> CacheUtils.getString(RuntimeEnvironment.getApplication(), Z).contains("多层桥架计算"));
    }

    @Test
    public void answersThatAreNotJsonAreHandledAsFailures() {
        // The course list gets an empty answer and the tab behind topc gets HTML, so both must be
        // treated as failures without closing the screen.
        StubServer.setAnswer("z.php", "");
        StubServer.setAnswer("at.php", "<html>502 Bad Gateway</html>");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.topb).performClick();
        awaitToast("网络连接失败");
        m.findViewById(R.id.topc).performClick();
        settle();
        assertFalse(m.isFinishing());
    }

    @Test
    public void leavingBeforeTheCourseListArrivesIsNoCrash() throws Exception {
        // The controller is kept so the activity can be destroyed while a refresh is still on its
        // way. settle() then delivers the answer to the destroyed screen, and the test passes if
        // nothing throws.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.topb).performClick();
        await(() -> CacheUtils.getString(c.get(), Z).contains("多层桥架计算"));
        pull(c.get().getWindow().getDecorView());
        c.pause().stop().destroy();
        settle();
    }

    @Test
    public void freeTrialRowPlaysTheTrialVideo() {
        ListView l = courses();
        l.getRootView().findViewById(R.id.ts2).performClick();
        ExaPlayActivity a = startedNext(ExaPlayActivity.class);
        assertEquals("http://www.course.example/Public/Uploads/qj/qjdjfkdjfkd1.mp4", media(a));
    }

    @Test
    public void tappingACourseOffersPlayersToMembersAndPurchaseToOthers() {
        ListView l = courses();
        // Each level is tried twice, with i/2 picking the level and i%2 picking the button. For
        // example, i = 3 means level "10" with the negative button, which must start
        // ExPlayActivity.
        String[] vis = {"2", "10", "21"};
        for (int i = 0; i < 6; i++) {
            storeAccount("vip", vis[i / 2]);
            l.performItemClick(null, 2, 2);
            awaitDialog("选择一个播放器播放");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(i % 2 == 0 ? BUTTON_POSITIVE : BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The intent is checked directly rather than started, so only its target and the
            // extras taken from course row 2 are tested.
            Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals((i % 2 == 0 ? VsaActivity.class : ExPlayActivity.class).getName(), it.getComponent().getClassName());
            assertEquals("弯头下料实操", it.getStringExtra("title"));
            assertEquals("http://www.course.example/Public/Uploads/pic/k2.png", it.getStringExtra("pic"));
            assertEquals(2, it.getIntExtra("ID", 0));
        }
        // Level "1" gets the payment dialog instead of the player choice, and its positive button
        // leads to CzActivity.
        storeAccount("vip", "1");
        l.performItemClick(null, 2, 2);
        awaitDialog("付费才可以继续播放视频！！");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        startedNext(CzActivity.class);
    }

    /** Taps course 2 as a member of level 2 and presses the dialog's button for a player. */
    static <T extends Activity> T player(Class<T> type, int button) {
        storeAccount("vip", "2");
        courses().performItemClick(null, 2, 2);
        awaitDialog("选择一个播放器播放");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return startedNext(type);
    }

    @Test
    public void speedPlayerShowsTitlePlaysTheCourseAndTogglesFullScreen() {
        ExPlayActivity a = player(ExPlayActivity.class, BUTTON_NEGATIVE);
        TitleView title = a.findViewById(R.id.title);
        assertEquals("弯头下料实操", ((TextView) title.getChildAt(0)).getText().toString());
        TextView line = a.findViewById(R.id.ts);
        // The line must hold focus and name the stored user "vip".
        assertTrue(line.isFocused() && line.getText().toString().contains("用户名:   vip 正在观看视频"));
        // The media item appears only after the player's network answer arrives, hence the await.
        await(() -> K2.equals(media(a)));
        View rs = a.findViewById(R.id.rs);
        // Each tap of the button flips rs between GONE and VISIBLE.
        a.findViewById(R.id.button).performClick();
        assertEquals(View.GONE, rs.getVisibility());
        a.findViewById(R.id.button).performClick();
        assertEquals(View.VISIBLE, rs.getVisibility());
    }

    @Test
    public void speedPlayerTogglesFullScreenAfterItsRequestFailed() {
        storeAccount("vip", "2");
        // The server is down before the player starts, so its request fails. The finally block
        // restarts the server even when an assertion fails.
        StubServer.stop();
        try {
            ExPlayActivity a = Robolectric.buildActivity(ExPlayActivity.class, new Intent().putExtra("ID", 2)).setup().get();
            awaitToast("网络失败");
            a.findViewById(R.id.button).performClick();
            assertEquals(View.GONE, a.findViewById(R.id.rs).getVisibility());
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void speedPlayerRefusesEmulators() {
        // The first round marks the build as an emulator through its fingerprint. After the reset,
        // the second round does so through the hardware name. Both must show the dialog and finish
        // the activity on the positive button.
        ShadowBuild.setFingerprint("generic/sdk/generic:15/x/1:user/release-keys");
        for (int i = 0; i < 2; i++) {
            ExPlayActivity a = Robolectric.buildActivity(ExPlayActivity.class).setup().get();
            awaitDialog("在模拟器上无法打开");
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(a.isFinishing());
            ShadowBuild.reset();
            ShadowBuild.setHardware("goldfish");
        }
    }

    @Test
    public void playersCloseWithoutAccountOrMembership() {
        Class<?>[] players = {ExPlayActivity.class, VsaActivity.class};
        Intent it = new Intent().putExtra("ID", 2);
        for (Class<?> c : players) {
            // Without a stored account both players finish during setup, so the toast can be read
            // at once.
            assertTrue(Robolectric.buildActivity((Class<Activity>) c, it).setup().get().isFinishing());
            assertEquals("未登录账号！", ShadowToast.getTextOfLatestToast());
        }
        storeAccount("u", "1");
        for (Class<?> c : players) {
            Activity a = Robolectric.buildActivity((Class<Activity>) c, it).setup().get();
            // For a level-"1" account, the refusal arrives after a network answer, so the toast is
            // awaited. The reset keeps the first player's toast from satisfying the second.
            awaitToast("异常操作！非会员！无法播放视频");
            assertTrue(a.isFinishing());
            ShadowToast.reset();
        }
    }

    /** The proxy's copy of the video, awaited: it shows the player asked the proxy for it. */
    static File cached(Activity a, String lj) throws Exception {
        // The proxy names its file with MyFileNameGenerator under cacheDir/video-cache. The
        // canonical form lets the caller compare paths exactly.
        File f = new File(a.getCacheDir(), "video-cache/" + new MyFileNameGenerator().generate(lj));
        await(f::isFile);
        return f.getCanonicalFile();
    }

    @Test
    public void plainPlayerPlaysTheCourseThroughTheProxy() throws Exception {
        VsaActivity a = player(VsaActivity.class, BUTTON_POSITIVE);
        await(() -> K2.equals(uri(a)));
        // The cached file must sit directly in the video-cache directory.
        assertEquals(new File(a.getCacheDir(), "video-cache").getCanonicalFile(), cached(a, K2).getParentFile());
    }

    @Test
    public void demoPlayerPlaysItsVideoAndTheProxyThenGivesTheCachedFile() throws Exception {
        String lj = "http://www.calc-host.example/updapter/sk.mp4";
        CzActivity cz = Robolectric.buildActivity(CzActivity.class).setup().get();
        cz.findViewById(R.id.rl1).performClick();
        VsActivity a = startedNext(VsActivity.class);
        // VsActivity is given the original web address, not a proxy address.
        assertEquals(lj, uri(a));
        File f = cached(a, lj);
        // Once the file is cached, the proxy hands out a file URI for it, and its bytes must equal
        // the stub server's demo file.
        assertEquals(Uri.fromFile(f).toString(), App.getProxy(a).getProxyUrl(lj));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/files/demo.mp4")), Files.readAllBytes(f.toPath()));
    }
}
