/*
 * Activity that takes two values a and b and, on a button press, computes C = b·1.414, a cut size
 * of a·0.828 and half of that cut size, each rounded to two decimals. Both fields are required,
 * and the click listener rejects empty text or unparsable numbers with the centred toast. The up
 * arrow finishes the activity.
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
import java.text.NumberFormat;

public class AgsActivity extends AppCompatActivity {
    EditText edita,editb;
    private Button button1;
    double cc;
    private ImageView img1,img2;
    private TextView cutSizeView,cutSideView,bendGapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ags);
        ActionBar actionBar = getSupportActionBar(); //取得标题栏
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        edita = findViewById(R.id.a);
        editb = findViewById(R.id.b);
        button1 = findViewById(R.id.button1);
        bendGapView = findViewById(R.id.c);
        cutSizeView= findViewById(R.id.d);
        cutSideView = findViewById(R.id.x);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        button1.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                String a = edita.getText().toString();
                String b = editb.getText().toString();
                // This one combined check rejects empty input, so the else branch below shows the
                // toast without parsing anything.
                if (a != null && !a.equals("") && b != null&&!b.equals("")) {
                    // The images are shown before parsing, so they stay visible even when the
                    // catch below runs.
                    img1.setVisibility(View.VISIBLE);//显示点
                    img2.setVisibility(View.VISIBLE);
                    try {
                        double aa = Double.parseDouble(a);
                        double bb = Double.parseDouble(b);
                        NumberFormat format = new DecimalFormat("##.##");
                        // Worked example: a=10, b=20 gives C=28.28, a cut of 8.28 and a half of
                        // 4.14.
                        double cc = aa * 0.828;//乘以0.828是45度角
                        String C = format.format(bb * 1.414);
                        String xx = format.format(cc);
                        String xx1 = format.format(cc / 2);
                        bendGapView.setText("弯头之间距离C ： " + C + "cm");
                        cutSizeView.setText("下料尺寸为 ： " + xx + "cm");
                        cutSideView.setText("下料尺寸一边为:" + xx1 + "cm");
                    } catch (NumberFormatException ex) {
                        // Parsing comes before every setText, so a failed parse leaves the earlier
                        // results as they were.
                        toast("必须输入数字");
                    }
                }
                else{
                    toast("必须输入数字");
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
        // Handles the up arrow enabled in onCreate by finishing the activity and consuming the
        // event, and passes other items to the superclass.
        if (id == android.R.id.home) { //返回到上一级
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
