/*
 * Computes the second-layer and third-layer lengths of a stacked tray bend from a first length, a
 * step length and an angle in degrees. Each press reads the three fields. If all are non-empty
 * numbers, it adds step times the tangent of half the angle once for the second layer and again
 * for the third, and writes each with up to two decimals. Empty or non-numeric input shows a
 * centred long toast.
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

public class DcActivity extends AppCompatActivity {
    private EditText s1;
    private EditText e;
    private EditText d;
    private TextView s2;
    private TextView s3;
    private Button btn;   //声明按钮
    double cc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dc);
        //设置返回键
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);//设置返回键可用
        }
        s1 = findViewById(R.id.s1);
        e = findViewById(R.id.e);
        d = findViewById(R.id.d);
        s2 = findViewById(R.id.s2);
        s3 = findViewById(R.id.s3);
        btn = findViewById(R.id.button1);
        //计算函数
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s1a = s1.getText().toString();   //控件数据投映为EditText获取的用户输入，若需转为数字不可拘泥于此，可转化为String后再转数字=Double.
                String ee = e.getText().toString();
                String dd = d.getText().toString();
                //计算，结果保存到s2,s3
                DecimalFormat df = new DecimalFormat("##.##");
                // All three fields must be non-empty; an empty one goes straight to the toast
                // without any parsing.
                if ((s1a != null) && (ee != null) && (dd != null) && (!s1a.equals("")) && (!ee.equals("")) && (!dd.equals(""))) {
                    //初始化数据
                    try {
                        double s11 = Double.parseDouble(s1a);
                        double e1 = Double.parseDouble(ee);
                        double d1 = Double.parseDouble(dd);
                        //常量定义
                        final double c2 = d1 / 2 * (Math.PI / 180);//定义常量，半角转弧度
                        //开始计算
                        double s2x = s11 + Math.tan(c2) * e1;
                        String s2b = df.format(s2x);//str保存结果
                        s2.setText("第二层桥架S2：" + s2b + "cm");
                        //开始计算3层
                        double s3x = s2x + e1 * Math.tan(c2);
                        String s3a = df.format(s3x);
                        s3.setText("第三层桥架S3：" + s3a + "cm");
                    } catch (NumberFormatException ex) {
                        toast("必须输入数字");
                    }
                } else {
                    toast("必须输入数字");
                }
            }
        });
    }

    /**
     * Centred long toast used for both the empty-field and the parse-failure paths.
     */
    private void toast(String xs) {
        Toast toast = Toast.makeText(DcActivity.this, xs, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; other items go to the default handler.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
