package com.vellalia.ti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.vellalia.ti.mode.ConfigUtil;
import com.vellalia.ti.mode.Utils;
import com.vellalia.ti.mode.ViUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared set-up: the in-process stub server, fresh app singletons, and waiting for answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void freshState() throws Exception {
        StubServer.start();
        StubServer.reset();
        // The server holds this build's own version unless a test asks for a newer one.
        StubServer.setAnswer("tigx.php", "{\"versionCode\":\"1\"}");
        // The app's singletons keep the first test's context; each test gets its own.
        for (Class<?> c : new Class<?>[] {ConfigUtil.class, ViUtil.class, Utils.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, f.getType() == long.class ? Long.valueOf(-1000L) : null); // Utils: no click yet
                }
            }
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    protected static void await(BooleanSupplier condition) {
        long end = System.nanoTime() + 20_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.nanoTime() > end) fail("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while, so that answers on their way arrive and are handled. */
    protected static void settle() {
        long end = System.nanoTime() + 1_500_000_000L;
        await(() -> System.nanoTime() > end);
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The message of the newest dialog shown, or "" while none shows one. */
    protected static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return "";
        TextView m = d.findViewById(android.R.id.message);
        return m == null ? "" : m.getText().toString();
    }

    protected static void awaitDialog(String message) {
        await(() -> message.equals(dialogMessage()));
    }

    /** The activity the app asked to start last, started as Android would. */
    protected static <T extends Activity> T startedNext(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static ConfigUtil config() {
        return ConfigUtil.getConfigUtil(RuntimeEnvironment.getApplication());
    }

    protected static ViUtil vi() {
        return ViUtil.getConfigUtil(RuntimeEnvironment.getApplication());
    }

    /** Stores an account as LoginActivity does after a good login, with the member level the server gave. */
    protected static void storeAccount(String user, String vi) {
        int id = StubServer.register(user, "pw1", user + "@mail.example");
        StubServer.setVi(user, vi);
        config().setLogined(true);
        config().setid(String.valueOf(id));
        config().setusername(user);
        vi().setvi(vi);
    }
}
