/*
 * Checks the PjsActivity screen of user comments opened from the 我的 tab: loading the list from
 * StubServer, showing the last list when the server is down, letting a member post once, and
 * refusing non-members. reviews, row and post are static helpers, and CourseTest.pull triggers the
 * refresh.
 */
package com.vellalia.ti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import androidx.appcompat.app.AlertDialog;

import stubserver.StubServer;

public class ReviewTest extends AppTestBase {

    /** Starts the app, taps the 我的 tab and its reviews row; gives the list once it shows n rows. */
    static ListView reviews(int n) {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.topd).performClick();
        m.findViewById(R.id.tvpj).performClick();
        ListView l = startedNext(PjsActivity.class).findViewById(R.id.listView1);
        await(() -> l.getCount() == n);
        return l;
    }

    static String row(ListView l, int i) {
        // Builds row i's view straight from the adapter and joins user and text with a space, e.g.
        // "小王 视频讲得清楚。".
        View v = l.getAdapter().getView(i, null, l);
        return ((TextView) v.findViewById(R.id.pj_user)).getText() + " " + ((TextView) v.findViewById(R.id.pj_text)).getText();
    }

    static void post(ListView l, String text) {
        ((EditText) l.getRootView().findViewById(R.id.pj)).setText(text);
        l.getRootView().findViewById(R.id.button1).performClick();
    }

    @Test
    public void reviewsLoadAndTheCachedListShowsWithoutTheServer() throws Exception {
        ListView l = reviews(3);
        assertEquals("老电工 计算很准，省了不少料。", row(l, 1));
        assertEquals("小王 视频讲得清楚。", row(l, 2));
        StubServer.stop();
        // With the server stopped, a fresh screen still reaches three rows; pulling to refresh
        // must then toast the network failure.
        ListView cached = reviews(3);
        CourseTest.pull(cached.getRootView());
        awaitToast("网络连接失败");
    }

    @Test
    public void memberReviewsOnceAndPullingShowsTheReview() throws Exception {
        storeAccount("tom", "2");
        ListView l = reviews(3);
        // An empty comment only toasts; a real one shows a dialog whose positive button must
        // finish the screen.
        post(l, "");
        awaitToast("不能为空");
        post(l, "好用");
        awaitDialog("评价成功，跳转到上一页！");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((Activity) l.getContext()).isFinishing());
        // A fresh screen first shows three rows; only pulling brings a fourth with tom's comment
        // at position 1, and a second post is refused.
        ListView again = reviews(3);
        CourseTest.pull(again.getRootView());
        await(() -> again.getCount() == 4);
        assertEquals("tom 好用", row(again, 1));
        post(again, "再来");
        awaitDialog("您已经评价过！");
    }

    @Test
    public void nonMemberCannotReview() {
        storeAccount("bob", "1");
        post(reviews(3), "好用");
        awaitToast("未开通会员，不能评论！");
    }
}
