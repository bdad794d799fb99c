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

/**
 * Round run of tray: a full circle of radius a made of g equal straight pieces. Each joint turns
 * 360/g degrees and the spacing C between joints is the chord 2·a·sin(180/g). An optional x
 * (tray side) adds the cut size for that angle, as in AgActivity.
 */
public class YxjActivity extends AppCompatActivity {
    private Button button1;
    private EditText edita,editg,editx;
    private TextView cutSizeView,cutSideView,jointAngleView,jointDistanceView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_yxj);
        ActionBar actionBar = getSupportActionBar(); //取得标题栏
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        edita = findViewById(R.id.edita);
        editg = findViewById(R.id.editg);
        editx = findViewById(R.id.editx);
        button1 = findViewById(R.id.button1);
        jointDistanceView = findViewById(R.id.c);
        jointAngleView = findViewById(R.id.d);
        cutSizeView= findViewById(R.id.x);
        cutSideView = findViewById(R.id.xx);
        button1.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                String a = edita.getText().toString();
                String g = editg.getText().toString();
                String x = editx.getText().toString();
                if (a.equals("") || g.equals(""))
                    toast("必须输入数字");
                else {
                    try {
                        double aa = Double.parseDouble(a);
                        double gg = Double.parseDouble(g);
                        // Fewer than 3 pieces cannot close a circle (g=2 would need tan 90°).
                        if (gg < 3) {
                            toast("输入错误，节数g必须大于2");
                            return;
                        }
                        NumberFormat format = new DecimalFormat("##.##");
                        // Example a=100, g=8: angle 45, C = 200·sin 22.5° = 76.54.
                        double dd = 360 / gg;
                        double cc = 2 * aa * Math.sin(dd / 2 * 0.017453292519943295);
                        String D = format.format(dd);
                        jointDistanceView.setText("每节之间C值为：" + format.format(cc) + "cm");
                        jointAngleView.setText("每节角度为：" + D + "度");
                        if (x != null && !x.equals("")) {
                            // x=10 at 45°: 20·tan 22.5° = 8.28, half 4.14.
                            double xx = Double.parseDouble(x);
                            double xxx = 2 * xx * Math.tan(dd / 2 * 0.017453292519943295);
                            cutSizeView.setText(D + "度下料尺寸为:" + format.format(xxx) + "cm");
                            cutSideView.setText("下料尺寸一半为:" + format.format(xxx / 2) + "cm");
                        } else {
                            cutSizeView.setText("");
                            cutSideView.setText("");
                        }
                    } catch (NumberFormatException ex) {
                        toast("必须输入数字");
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
        if (id == android.R.id.home) { //返回到上一级
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
