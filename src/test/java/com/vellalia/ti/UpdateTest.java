/*
 * Tests the version check that MainActivity runs at start and GxActivity runs when opened and from
 * its btngx button, with StubServer answering tigx.php. A newer build shows the dialog fragment
 * tagged UpdateVersionShowDialog. Its tv_update downloads the package into the cache as
 * target.apk, checks its MD5 and starts the installer. shown waits for that dialog and checks its
 * title and notes. Other tests cover no newer build, malformed answers, an unreachable server and
 * screens destroyed before their answer arrives.
 */
package com.vellalia.ti;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

public class UpdateTest extends AppTestBase {
    /**
     * Null until the update dialog has been added under its tag.
     */
    private static DialogFragment dialog(FragmentActivity a) {
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("UpdateVersionShowDialog");
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Waits for the update dialog and checks it shows the seed's newer build. */
    private static View shown(FragmentActivity a) {
        await(() -> dialog(a) != null);
        DialogFragment d = dialog(a);
        assertTrue(d.requireDialog().isShowing());
        assertEquals("发现新版本 2.0", text(d.requireView(), R.id.tv_title));
        assertEquals("1. 新增桥架计算器\n2. 修复已知问题", text(d.requireView(), R.id.tv_content));
        return d.requireView();
    }

    @Test
    public void newerVersionShowsTheDialogAtMainStartAndFromGxButton() {
        StubServer.setAnswer("tigx.php", null);
        storeAccount("u6", "1");
        // With a stored account, starting main shows the dialog; settings item 3 then opens
        // GxActivity, which shows it again on its own.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shown(main);
        main.findViewById(R.id.topd).performClick();
        main.findViewById(R.id.tvsz).performClick();
        SzActivity sz = startedNext(SzActivity.class);
        ((ListView) sz.findViewById(R.id.listView1)).performItemClick(null, 3, 3);
        GxActivity gx = startedNext(GxActivity.class);
        shown(gx);
        // The dismissed dialog must be gone before btngx is clicked, so the next dialog can only
        // come from the button.
        dialog(gx).dismiss();
        await(() -> dialog(gx) == null);
        gx.findViewById(R.id.btngx).performClick();
        shown(gx);
        // Every tigx.php request must have gone to the https service address.
        for (String r : StubServer.requests()) {
            if (r.endsWith("/tigx.php")) assertEquals("https://www.service.example/ap/tigx.php", r);
        }
    }

    @Test
    public void updateDownloadsWithProgressChecksMd5AndStartsTheInstaller() throws Exception {
        StubServer.setAnswer("tigx.php", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView button = shown(main).findViewById(R.id.tv_update);
        button.performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The installer starting marks the end of the download. By then the progress text must
        // read 100% and the cache file must match the served package byte for byte.
        await(() -> app.peekNextStartedActivity() != null);
        assertEquals("100%", button.getText().toString());
        File apk = new File(main.getCacheDir(), "target.apk");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/files/ti-2.apk")), Files.readAllBytes(apk.toPath()));
        Intent install = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package must be handed over through the app's file provider as a content URI with
        // read permission.
        assertEquals("content://com.vellalia.ti.fileprovider/apk/target.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void wrongMd5DeletesTheFileAndSaysSo() {
        // The md5 here does not match the served file, so the check must fail, the file be deleted
        // and no installer start.
        StubServer.setAnswer("tigx.php", "{\"title\":\"t\",\"content\":\"c\",\"md5\":\"0123456789abcdef0123456789abcdef\","
                + "\"url\":\"http://www.app-server.example/files/ti-2.apk\",\"versionCode\":\"2\"}");
        GxActivity gx = Robolectric.buildActivity(GxActivity.class).setup().get();
        await(() -> dialog(gx) != null);
        dialog(gx).requireView().findViewById(R.id.tv_update).performClick();
        awaitToast("MD5检测失败");
        assertFalse(new File(gx.getCacheDir(), "target.apk").exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void noNewerVersionGxToastsItAndMainShowsNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // GxActivity must report that no update is needed, while main shows no dialog.
        Robolectric.buildActivity(GxActivity.class).setup();
        awaitToast("已经是最新版本，无需更新");
        assertNull(dialog(main));
    }

    @Test
    public void badAnswersToastWhatIsWrong() {
        // Each pair is an answer body and its expected toast: a page that is not JSON, and JSON
        // whose versionCode is not a number.
        String[][] cases = {{"<html>oops</html>", "版本检测接口返回数据异常"}, {"{\"versionCode\":\"abc\"}", "版本检测接口返回版本号异常"}};
        for (String[] c : cases) {
            StubServer.setAnswer("tigx.php", c[0]);
            Robolectric.buildActivity(GxActivity.class).setup();
            awaitToast(c[1]);
        }
    }

    @Test
    public void unreachableServerToastsRequestFailed() {
        // finally restarts the server even when the wait fails, so later tests have it.
        StubServer.stop();
        try {
            Robolectric.buildActivity(GxActivity.class).setup();
            awaitToast("版本更新接口请求失败");
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void gxShowsVersionNameAndLeavingEitherScreenCancelsItsCalls() {
        StubServer.setAnswer("tigx.php", null);
        // Both screens are created and destroyed at once, before their version checks can answer.
        ActivityController<GxActivity> gx = Robolectric.buildActivity(GxActivity.class).create().destroy();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create().destroy();
        // The version name label is already set by create, so it can still be read after destroy.
        assertEquals("版本名：1.0", text(gx.get().getWindow().getDecorView(), R.id.tv_versionName));
        // a call left running would show its dialog on a destroyed screen (which throws) before this one
        shown(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Neither destroyed screen may have received the dialog.
        assertNull(dialog(gx.get()));
        assertNull(dialog(main.get()));
    }
}
