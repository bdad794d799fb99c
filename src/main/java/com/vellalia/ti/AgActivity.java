/*
 * Activity that takes a length a, a value g and an optional x, and on a button press computes a
 * spacing C = a·k/(g−1) and an angle of 90/g. When x is given it also computes the cut
 * 2·x·tan(angle/2) and its half. The multiplier k is 1.414 when g is at most 2 and 1.46 above
 * that, and this is the only difference between the inner branches. onCreate binds the views and
 * registers the listener that does all the work, input errors show a centred toast, and the up
 * arrow finishes the activity.
 */
package com.vellalia.ti;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class AgActivity extends AppCompatActivity {
    private Button button1;
    double cc;
    private EditText edita,editg,editx;
    private TextView cutSizeView,cutSideView,bendAngleView,bendDistanceView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_ag);
        ActionBar actionBar = getSupportActionBar(); //取得标题栏
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        edita = findViewById(R.id.edita);
        editg = findViewById(R.id.editg);
        editx = findViewById(R.id.editx);
        button1 = findViewById(R.id.button1);
        bendDistanceView = findViewById(R.id.c);
        bendAngleView = findViewById(R.id.d);
        cutSizeView= findViewById(R.id.x);
        cutSideView = findViewById(R.id.xx);
        button1.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                String a = edita.getText().toString();
                String g = editg.getText().toString();
                String x = editx.getText().toString();
                if (a != null && g != null ) {
                    if (a.equals("") || g.equals(""))
                        toast("必须输入数字");
                    else {
                        try {
                            // Both outer branches parse every field before the first setText, so a
                            // NumberFormatException leaves the previous results in place.
                            if (x != null && !x.equals("")) {
                                double aa = Double.parseDouble(a);
                                double gg = Double.parseDouble(g);
                                double xx = Double.parseDouble(x);
                                NumberFormat format = new DecimalFormat("##.##");
                                // Worked example: a=100, g=2 gives C=100·1.414/1=141.4 and an
                                // angle of 45, and with x=10 the cut is 20·tan(22.5°)≈8.28 with a
                                // half of 4.14. g=1 divides by zero and yields Infinity or NaN
                                // rather than an exception, and g=0 makes the angle Infinity.
                                if (gg <= 2) {
                                    double cc = aa * 1.414 / (gg - 1);
                                    String C = format.format(cc);
                                    bendDistanceView.setText("弯头与弯头之间C值为：" + C);
                                    // dd is shown without the DecimalFormat, so g=3 displays
                                    // "30.0" and g=7 a long unrounded fraction.
                                    double dd = 90 / gg;
                                    bendAngleView.setText("角度为：" + dd);

                                    // The constant converts degrees to radians before Math.tan.
                                    double xxx = 2 * xx * Math.tan(dd / 2 * 0.017453292519943295);
                                    String xxxx = format.format(xxx);
                                    String xxxx1 = format.format(xxx / 2);
                                    cutSizeView.setText(dd + "度下料尺寸为:" + xxxx + "cm");
                                    cutSideView.setText("下料尺寸一边为:" + xxxx1 + "cm");
                                } else {
                                    // Example for this branch: a=100, g=3 gives C=73 and an angle
                                    // of 30, and with x=10 the cut is 20·tan(15°)≈5.36 with a half
                                    // of 2.68.
                                    double cc = aa * 1.46 / (gg - 1);
                                    String C = format.format(cc);
                                    bendDistanceView.setText("弯头与弯头之间C值为：" + C);
                                    double dd = 90 / gg;
                                    bendAngleView.setText("角度为：" + dd);
                                    double xxx = 2 * xx * Math.tan(dd / 2 * 0.017453292519943295);
                                    String xxxx = format.format(xxx);
                                    String xxxx1 = format.format(xxx / 2);
                                    cutSizeView.setText(dd + "度下料尺寸为:" + xxxx + "cm");
                                    cutSideView.setText("下料尺寸一半为:" + xxxx1 + "cm");
                                }
                            }
                                else {
                                    // Without x the same C and angle are computed, and the cut
                                    // views are cleared below so stale values from an earlier
                                    // press with x are not shown.
                                    double aa = Double.parseDouble(a);
                                    double gg = Double.parseDouble(g);
                                    NumberFormat format = new DecimalFormat("##.##");
                                    if (gg <= 2) {
                                        double cc = aa * 1.414 / (gg - 1);
                                        String C = format.format(cc);
                                        bendDistanceView.setText("弯头与弯头之间C值为：" + C);
                                        double dd = 90 / gg;
                                        bendAngleView.setText("角度为：" + dd);
                                    } else {
                                        double dd = 90 / gg;
                                        double cc = aa * 1.46 / (gg - 1);
                                        String C = format.format(cc);
                                        bendDistanceView.setText("弯头与弯头之间C值为：" + C);
                                        bendAngleView.setText("角度为：" + dd);
                                    }
                                    cutSizeView.setText("");
                                    cutSideView.setText("");
                                }
                        } catch (NumberFormatException ex) {
                            // Reached when Double.parseDouble rejects text such as a lone "." or
                            // "-". The toast takes the place of any result update.
                            toast("必须输入数字");
                        }
                        }
            }
            }
        });

    }
    private void toast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate finishes the activity. Returning true consumes the
        // event, and other items fall through to the superclass.
        if (id == android.R.id.home) { //返回到上一级
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
