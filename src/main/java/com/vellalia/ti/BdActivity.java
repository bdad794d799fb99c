/*
 * Computes bend measurements from typed values when the button is pressed. It reads a base length,
 * an angle in degrees and an optional third length, then writes the rise (base times the tangent
 * of the angle) and the slope length (the hypotenuse of base and rise) into two text views. When
 * the third length is given, it also writes a cut size (twice that length times the tangent of
 * half the angle) and half of that cut size; otherwise those two views are cleared. onCreate looks
 * up every view before wiring the listener, because the listener reads and fills those fields.
 * Missing or non-numeric input shows a centred long toast instead.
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

public class BdActivity extends AppCompatActivity {
    private ImageView img1;
    private ImageView img2;
    EditText edita;
    EditText editd;
    EditText edite;
    TextView climbHeightView;
    TextView slopeLengthView;
    TextView cutSizeView;
    TextView cutSideView;
    private Button button1;   //声明按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bd);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);//设置返回键可用
        }
        //实例化控件
        edita = findViewById(R.id.a);
        editd = findViewById(R.id.b);
        edite = findViewById(R.id.e);
        button1 = findViewById(R.id.button1);
        climbHeightView = findViewById(R.id.c);
        slopeLengthView = findViewById(R.id.d);
        cutSizeView = findViewById(R.id.x);
        cutSideView = findViewById(R.id.textView5);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        //计算函数
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s1 = edita.getText().toString();
                String s3 = editd.getText().toString();
                String s5 = edite.getText().toString();
                // Only the first two fields are required; an empty third field picks the branch
                // that skips the cut sizes rather than failing to parse it.
                if ((s1 != null) && (s3 != null) && (!s1.equals("")) && (!s3.equals(""))) {
                    //判断x值是否定义
                    try {
                        // A non-empty third field picks the full calculation with up to two
                        // decimals, while the else branch rounds to one decimal.
                        if ((s5 != null) && (!s5.equals(""))) {
                            img1.setVisibility(View.VISIBLE);
                            img2.setVisibility(View.VISIBLE);
                            //x存在的情况
                            //前期初始化
                            double a1 = Double.parseDouble(s1);
                            double d1 = Double.parseDouble(s3);
                            double e1 = Double.parseDouble(s5);
                            // With the pattern ##.## a rise of 5.773502 prints as 5.77, and
                            // trailing zeros are dropped, so 5.0 prints as 5.
                            DecimalFormat df = new DecimalFormat("##.##");//保留两位小数
                            final double c2 = d1 * (Math.PI / 180);//定义常量，角度转弧度
                            //开始计算
                            double a = a1 * Math.tan(c2);
                            String ap = df.format(a);//str保存结果
                            climbHeightView.setText("爬高a值:" + ap + "cm");
                            //计算斜坡C
                            double b2 = Math.pow(a, 2) + Math.pow(a1, 2);
                            double b3 = Math.sqrt(b2);//开方
                            String bp = df.format(b3);
                            slopeLengthView.setText("斜坡C的值：" + bp + "cm");
                            //计算下料
                            double s2 = d1 / 2 * (Math.PI / 180);
                            double cutSize = e1 * 2 * Math.tan(s2);
                            String sp = df.format(cutSize);
                            String sp1 = df.format(cutSize / 2);
                            // d1 is joined as a raw double, so an input of 30 shows as 30.0 in
                            // front of the label.
                            cutSizeView.setText(d1 + "度下料尺寸为:" + sp + "cm");
                            cutSideView.setText("下料尺寸一半为:" + sp1 + "cm");
                        } else {
                            //x不存在的情况
                            img1.setVisibility(View.VISIBLE);
                            img2.setVisibility(View.VISIBLE);
                            //前期初始化
                            double a1 = Double.parseDouble(s1);
                            double d1 = Double.parseDouble(s3);
                            // One-decimal pattern: the same base 10 and angle 30 show the rise as
                            // 5.8 and the slope as 11.5.
                            DecimalFormat df = new DecimalFormat("##.#");
                            final double c2 = d1 * (Math.PI / 180);//定义常量，角度转弧度
                            //开始计算
                            double a = a1 * Math.tan(c2);
                            String ap = df.format(a);//str保存结果
                            climbHeightView.setText("爬高a值:" + ap + "cm");
                            //计算斜坡C
                            double b2 = Math.pow(a, 2) + Math.pow(a1, 2);
                            double b3 = Math.sqrt(b2);//开方
                            String bp = df.format(b3);
                            slopeLengthView.setText("斜坡C的值：" + bp + "cm");
                            // Clearing these views stops cut sizes from an earlier run staying on
                            // screen next to the new results.
                            cutSizeView.setText("");
                            cutSideView.setText("");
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

    /**
     * Shared by both error paths; the zero offsets with Gravity.CENTER place the message in the
     * middle of the screen.
     */
    private void toast(String xs) {
        Toast toast = Toast.makeText(BdActivity.this, xs, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in onCreate; it closes this screen, and any other
        // item falls through to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
