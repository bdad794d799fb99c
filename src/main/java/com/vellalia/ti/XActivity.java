/*
 * Reads tray side e and angle d and, on the button, prints the cut size x = 2·e·tan(d/2) and half
 * of it, both to at most two decimals. An empty field or text that does not parse shows a centred
 * toast instead.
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

/**
 * Cut size only: the tray side e and the angle d give x = 2·e·tan(d/2) and its half.
 */
public class XActivity extends AppCompatActivity {
    private Button button1;
    /**
     * These fields are package-private, unlike the button.
     */
    EditText edite,editd;
    TextView cutSizeView,cutSideView;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_x);
        ActionBar actionBar = getSupportActionBar(); //取得标题栏
        if (actionBar!= null){
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        edite=findViewById(R.id.e);
        editd=findViewById(R.id.d);
        button1=findViewById(R.id.button1);
        cutSizeView=findViewById(R.id.x);
        cutSideView=findViewById(R.id.textView5);
        button1.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                String e=edite.getText().toString();
                String d=editd.getText().toString();
                // Both fields are required; spaces pass here but fail in parsing.
                if (e.equals("") || d.equals(""))
                    toast("必须输入数字");
                else {
                    try {
                        double ee = Double.parseDouble(e);
                        double dd = Double.parseDouble(d);
                        // At most two decimals, trailing zeros dropped, so 5.40 prints as 5.4.
                        NumberFormat format = new DecimalFormat("##.##");
                        // Example e=10, d=30: x = 20·tan 15° = 5.36, half 2.68.
                        double x=2*ee*Math.tan(dd/2*0.017453292519943295);
                        // The angle is printed with the same format, so 30 shows as 30, not 30.0.
                        cutSizeView.setText(format.format(dd) + "度下料尺寸为:" + format.format(x) + "cm");
                        // The half is taken from the unrounded x, so it may differ by 0.01 from
                        // halving the displayed value.
                        cutSideView.setText("下料尺寸一半为:" + format.format(x / 2) + "cm");
                    } catch (NumberFormatException ex) {
                        // A parse failure gives the same message as an empty field.
                        toast("必须输入数字");
                    }
                }
            }
            });
    }
    /**
     * Centred long toast shared by both error paths.
     */
    private void toast(String msg)
    {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is consumed; other items go to the superclass.
        int id = item.getItemId();
        if (id == android.R.id.home) { //返回到上一级
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
