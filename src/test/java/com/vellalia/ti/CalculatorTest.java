/*
 * Opens each first-tab calculator as a logged-in member would, fills its fields, taps button1 and
 * compares the result texts with exact expected strings. open() taps the calculator's position in
 * MainActivity's grid and starts the activity the app asked for. calc() writes inputs and blanks
 * the outputs before the click, so every asserted text comes from that click. JxaActivity is not
 * in GRID, so tests build it directly or reach it through the other tab. The numbers follow from
 * simple trigonometry, and the comments on the tests show the arithmetic.
 */
package com.vellalia.ti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import stubserver.StubServer;

/** The calculators of the first tab, each opened from the grid by a member. */
public class CalculatorTest extends AppTestBase {

    /** The calculators in the order TopaFragment's grid lists them (positions 0–21). */
    private static final List<Class<? extends Activity>> GRID = List.of(AbActivity.class, JxActivity.class,
            AdActivity.class, BdActivity.class, QbdActivity.class, XActivity.class, DcActivity.class,
            DcaActivity.class, DcbActivity.class, DccActivity.class, DctActivity.class, DcdActivity.class,
            DceActivity.class, AgsActivity.class, AgActivity.class, BgzActivity.class, BgzzActivity.class,
            RyActivity.class, RyjActivity.class, YxjActivity.class, DcfActivity.class, DcgActivity.class);

    @Before
    public void member() {
        // This runs after the base class's @Before, so each test gets a freshly stored account
        // named "u" with member level "2".
        storeAccount("u", "2");
    }

    /** Starts the app, taps the calculator's grid item and starts the screen the app asked for. */
    private static Activity open(Class<? extends Activity> type) {
        // A new MainActivity is built on every call, so grid taps never share a main screen
        // between calculators.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // indexOf gives -1 for a type missing from GRID, so only the listed calculators can be
        // opened this way. The position is passed both as the position and as the id.
        int pos = GRID.indexOf(type);
        ((GridView) main.findViewById(R.id.gridView2)).performItemClick(null, pos, pos);
        // startedNext fails unless the app's last started intent names exactly this type.
        return startedNext(type);
    }

    /**
     * Fills the fields ("id=value ..."), blanks the result views ("id ..."), taps button1 and
     * gives the result texts joined by "|".
     */
    private static String calc(Activity a, String inputs, String outputs) {
        for (String in : inputs.split(" ")) {
            // The -1 limit keeps a trailing empty string. As a result, "editx=" splits into
            // ["editx", ""] and blanks the field, where without the limit kv[1] would throw.
            String[] kv = in.split("=", -1);
            ((EditText) a.findViewById(id(a, kv[0]))).setText(kv[1]);
        }
        // Blanking the outputs first means a text left over from an earlier click on the same
        // screen cannot pass the assertion.
        for (String out : outputs.split(" ")) ((TextView) a.findViewById(id(a, out))).setText("");
        a.findViewById(R.id.button1).performClick();
        return texts(a, outputs);
    }

    /** The texts of the views ("id ...") joined by "|". */
    private static String texts(Activity a, String ids) {
        StringJoiner texts = new StringJoiner("|");
        for (String out : ids.split(" ")) texts.add(((TextView) a.findViewById(id(a, out))).getText());
        return texts.toString();
    }

    private static int id(Activity a, String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    @Test
    public void abGivesSlopeAngleAndCut() {
        // 3 and 4 give c = 5 and atan(3/4) = 36.87°, shown as 36.9. The cut is 2·10·tan(18.43°) =
        // 6.67, shown as 6.7, and half of it is 3.3.
        assertEquals("斜坡距离c为:5cm|角度d为:36.9度|36.9度下料尺寸为:6.7cm|下料尺寸一边为:3.3cm",
                calc(open(AbActivity.class), "a=3 b=4 e=10", "c d x textView5"));
    }

    @Test
    public void jxGivesCutAndSlopeFactorsForAnAngle() {
        // For 30°, 0.536 = 2·tan 15°, 2 = 1/sin 30° and 1.732 = 1/tan 30°.
        assertEquals("30.0度下料公式 = 桥架边高×:0.536（上下爬坡弯头）|30.0度下料公式 = 桥架宽 ×:0.536（水平弯头）"
                        + "|30.0斜坡C公式 = 垂直高度a×:2|30.0水平b公式 = 垂直高度a×:1.732",
                calc(open(JxActivity.class), "a=30", "c d x textView5"));
    }

    @Test
    public void adGivesSlopeAndHorizontalDistance() {
        // 20 = 10/sin 30° and 17.32 = 10/tan 30°. 5.36 = 2·10·tan 15°, with half of it being 2.68.
        assertEquals("斜坡c值为:20cm|水平距离b值为：17.32cm|30.0度下料尺寸为:5.36cm|下料尺寸一半为:2.68cm",
                calc(open(AdActivity.class), "a=10 b=30 e=10", "c d x textView5"));
    }

    @Test
    public void bdGivesClimbAndSlope() {
        // 5.77 = 10·tan 30° and 11.55 = 10/cos 30°.
        assertEquals("爬高a值:5.77cm|斜坡C的值：11.55cm|30.0度下料尺寸为:5.36cm|下料尺寸一半为:2.68cm",
                calc(open(BdActivity.class), "a=10 b=30 e=10", "c d x textView5"));
    }

    @Test
    public void qbdGivesSlopeAndHeightFromHorizontal() {
        // These are the same numbers as the bd case, but the angle goes into field d and the
        // height appears in view b.
        assertEquals("斜坡c值为:11.55cm|高度b值为：5.77cm|30度下料尺寸为:5.36cm|下料尺寸一半为:2.68cm",
                calc(open(QbdActivity.class), "a=10 d=30 e=10", "c b x textView5"));
    }

    @Test
    public void xGivesCutSizeAndHalf() {
        assertEquals("30度下料尺寸为:5.36cm|下料尺寸一半为:2.68cm",
                calc(open(XActivity.class), "e=10 d=30", "x textView5"));
    }

    /** Each layer moves S by e·tan(d/2) = 2.68 and C by twice that; outward (+) or inward (−). */
    @Test
    public void dcScreensStepLayerByLayer() {
        // 2.68 = 10·tan 15°, so S moves by 2.68 per layer. Outward from 100 that gives 102.68 and
        // then 105.36.
        String out = "|第三层桥架S3：";
        for (Class<? extends Activity> t : List.of(DcActivity.class, DcbActivity.class)) {
            assertEquals("第二层桥架S2：102.68cm" + out + "105.36cm", calc(open(t), "s1=100 e=10 d=30", "s2 s3"));
        }
        // Inward screens subtract the same step: 100 − 2.68 = 97.32, then 94.64.
        for (Class<? extends Activity> t : List.of(DcaActivity.class, DccActivity.class)) {
            assertEquals("第二层桥架S2：97.32cm" + out + "94.64cm", calc(open(t), "s1=100 e=10 d=30", "s2 s3"));
        }
        // C moves by twice the S step, 5.36, so from 50 it goes to 55.36 and then 60.72.
        for (Class<? extends Activity> t : List.of(DctActivity.class, DceActivity.class, DcfActivity.class)) {
            assertEquals("第二层桥架S2值：102.68cm" + out + "105.36cm|第二层桥架C2值：55.36cm|第三层桥架C3值：60.72cm",
                    calc(open(t), "s1=100 c1=50 e=10 d=30", "s2 s3 s4 s5"));
        }
        // Inward, C goes 50 − 5.36 = 44.64, then 39.28.
        for (Class<? extends Activity> t : List.of(DcdActivity.class, DcgActivity.class)) {
            assertEquals("第二层桥架S2值：97.32cm" + out + "94.64cm|第二层桥架C2值：44.64cm|第三层桥架C3值：39.28cm",
                    calc(open(t), "s1=100 c1=50 e=10 d=30", "s2 s3 s4 s5"));
        }
    }

    @Test
    public void agsGives45DegreeCutAndSpacing() {
        // 28.28 = 20·√2, and 8.28 = 2·10·tan 22.5°.
        assertEquals("弯头之间距离C ： 28.28cm|下料尺寸为 ： 8.28cm|下料尺寸一边为:4.14cm",
                calc(open(AgsActivity.class), "a=10 b=20", "c d x"));
    }

    /** The spacing C must not depend on the optional x. */
    @Test
    public void agSpacingIsTheSameWithAndWithoutX() {
        Activity ag = open(AgActivity.class);
        assertEquals("弯头与弯头之间C值为：7.3|角度为：30.0|30.0度下料尺寸为:5.36cm|下料尺寸一半为:2.68cm",
                calc(ag, "edita=10 editg=3 editx=10", "c d x xx"));
        // Only editx is rewritten, blank this time, so edita and editg keep 10 and 3 from the call
        // before.
        assertEquals("弯头与弯头之间C值为：7.3|角度为：30.0", calc(ag, "editx=", "c d"));
    }

    @Test
    public void bgzGivesTheAngleOfThreeSides() {
        // A 3-4-5 triangle has a right angle opposite the longest side.
        assertEquals("算出做的角度d为： 90", calc(open(BgzActivity.class), "edita=3 editb=4 editc=5", "c"));
    }

    @Test
    public void bgzzGivesBothAnglesAndHalfSides() {
        // 36.87 = atan(3/4) and 53.13 is its complement. 1.5, 2.0 and 2.5 are half of each side.
        assertEquals("算出做的角度a为36.87|算出做的角度b为53.13|算出r长度为1.5|算出t长度为2.0|算出s长度为2.5",
                calc(open(BgzzActivity.class), "edita=3 editb=4 editc=5", "textView1 textView3 textView4 textView5 textView6"));
    }

    @Test
    public void ryGivesSlopeAnglesAndCuts() {
        // 10 = 2·10·tan(53.13°/2) = 20·0.5, which is the cut for the larger angle.
        assertEquals("斜坡c为:5cm|∠A为:36.9度|∠B为:53.1度|∠A下料尺寸为:6.7cm|∠B下料尺寸为:10cm",
                calc(open(RyActivity.class), "a=3 b=4 e=10", "c ad bd textView5 textView6"));
    }

    @Test
    public void ryjGivesHorizontalAngleAndCut() {
        // 4 = √(5² − 3²), and 36.9 comes from asin(3/5) = 36.87°.
        assertEquals("水平b:4cm|角度:36.9度|下料为6.7cm|下料一半:3.3cm",
                calc(open(RyjActivity.class), "a=3 b=5 e=10", "ad bd c textView5"));
    }

    @Test
    public void yxjSplitsACircleIntoEqualPieces() {
        // 360/8 = 45° per piece. 76.54 = 2·100·sin 22.5°, and 8.28 = 2·10·tan 22.5°.
        assertEquals("每节之间C值为：76.54cm|每节角度为：45度|45度下料尺寸为:8.28cm|下料尺寸一半为:4.14cm",
                calc(open(YxjActivity.class), "edita=100 editg=8 editx=10", "c d x xx"));
    }

    @Test
    public void jxaFromTheMyTabGivesHorizontalAngleAndCut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.topd).performClick();
        // Idling lets the tab switch finish before tvjxa is looked up in the window.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tvjxa).performClick();
        assertEquals("水平距离为:4cm|角度为:36.9度|36.9度下料尺寸为:6.7cm|下料尺寸一边为:3.3cm",
                calc(startedNext(JxaActivity.class), "a=3 b=5 e=10", "c d x textView5"));
    }

    @Test
    public void everyCalculatorToastsOnAnEmptyField() {
        for (Class<? extends Activity> t : GRID) {
            Activity a = open(t);
            // The reset clears toasts from earlier screens, so only this click's toast can match.
            // Each failing assertion is labelled with the class name.
            ShadowToast.reset();
            a.findViewById(R.id.button1).performClick();
            assertEquals(t.getSimpleName(), t == JxActivity.class ? "必须输入度数" : "必须输入数字",
                    ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void everyCalculatorToastsOnALoneDecimalPoint() {
        List<Activity> screens = new ArrayList<>();
        for (Class<? extends Activity> t : GRID) screens.add(open(t));
        // JxaActivity is added by building it directly, because open() cannot reach it.
        screens.add(Robolectric.buildActivity(JxaActivity.class).setup().get());
        for (Activity a : screens) {
            // Every EditText in the window gets a lone ".", which is not a number the screen
            // should accept.
            fillAll(a.getWindow().getDecorView(), ".");
            ShadowToast.reset();
            a.findViewById(R.id.button1).performClick();
            assertEquals(a.getClass().getSimpleName(), a instanceof JxActivity ? "必须输入度数" : "必须输入数字",
                    ShadowToast.getTextOfLatestToast());
        }
    }

    private static void fillAll(View v, String text) {
        if (v instanceof EditText) ((EditText) v).setText(text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) fillAll(((ViewGroup) v).getChildAt(i), text);
        }
    }

    /** Calculating again without the optional third value clears the cut sizes of the calculation before. */
    @Test
    public void clearingTheThirdValueClearsTheEarlierCut() {
        // Each row gives the screen, its full inputs, the optional field to blank, and the cut
        // views that must empty out.
        Object[][] cases = {
                {AbActivity.class, "a=3 b=4 e=10", "e", "x textView5"},
                {AdActivity.class, "a=10 b=30 e=10", "e", "x textView5"},
                {BdActivity.class, "a=10 b=30 e=10", "e", "x textView5"},
                {QbdActivity.class, "a=10 d=30 e=10", "e", "x textView5"},
                {AgActivity.class, "edita=10 editg=3 editx=10", "editx", "x xx"},
                {YxjActivity.class, "edita=100 editg=8 editx=10", "editx", "x xx"},
                {RyActivity.class, "a=3 b=4 e=10", "e", "textView5 textView6"},
                {RyjActivity.class, "a=3 b=5 e=10", "e", "c textView5"},
                {JxaActivity.class, "a=3 b=5 e=10", "e", "x textView5"}};
        for (Object[] c : cases) {
            Class<? extends Activity> t = (Class<? extends Activity>) c[0];
            Activity a = t == JxaActivity.class ? Robolectric.buildActivity(t).setup().get() : open(t);
            String cut = (String) c[3];
            // The first calculation must fill at least one cut view, or the later "|" check would
            // prove nothing.
            assertNotEquals("|", calc(a, (String) c[1], cut));
            ((EditText) a.findViewById(id(a, (String) c[2]))).setText("");
            a.findViewById(R.id.button1).performClick();
            // "|" means both cut views are empty after recalculating without the third value.
            assertEquals(t.getSimpleName(), "|", texts(a, cut));
        }
        // Without the third value Ryj still shows the horizontal leg in its own field.
        Activity ryj = open(RyjActivity.class);
        // With e empty, ryj fills ad and bd, and its texts differ from the run that has e.
        assertEquals("水平b:4|角度为:36.9", calc(ryj, "a=3 b=5 e=", "ad bd"));
    }

    @Test
    public void jxKeepsWorkingWhenTheAccountCheckAnswersAPageThatIsNotJson() {
        // The account check gets an HTML page instead of JSON. settle() lets that answer arrive
        // and be handled before the screen is checked.
        StubServer.setAnswer("usv.php", "<html>502 Bad Gateway</html>");
        Activity jx = open(JxActivity.class);
        settle();
        assertFalse(jx.isFinishing());
        assertEquals("30.0斜坡C公式 = 垂直高度a×:2", calc(jx, "a=30", "x"));
    }

    @Test
    public void bgzToastsWhenTwoSidesAreNotLongerThanTheThird() {
        // 1 + 2 is not more than 5, so the result view stays blank and only the toast reports the
        // error.
        assertEquals("", calc(open(BgzActivity.class), "edita=1 editb=2 editc=5", "c"));
        assertEquals("输入错误，ab两边之和必须大于c值", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void yxjToastsForFewerThanThreePieces() {
        // Two pieces are too few, so both c and d stay blank.
        assertEquals("|", calc(open(YxjActivity.class), "edita=100 editg=2", "c d"));
        assertEquals("输入错误，节数g必须大于2", ShadowToast.getTextOfLatestToast());
    }
}
