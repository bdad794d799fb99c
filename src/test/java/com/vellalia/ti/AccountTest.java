package com.vellalia.ti;

import static com.vellalia.ti.LoginTest.openLogin;
import static com.vellalia.ti.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.StubServer;

public class AccountTest extends AppTestBase {

    /** Posts a form to the stub server as another client would; gives the answer. */
    private static String post(String page, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.app-server.example/ap/" + page).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app and opens the 我的 tab. */
    private static MainActivity mine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.topd).performClick();
        return main;
    }

    /** Settings of a stored account "ann", opened from the 我的 tab once the start's check has answered. */
    private static ListView settings() {
        storeAccount("ann", "1");
        MainActivity main = mine();
        await(() -> !config().getEmail().isEmpty());
        main.findViewById(R.id.tvsz).performClick();
        return startedNext(SzActivity.class).findViewById(R.id.listView1);
    }

    private static <T extends Activity> T fromLogin(int link, Class<T> screen) {
        openLogin().findViewById(link).performClick();
        return startedNext(screen);
    }

    @Test
    public void registerMakesANewAccountAndReturns() throws Exception {
        RegActivity reg = fromLogin(R.id.reg, RegActivity.class);
        type(reg, R.id.username, "ann");
        type(reg, R.id.password, "pw1");
        type(reg, R.id.email, "ann@mail.example");
        reg.findViewById(R.id.btnreg).performClick();
        await(reg::isFinishing);
        assertTrue(StubServer.hasUser("ann"));
        assertTrue(post("tilgs.php", "username=ann&password=pw1").contains("\"vi\":\"1\""));
    }

    @Test
    public void registerRefusesEmptyFieldsAndATakenName() {
        StubServer.register("ann", "pw1", "ann@mail.example");
        RegActivity reg = fromLogin(R.id.reg, RegActivity.class);
        reg.findViewById(R.id.btnreg).performClick();
        awaitDialog("用户名或密码不能为空");
        type(reg, R.id.username, "ann");
        type(reg, R.id.password, "pw2");
        reg.findViewById(R.id.btnreg).performClick();
        awaitDialog("注册失败，请填写完整信息");
        type(reg, R.id.email, "x@mail.example");
        reg.findViewById(R.id.btnreg).performClick();
        awaitDialog("用户名已存在");
    }

    @Test
    public void forgottenPasswordIsMailedOnlyWhenNameAndEmailMatch() {
        StubServer.register("ann", "pw1", "ann@mail.example");
        EmailActivity e = fromLogin(R.id.wjmm, EmailActivity.class);
        type(e, R.id.username, "ann");
        type(e, R.id.email, "other@mail.example");
        e.findViewById(R.id.btnemail).performClick();
        awaitDialog("用户名与邮箱不匹配");
        assertNull(StubServer.lastMail());
        type(e, R.id.email, "ann@mail.example");
        e.findViewById(R.id.btnemail).performClick();
        awaitDialog("密码已发送到邮箱");
        assertNotNull(StubServer.lastMail());
    }

    @Test
    public void startCheckStoresTheServersViAndEmail() {
        storeAccount("ann", "1");
        StubServer.setVi("ann", "2");
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> "2".equals(vi().getvi()));
        assertEquals("ann@mail.example", config().getEmail());
    }

    @Test
    public void startCheckClearsAnAccountLoggedInElsewhere() throws Exception {
        storeAccount("ann", "2");
        assertTrue(post("tilgs.php", "username=ann&password=pw1&uid=other").contains("\"code\":200"));
        Robolectric.buildActivity(MainActivity.class).setup();
        awaitDialog("账号已经在另外一台设备登陆！请重新登陆");
        assertEquals("", config().getid());
        assertEquals("", config().getusername());
        assertEquals("", vi().getvi());
        ok();
        startedNext(LoginActivity.class);
    }

    @Test
    public void myTabShowsTheNameAndOpensItsRows() {
        storeAccount("ann", "1");
        MainActivity main = mine();
        TextView name = main.findViewById(R.id.tvname);
        assertEquals("ann", name.getText().toString());
        name.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        int[] rows = {R.id.tvsz, R.id.tvpj, R.id.tvcz, R.id.tvjxa};
        List<Class<? extends Activity>> screens =
                List.of(SzActivity.class, PjsActivity.class, CzActivity.class, JxaActivity.class);
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            startedNext(screens.get(i));
        }
    }

    @Test
    public void settingsWithoutAccountSendToLogin() {
        mine().findViewById(R.id.tvsz).performClick();
        SzActivity sz = startedNext(SzActivity.class);
        assertEquals("还没有登录账户，请登陆账号", dialogMessage());
        ok();
        startedNext(LoginActivity.class);
        assertTrue(sz.isFinishing());
    }

    @Test
    public void settingsRowsToastOrOpenTheirScreens() {
        ListView rows = settings();
        rows.performItemClick(null, 0, 0);
        assertEquals("用户名/账号暂不能修改", ShadowToast.getTextOfLatestToast());
        rows.performItemClick(null, 1, 1);
        assertEquals("账号已有邮箱，确定修改？", dialogMessage());
        ok();
        startedNext(YeActivity.class);
        config().setEmail("");
        rows.performItemClick(null, 1, 1);
        assertEquals("", dialogMessage());
        startedNext(YeActivity.class);
        rows.performItemClick(null, 2, 2);
        startedNext(DeleActivity.class);
        rows.performItemClick(null, 3, 3);
        startedNext(GxActivity.class);
    }

    @Test
    public void setEmailStoresItAndRefusesEmpty() throws Exception {
        ListView rows = settings();
        config().setEmail("");
        rows.performItemClick(null, 1, 1);
        YeActivity ye = startedNext(YeActivity.class);
        ye.findViewById(R.id.btnye).performClick();
        assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());
        type(ye, R.id.email, "new@mail.example");
        ye.findViewById(R.id.btnye).performClick();
        await(ye::isFinishing);
        assertEquals("new@mail.example", config().getEmail());
        assertTrue(post("bemail.php", "username=ann&email=new@mail.example").contains("\"code\":200"));
    }

    @Test
    public void deleteAccountNeedsThePasswordThenForgetsItHereAndThere() {
        ListView rows = settings();
        rows.performItemClick(null, 2, 2);
        DeleActivity dele = startedNext(DeleActivity.class);
        type(dele, R.id.password, "bad");
        dele.findViewById(R.id.btndele).performClick();
        awaitToast("密码错误");
        assertTrue(StubServer.hasUser("ann"));
        type(dele, R.id.password, "pw1");
        dele.findViewById(R.id.btndele).performClick();
        await(dele::isFinishing);
        assertFalse(StubServer.hasUser("ann"));
        assertFalse(config().getLogined());
        assertEquals("", config().getid());
        assertEquals("", config().getusername());
        assertFalse(vi().getLo());
        assertEquals("", vi().getvi());
    }
}
