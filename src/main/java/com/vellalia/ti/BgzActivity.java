/*
 * Computes an angle from three side lengths after checking the stored login. onCreate reads the
 * saved id from ConfigUtil and closes the screen when the id is empty. Otherwise it posts the
 * stored username to a remote check and wires the calculate button. The reply is parsed into a
 * UserResponse, and a code of 400 clears the stored logged-in flag, without stopping calculations
 * on this screen. The button applies the law of cosines to find the angle between the first two
 * sides, and shows its supplement when that angle is above 100 degrees.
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

import com.vellalia.ti.mode.ConfigUtil;
import com.vellalia.ti.mode.Response;
import com.vellalia.ti.mode.UserResponse;
import com.vorlonsoft.android.http.AsyncHttpClient;
import com.vorlonsoft.android.http.AsyncHttpResponseHandler;
import com.vorlonsoft.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;

public class BgzActivity extends AppCompatActivity {
    private EditText edita;
    private EditText editb;
    private EditText editc;
    private Button button1;   //声明按钮
    private TextView angleResultView;
    double cc;
    private ConfigUtil configUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bgz);
        //设置返回键
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);//设置返回键可用
        }
        // Obtained with the application context; it supplies the id and username read below and
        // receives the logged-in flag written in the response handler.
        configUtil = ConfigUtil.getConfigUtil(getApplicationContext());
        edita = findViewById(R.id.edita);
        editb = findViewById(R.id.editb);
        editc = findViewById(R.id.editc);
        button1 = findViewById(R.id.button1);
        angleResultView = findViewById(R.id.c);
        // An empty stored id ends the activity right away, so the button listener below is never
        // attached in that case.
        if (configUtil.getid().equals("") || configUtil.getid() == null) {
            Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The request is asynchronous, and the button is wired straight after posting, so
            // calculations can run before any reply arrives.
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams p = new RequestParams();
            p.put("username", configUtil.getusername());
            client.post(getApplicationContext(), "http://www.calc-host.example/ap/usv.php", p, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    String s = new String(bytes);
                    // A body that Response.parse turns into null is routed to onFailure with a
                    // null Throwable.
                    UserResponse userResponse = Response.parse(s, UserResponse.class);
                    if (userResponse == null) {
                        onFailure(i, headers, bytes, null);
                        return;
                    }
                    if (200 == userResponse.getCode()) {
                    } else {
                        // Only code 400 changes state; code 200 and any other code leave the
                        // logged-in flag as it was.
                        if (userResponse.getCode() == 400) {
                            configUtil.setLogined(false);
                        }
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                }
            });
            //计算函数
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String s1 = edita.getText().toString();
                    String s2 = editb.getText().toString();
                    String s3 = editc.getText().toString();
                    if ((s1 != null) && (s2 != null) && (s3 != null) && (!s1.equals("")) && (!s2.equals("")) && (!s3.equals(""))) {
                        //初始化变量
                        try {
                            double a = Double.parseDouble(s1);
                            double b = Double.parseDouble(s2);
                            double c = Double.parseDouble(s3);
                            // Triangle inequality: each pair must sum to more than the third side,
                            // so 1, 2, 3 is rejected because 1 + 2 equals 3. A zero or negative
                            // side always fails at least one of these tests.
                            if ((a + b) <= c || (a + c) <= b || (b + c) <= a) {
                                toast("输入错误，ab两边之和必须大于c值");
                            } else {
                                DecimalFormat df = new DecimalFormat("##.##");
                                //开始计算
                                double s = a * a + b * b - c * c;
                                double ss = a * 2 * b;
                                double s11 = s / ss;
                                double s12 = Math.acos(s11);
                                //180/pai
                                double ee = s12 * 180 / Math.PI;
                                // Angles above 100 degrees are reported as their supplement. For
                                // example, sides 1, 1, 1.9 give about 143.6 degrees, which is
                                // shown as about 36.4. Angles from 90 to 100 are shown unchanged.
                                if (ee > 100) {
                                    double ff = 180 - ee;
                                    String ff1 = df.format(ff);
                                    angleResultView.setText("算出做的角度d为： " + ff1);
                                } else {
                                    String ee1 = df.format(ee);
                                    angleResultView.setText("算出做的角度d为： " + ee1);
                                }
                            }
                        } catch (NumberFormatException ex) {
                            toast("必须输入数字");
                        }
                    } else {
                        toast("必须输入数字");
                    }
                }
            });
        }
    }

    /**
     * Used for both the rejected-triangle and the bad-input messages, centred on screen for the
     * long duration.
     */
    private void toast(String xs) {
        Toast toast = Toast.makeText(BgzActivity.this, xs, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen; other items go to the default
        // handler.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
