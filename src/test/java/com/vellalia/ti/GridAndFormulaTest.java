/*
 * Drives MainActivity's tool grid, its formula tab and the purchase screen under Robolectric, and
 * checks which items open for a visitor, a registered non-member and a member. Each test builds a
 * fresh MainActivity through start, which also stores it in the main field that tap reads. tap and
 * press idle the main looper, so the activity or dialog a click causes exists before the
 * assertions run. The account saved by storeAccount before start sets the membership, and the
 * gated paths end in the purchase dialog whose message BUY holds.
 */
package com.vellalia.ti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class GridAndFormulaTest extends AppTestBase {
    /**
     * Message of the dialog a non-member gets on a gated grid item; buy and the gated tests
     * compare dialogMessage against it.
     */
    private static final String BUY = "购买会员才可以继续使用哦！！如有问题联系客服";

    private MainActivity main;

    private MainActivity start() {
        return main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Passes the position as the id too, so the grid's item listener sees the same number in both
     * arguments.
     */
    private void tap(int item) {
        ((GridView) main.findViewById(R.id.gridView2)).performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Acts on the latest dialog, so it must follow the tap that opened it; button is one of the
     * DialogInterface BUTTON_ constants.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void accountScreensWithoutStoredAccountToastAndClose() {
        start();
        vi().setvi("2"); // a member level left behind, but no stored account id
        ShadowToast.reset();
        // Item 1 starts JxActivity and item 15 BgzActivity; each must be finishing at once, and
        // together they leave two toasts since the reset.
        tap(1);
        assertTrue(startedNext(JxActivity.class).isFinishing());
        assertEquals("未登录账号！", ShadowToast.getTextOfLatestToast());
        tap(15);
        assertTrue(startedNext(BgzActivity.class).isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void accountScreensMarkAccountLoggedOutWhenServerLacksIt() {
        storeAccount("gone", "2");
        start();
        await(() -> vi().getLo()); // MainActivity's check of the account has come back
        StubServer.reset(); // the server no longer has the account
        tap(1);
        startedNext(JxActivity.class);
        // Waits until the screen's own account check clears the logged-in flag; the flag is set
        // again so the same clearing can be seen for item 15.
        await(() -> !config().getLogined());
        config().setLogined(true);
        tap(15);
        startedNext(BgzActivity.class);
        await(() -> !config().getLogined());
    }

    @Test
    public void formulaTabShowsAngleFormulasToMember() {
        storeAccount("member", "2");
        // topc opens the formula tab; at a seek bar value of 30 the labels must show the 30°
        // factors: 0.536 in both cut formulas, 2 for C and 1.732 for b.
        start().findViewById(R.id.topc).performClick();
        ((SeekBar) main.findViewById(R.id.seekBar)).setProgress(30);
        assertEquals("角度30.0°", text(main, R.id.tx1));
        assertEquals("下料x公式 = 桥架边高×:0.536（上下爬坡弯头）", text(main, R.id.tx2));
        assertEquals("下料x公式 = 桥架宽 ×:0.536（水平弯头）", text(main, R.id.tx3));
        assertEquals("C公式 = 垂直高度a×:2", text(main, R.id.tx4));
        assertEquals("b公式 = 垂直高度a×:1.732", text(main, R.id.tx5));
        // The test expects no dialog message for a member, so no purchase prompt goes with the
        // formulas.
        assertEquals("", dialogMessage());
    }

    @Test
    public void formulaTabOffersPurchaseToNonMember() {
        start().findViewById(R.id.topc).performClick();
        ((SeekBar) main.findViewById(R.id.seekBar)).setProgress(30);
        // A non-member gets the formula purchase dialog instead, and the angle label stays empty.
        awaitDialog("购买会员才有可以查看公式！");
        assertEquals("", text(main, R.id.tx1));
    }

    @Test
    public void tabsABAndCShowTheServedTip() {
        start();
        int[] tabs = {R.id.topa, R.id.topb, R.id.topc};
        Class<?>[] pages = {TopaFragment.class, TopbFragment.class, TopcFragment.class};
        // Tabs and pages are paired by index, and each tab is clicked in turn; the tip is awaited
        // rather than asserted at once.
        for (int i = 0; i < 3; i++) {
            main.findViewById(tabs[i]).performClick();
            Class<?> page = pages[i];
            await(() -> "会员可使用全部计算器、公式和视频教程，开通请联系客服。".equals(tip(page)));
        }
    }

    /**
     * Reads the ts label of the first attached fragment of the given class; null when none is
     * attached yet, so the awaited comparison stays false.
     */
    private String tip(Class<?> page) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return ((TextView) f.getView().findViewById(R.id.ts)).getText().toString();
        }
        return null;
    }

    @Test
    public void bookAndLinkItemsOpenForAnyone() {
        start();
        // Item 22 opens the book screen; items 23 and 24 open WbActivity, which must carry the
        // link in its lj extra and also load it into its WebView.
        tap(22);
        assertTrue(text(startedNext(ShuActivity.class), R.id.sm).contains("图书教程"));
        String[] links = {"http://www.calc-host.example/index.php/Home/Rj/index",
                "http://www.calc-host.example/index.php/Home/Xue/index"};
        for (int i = 0; i < 2; i++) {
            tap(23 + i);
            WbActivity wb = startedNext(WbActivity.class);
            assertEquals(links[i], wb.getIntent().getStringExtra("lj"));
            assertEquals(links[i], shadowOf((WebView) wb.findViewById(R.id.wb)).getLastLoadedUrl());
        }
    }

    @Test
    public void gatedItemOffersPurchaseToNonMember() {
        start();
        // Item 5 is gated for a visitor; the negative button must close the prompt without
        // starting any activity.
        tap(5);
        assertEquals(BUY, dialogMessage());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("", dialogMessage());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // buy then checks the accepting path on item 0.
        buy();
    }

    /**
     * Taps item 0, accepts the purchase prompt and returns the CzActivity that accepting starts;
     * main must have been started without a member account.
     */
    private CzActivity buy() {
        tap(0);
        assertEquals(BUY, dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", dialogMessage());
        return startedNext(CzActivity.class);
    }

    @Test
    public void registeredNonMemberOpensOnlyTheFirstCalculator() {
        storeAccount("newbie", "1");
        start();
        tap(0);
        startedNext(AbActivity.class);
        // Items 1 to 21 must each show the prompt and, after declining, start nothing; the message
        // names the failing item.
        for (int item = 1; item < 22; item++) {
            tap(item);
            assertEquals("item " + item, BUY, dialogMessage());
            press(DialogInterface.BUTTON_NEGATIVE);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void purchaseScreenPlaysDemoAndCopiesContact() {
        start();
        CzActivity cz = buy();
        // rl1 must start VsActivity with the demo video link in its lj extra.
        cz.findViewById(R.id.rl1).performClick();
        assertEquals("http://www.calc-host.example/updapter/sk.mp4",
                startedNext(VsActivity.class).getIntent().getStringExtra("lj"));
        cz.findViewById(R.id.bj).performClick();
        // bj shows a dialog naming the contact; its positive button copies the contact to the
        // clipboard and shows the copied toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogMessage().contains("demo_wx"));
        press(DialogInterface.BUTTON_POSITIVE);
        ClipboardManager cm = cz.getSystemService(ClipboardManager.class);
        assertEquals("demo_wx", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功！请联系微信/QQ客服下单谢谢！", ShadowToast.getTextOfLatestToast());
    }
}
