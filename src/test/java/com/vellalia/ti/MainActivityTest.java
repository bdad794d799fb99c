/*
 * Checks three things in MainActivity under Robolectric: the four bottom tabs switching the
 * ViewPager and marking their icon and text colour, back pressed twice to exit, and a start with
 * no stored account wiping the stored login values.
 */
package com.vellalia.ti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vellalia.ti.mode.ConfigUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    @Test
    public void tappingATabShowsItsPageAndMarksOnlyThatTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.id_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        int[] tabs = {R.id.topa, R.id.topb, R.id.topc, R.id.topd};
        int[] icons = {R.id.imga, R.id.imgb, R.id.imgc, R.id.imgd};
        int[] texts = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4};
        // For each tab index, the drawable expected when that tab is current (marked) or not
        // (unmarked).
        int[] marked = {R.drawable.a, R.drawable.sp, R.drawable.b, R.drawable.m};
        int[] unmarked = {R.drawable.aa, R.drawable.spa, R.drawable.ba, R.drawable.ma};
        int primary = main.getResources().getColor(R.color.colorPrimary);
        // Starts at tab 1 because the pager opens on 0; after each click all four tabs are
        // checked, so only the clicked one has its marked icon and the primary text colour.
        for (int tab = 1; tab < 4; tab++) {
            main.findViewById(tabs[tab]).performClick();
            assertEquals(tab, pager.getCurrentItem());
            for (int i = 0; i < 4; i++) {
                ImageButton icon = main.findViewById(icons[i]);
                int color = ((TextView) main.findViewById(texts[i])).getCurrentTextColor();
                assertEquals(i == tab ? marked[i] : unmarked[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
                assertEquals(i == tab, color == primary);
            }
        }
    }

    @Test
    public void backOnceToastsAndTwiceWithinTwoSecondsFinishes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only toasts; the second, sent at once and so well inside two seconds,
        // finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void startWithoutAccountToastsAndClearsStoredValues() {
        // Leaves a username, a logged-in flag and a member level but no account id; start must
        // toast and reset all three to empty or false.
        ConfigUtil config = config();
        config.setusername("someone");
        config.setLogined(true);
        vi().setvi("2");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("未登录账号！", ShadowToast.getTextOfLatestToast());
        assertEquals("", config.getusername());
        assertFalse(config.getLogined());
        assertEquals("", vi().getvi());
    }
}
