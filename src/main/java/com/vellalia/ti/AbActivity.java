/*
 * Activity that takes two lengths a and b plus an optional value e and, on a button press,
 * computes c = √(a²+b²) and the angle d = atan(a/b) in degrees. When e is given it also computes
 * the cut length 2·e·tan(d/2) and its half. onCreate binds the views and installs the click
 * listener, which rereads, parses and formats the fields on every press, so nothing is kept
 * between presses. Bad input is reported through the centred toast helper, and the action-bar up
 * arrow finishes the activity through onOptionsItemSelected.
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

public class AbActivity extends AppCompatActivity {
    private Button button1;
    EditText edita,editb,edite;
    TextView angleView,slopeDistanceView,cutLengthView,cutSideView;
    private ImageView img1,img2;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ab);
        ActionBar actionBar = getSupportActionBar(); //取得标题栏
        if (actionBar!= null){
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        edita=findViewById(R.id.a);
        editb=findViewById(R.id.b);
        edite=findViewById(R.id.e);
        button1=findViewById(R.id.button1);
        slopeDistanceView=findViewById(R.id.c);
        angleView=findViewById(R.id.d);
        cutLengthView=findViewById(R.id.x);
        cutSideView=findViewById(R.id.textView5);
        img1=findViewById(R.id.img1);
        img2=findViewById(R.id.img2);
        // The listener is the only computation path, and each click overwrites the result views
        // rather than adding to them.
        button1.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                String a=edita.getText().toString();
                String b=editb.getText().toString();
                String e=edite.getText().toString();
                if(a!= null&&b!=null) {
                    // Empty fields are rejected here; text that is not a number, such as a lone
                    // "." or "-", is caught below.
                    if (a.equals("") || b.equals(""))
                        toast("必须输入数字");
                    else {
                        try {
                            // A non-empty e selects the cut-length branch, which rounds to one
                            // decimal ("##.#"), while the other branch rounds to two. Both
                            // branches show img1 and img2 before parsing, so the images stay
                            // visible even when a parse then fails.
                            if (e != null&&!e.equals("")) {
                                img1.setVisibility(View.VISIBLE);//显示点
                                img2.setVisibility(View.VISIBLE);
                                double aa = Double.parseDouble(a);
                                double bb = Double.parseDouble(b);
                                double ee = Double.parseDouble(e);
                                NumberFormat format = new DecimalFormat("##.#");
                                // Worked example: a=3, b=4 gives cc=5 and dd=atan(0.75)≈36.87,
                                // shown as "36.9". With b=0 and a>0 the division yields Infinity
                                // and dd becomes 90, and a=b=0 gives NaN rather than an exception.
                                double cc = Math.sqrt(Math.pow(aa, 2) + Math.pow(bb, 2));
                                double dd = Math.atan((aa / bb)) * 180 / Math.PI;
                                // The constant converts degrees to radians. With e=10 and d≈36.87,
                                // tan(18.43°)=1/3, so x≈6.67 is shown as "6.7" and its half as
                                // "3.3".
                                double x=2*ee*Math.tan(dd/2*0.01745329251994329444);
                                String C = format.format(cc);
                                String d = format.format(dd);
                                String xx = format.format(x);
                                String xx1 = format.format(x / 2);
                                slopeDistanceView.setText("斜坡距离c为:" + C + "cm");
                                angleView.setText("角度d为:" + d + "度");
                                cutLengthView.setText(d + "度下料尺寸为:" + xx + "cm");
                                cutSideView.setText("下料尺寸一边为:" + xx1 + "cm");
                            }
                            else {
                                img1.setVisibility(View.VISIBLE);//显示点
                                img2.setVisibility(View.VISIBLE);
                                double aa = Double.parseDouble(a);
                                double bb = Double.parseDouble(b);
                                NumberFormat format = new DecimalFormat("##.##");
                                double cc = Math.sqrt(Math.pow(aa, 2) + Math.pow(bb, 2));
                                double dd = Math.atan((aa / bb)) * 180 / Math.PI;
                                String C = format.format(cc);
                                String d = format.format(dd);
                                slopeDistanceView.setText("斜坡距离C为:" + C + "cm");
                                angleView.setText("角度d为:" + d + "度");
                                // Clearing the cut views stops a result from an earlier press that
                                // had e from showing beside the new values.
                                cutLengthView.setText("");
                                cutSideView.setText("");
                            }
                        } catch (NumberFormatException ex) {
                            // Every parse comes before the first setText, so a failed parse leaves
                            // the previous results on screen and only this toast appears.
                            toast("必须输入数字");
                        }
                    }
                }
            }
            });

    }
    /**
     * Shows a long toast centred on screen. It is the single route for input errors in this
     * activity.
     */
    private void toast(String msg)
    {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home id comes from the up arrow enabled in onCreate. Returning true marks the event
        // as handled, and other items go to the superclass.
        if (id == android.R.id.home) { //返回到上一级
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
