/*
 * Turns an angle typed in degrees into multipliers for cutting bridge bends and slopes, and is
 * open only to logged-in users. onCreate reads the stored id and closes the screen if it is empty.
 * Otherwise it posts the username to the server, where a 400 reply marks the stored login as
 * false, and wires the button. Each press parses the angle and writes four results, each formatted
 * to at most three decimals, into the four text views.
 */
package com.vellalia.ti;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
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
import java.text.NumberFormat;

public class JxActivity extends AppCompatActivity {
    private Button button1;
    EditText edita;
    /**
     * The four result views are filled only by the button handler, so before a press they keep
     * their layout text.
     */
    TextView bridgeHeightText;
    TextView bridgeWidthText;
    TextView slopeCText;
    TextView horizontalBText;
    private ConfigUtil configUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE); //禁止截屏，最近任务缩略图不可见
        setContentView(R.layout.activity_jx);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true); // 显示返回按钮
            actionBar.setDisplayHomeAsUpEnabled(true); // 显示返回按钮
        }
        edita = this.findViewById(R.id.a);
        button1 = this.findViewById(R.id.button1);
        bridgeHeightText = this.findViewById(R.id.c);
        bridgeWidthText = this.findViewById(R.id.d);
        slopeCText = this.findViewById(R.id.x);
        horizontalBText = this.findViewById(R.id.textView5);
        configUtil = ConfigUtil.getConfigUtil(getApplicationContext());
        // An empty stored id skips both the server request and the button setup and closes the
        // screen.
        if (!configUtil.getid().equals("")&&configUtil.getid()!=null){


            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("username", configUtil.getusername());

            // The reply only updates the stored login state. The calculator stays usable whatever
            // the reply says, since no handler here changes the screen.
            client.post(getApplicationContext(), "http://www.app-server.example/ap/usv.php", params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {

                    String s = new String(bytes);
                    // A null from Response.parse is treated as a failure and passed to onFailure
                    // with a null throwable.
                    UserResponse response=Response.parse(s, UserResponse.class);
                    if (response == null) {
                        onFailure(i, headers, bytes, null);
                        return;
                    }
                    if (200==response.getCode()){

                    } else if (response.getCode() == 400) {

                        // A 400 reply clears the logged-in flag in ConfigUtil but leaves this
                        // screen open.
                        configUtil.setLogined(false);
                    }
                }

                // Failures are ignored, including unreadable replies that onSuccess forwards here.
                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {



                }
            });
            button1.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v)
                {
                    String degreeText = edita.getText().toString();
                    // An empty field shows the prompt here, and text that parseDouble rejects,
                    // such as "abc", ends up with the same prompt in the catch below.
                    if(null == degreeText || degreeText.equals(""))
                    {
                        toast("必须输入度数");
                    }
                    else
                    {

                        try {
                            double degree = Double.parseDouble(degreeText);     //度数
                            NumberFormat nf = new DecimalFormat("##.###");                   //数字格式最多保留3位小数输出
                            // 0.017453292519943295 is π/180, which turns degrees into radians, so
                            // c is 2·tan(θ/2). At 30 degrees, tan 15° ≈ 0.26795 times 20 over 10
                            // gives 0.5359, shown as 0.536. The same factor is written to both the
                            // height line and the width line.
                            String c = nf.format(Math.tan(degree / 2 * 0.017453292519943295) * 20 / 10);
                            bridgeHeightText.setText(degree + "度下料公式 = 桥架边高×:" + c + "（上下爬坡弯头）");

                            bridgeWidthText.setText(degree + "度下料公式 = 桥架宽 ×:" + c + "（水平弯头）");

                            //斜边C 公式，以垂直高度a为基准（高度默认为10）
                            String x = nf.format(10/Math.cos((90-degree) * 0.017453292519943295)/10);
                            slopeCText.setText(degree + "斜坡C公式 = 垂直高度a×:" + x);
                            //水平b 公式，以垂直高度a为基准（高度默认为10）
                            String z = nf.format(10/Math.tan(degree * 0.017453292519943295)/10);
                            // z, computed just above, also cancels its 10s to leave 1/tan θ; 30
                            // degrees gives 1.732.
                            horizontalBText.setText(degree + "水平b公式 = 垂直高度a×:" + z);              //垂直高度默认为10
                        } catch (NumberFormatException ex) {
                            toast("必须输入度数");
                        }
                    }
                }
            });}


else{
            Toast.makeText(getApplicationContext(),"未登录账号！", Toast.LENGTH_SHORT).show();

            finish();
        }
    }

    private void toast(String text)
    {
        // The toast is long and centred on the screen instead of using the default bottom
        // placement.
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }



    /**
     * 菜单按钮设置，这里应用的是ActionBar
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar's up arrow closes the calculator.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
