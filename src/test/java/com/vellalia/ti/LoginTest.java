/*
 * Exercises LoginActivity as a visitor reaches it: the agreement and empty-field checks, a good
 * login against StubServer, wrong passwords up to the lock message, network failures, the password
 * eye, the guard against quick repeat taps and the agreement links. openLogin and type are static
 * so other tests can reuse them. Each test saves the screen from openLogin in the login field. It
 * then uses fill to tick the agreement and type both fields, and tap to press the login button.
 */
package com.vellalia.ti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.vellalia.ti.mode.ConfigUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

public class LoginTest extends AppTestBase {
    private static final String WRONG = "用户名或者密码错误";
    private LoginActivity login;

    /** Opens login as a person without an account does: the 我的 tab's 点击登录 row. */
    static LoginActivity openLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.topd).performClick();
        TextView name = main.findViewById(R.id.tvname);
        // The row must read 点击登录 before the click, which confirms no account is stored.
        assertEquals("点击登录", name.getText().toString());
        name.performClick();
        return startedNext(LoginActivity.class);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Ticks the agreement and fills the form. */
    private void fill(String user, String password) {
        ((CheckBox) login.findViewById(R.id.checkBox3)).setChecked(true);
        type(login, R.id.username, user);
        type(login, R.id.password, password);
    }

    /** Closes the dialog, lets the fast-click interval pass and taps 登录. */
    private void tap() {
        // Dismissing first means the next dialogMessage reads this tap's answer, not the previous
        // one; the idle also runs pending main-looper work.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null) d.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        login.findViewById(R.id.lg).performClick();
    }

    @Test
    public void agreementAndEmptyFieldsGetTheirDialogs() {
        login = openLogin();
        tap();
        // The agreement is checked before the fields, and the username before the password, so
        // each correction brings up the next message.
        assertEquals("请阅读并勾选同意相关协议！", dialogMessage());
        fill("", "");
        tap();
        assertEquals("用户名不能为空", dialogMessage());
        type(login, R.id.username, "ann");
        tap();
        assertEquals("密码不能为空", dialogMessage());
    }

    @Test
    public void goodLoginStoresTheAccountAndOpensMain() {
        // register gives the account's id, which the stored account must match as text.
        int id = StubServer.register("ann", "pw1", "ann@mail.example");
        StubServer.setVi("ann", "2");
        login = openLogin();
        fill("ann", "pw1");
        tap();
        // The test waits for the screen to finish rather than asserting at once, then reads the
        // stored account.
        await(login::isFinishing);
        ConfigUtil c = config();
        assertEquals(String.valueOf(id), c.getid());
        assertEquals("ann", c.getusername());
        assertEquals("ann@mail.example", c.getEmail());
        assertEquals("2", c.getvi());
        startedNext(MainActivity.class);
        // The login request must have gone to the tilgs.php address.
        assertTrue(StubServer.requests().contains("https://www.service.example/ap/tilgs.php"));
    }

    @Test
    public void unknownUserAndWrongPasswordsUntilLocked() {
        StubServer.register("ann", "pw1", "ann@mail.example");
        login = openLogin();
        // An unknown user gets the same message as a wrong password.
        fill("bob", "pw1");
        tap();
        awaitDialog(WRONG);
        fill("ann", "bad");
        // For ann, four wrong passwords give the plain message and the fifth gives the 30-minute
        // lock message.
        for (int i = 0; i < 4; i++) {
            tap();
            awaitDialog(WRONG);
        }
        tap();
        awaitDialog("频繁输入错误密码！账号已经锁定30分钟！请30分钟以后再来！");
    }

    @Test
    public void unreachableServerOrAPageThatIsNotJsonSaysCheckNetwork() {
        StubServer.register("ann", "pw1", "ann@mail.example");
        login = openLogin();
        fill("ann", "pw1");
        // With StubServer stopped the request cannot connect; finally restarts it so the second
        // half and later tests have a server even if the wait fails.
        StubServer.stop();
        try {
            tap();
            awaitDialog("登陆失败~检查网络");
        } finally {
            StubServer.start();
        }
        // A body that is not JSON must give the same network message as no connection.
        StubServer.setAnswer("tilgs.php", "<html>502 Bad Gateway</html>");
        tap();
        awaitDialog("登陆失败~检查网络");
    }

    @Test
    public void eyeShowsAndHidesPasswordAndSpacesAreNotTyped() {
        login = openLogin();
        EditText pw = login.findViewById(R.id.password);
        View eye = login.findViewById(R.id.button);
        // Each click on the eye switches between the password mask and plain text.
        assertTrue(pw.getTransformationMethod() instanceof PasswordTransformationMethod);
        eye.performClick();
        assertTrue(pw.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        eye.performClick();
        assertTrue(pw.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Both fields must drop spaces whether the text is set or appended, so " " then "a" then "
        // " leaves just "a".
        for (int id : new int[] {R.id.username, R.id.password}) {
            EditText e = login.findViewById(id);
            e.setText(" ");
            e.append("a");
            e.append(" ");
            assertEquals("a", e.getText().toString());
        }
    }

    @Test
    public void secondTapWithinASecondIsIgnored() {
        login = openLogin();
        View lg = login.findViewById(R.id.lg);
        // The first click shows the agreement dialog. A click 900 ms later is ignored and gives no
        // dialog. After 100 ms more, a full second after the first, a click counts again.
        lg.performClick();
        assertEquals("请阅读并勾选同意相关协议！", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        lg.performClick();
        assertEquals("", dialogMessage());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        lg.performClick();
        assertEquals("请阅读并勾选同意相关协议！", dialogMessage());
    }

    @Test
    public void agreementLinksOpenPrivacyPageAndUserAgreement() {
        login = openLogin();
        link("《隐私政策》");
        WebView page = startedNext(WbActivity.class).findViewById(R.id.wb);
        // The privacy link must load its page in WbActivity; the user agreement link opens
        // YonActivity.
        assertEquals("http://www.privacy-page.example/ys/index.html", shadowOf(page).getLastLoadedUrl());
        link("《用户协议》");
        startedNext(YonActivity.class);
    }

    /**
     * Clicks the ClickableSpan one character into the named text, so the name must appear in
     * textView1 with a span over it.
     */
    private void link(String name) {
        TextView t = login.findViewById(R.id.textView1);
        Spanned s = (Spanned) t.getText();
        int at = s.toString().indexOf(name) + 1;
        s.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(t);
    }
}
