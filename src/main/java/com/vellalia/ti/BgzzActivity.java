/*
 * Solves a triangle from three side lengths typed into the form. When the button is pressed, the
 * listener checks the triangle inequality. It then uses the law of cosines to get the angles
 * opposite the first and second sides and writes each in degrees with up to two decimals. It also
 * writes half of each side as a raw double and switches the picture to the bgza drawable. Empty or
 * non-numeric input shows one centred long toast, and a rejected triangle shows a different one.
 */
package com.vellalia.ti;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;

public class BgzzActivity extends AppCompatActivity {
    private EditText edita;
    private EditText editb;
    private EditText editc;
    private Button button1;   //声明按钮
    private TextView angleAText;
    private TextView angleBText;
    private TextView rLengthText;
    private TextView tLengthText;
    private TextView sLengthText;
    private ImageView imageView1;
    double cc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bgzz);
        //设置返回键
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);//设置返回键可用
        }
        edita = findViewById(R.id.edita);
        editb = findViewById(R.id.editb);
        editc = findViewById(R.id.editc);
        button1 = findViewById(R.id.button1);
        angleAText = findViewById(R.id.textView1);
        angleBText = findViewById(R.id.textView3);
        rLengthText = findViewById(R.id.textView4);
        tLengthText = findViewById(R.id.textView5);
        sLengthText = findViewById(R.id.textView6);
        imageView1 = findViewById(R.id.imageView1);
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
                        // Each pair of sides must exceed the third, so 2, 3, 5 is rejected because
                        // 2 + 3 equals 5, and any zero or negative side fails too.
                        if ((a + b) <= c || (a + c) <= b || (b + c) <= a) {
                            toast("输入错误，ab两边之和必须大于c值");
                        } else {
                            DecimalFormat df = new DecimalFormat("##.##");
                            //开始计算
                            double aa = b * b + c * c - a * a;
                            double bb = c * 2 * b;
                            double aa1 = aa / bb;
                            double aa2 = Math.acos(aa1);
                            double aa4 = aa2 * 180 / Math.PI;
                            String aa5 = df.format(aa4);
                            angleAText.setText("算出做的角度a为" + aa5);
                            //b角度计算
                            double ff = a * a + c * c - b * b;
                            double g = c * 2 * a;
                            double ff1 = ff / g;
                            double f2 = Math.acos(ff1);
                            double f4 = f2 * 180 / Math.PI;
                            String f5 = df.format(f4);
                            angleBText.setText("算出做的角度b为" + f5);
                            //r半径值计算
                            double ee = a / 2;
                            rLengthText.setText("算出r长度为" + ee);
                            //t半径值计算
                            double hh = b / 2;
                            tLengthText.setText("算出t长度为" + hh);
                            //s半径值计算
                            double ii = c / 2;
                            sLengthText.setText("算出s长度为" + ii);
                            // The image changes only after a successful calculation, so rejected
                            // or unparseable input leaves the previous picture in place.
                            imageView1.setImageResource(R.drawable.bgza);
                        }
                    } catch (NumberFormatException ex) {
                        // Parsing finishes before any setText, so a bad number leaves every
                        // earlier result unchanged.
                        toast("必须输入数字");
                    }
                } else {
                    toast("必须输入数字");
                }
            }
        });
    }

    /**
     * Centred long toast shared by the rejection and bad-input paths.
     */
    private void toast(String xs) {
        Toast toast = Toast.makeText(BgzzActivity.this, xs, Toast.LENGTH_LONG);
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
