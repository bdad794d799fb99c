/*
 * Activity that takes a length a, an angle d in degrees and an optional value e, and on a button
 * press derives c = a / cos(90−d), which equals a / sin(d), and b = √(c²−a²). When e is given it
 * also computes 2·e·tan(d/2) and its half. onCreate binds the views, reading the angle from the
 * field with id b, and registers the click listener, which parses, computes and displays
 * everything on each press. Errors surface through the centred toast helper, and the action-bar up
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

public class AdActivity extends AppCompatActivity {
    private Button button1;
    double cc;
    TextView horizontalDistanceView,slopeValueView,cutSizeView,cutSideView;
    EditText edita,editd,edite;
    private ImageView img1,img2;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ad);
        ActionBar actionBar = getSupportActionBar(); //取得标题栏
        if (actionBar!= null){
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        edita=findViewById(R.id.a);
        editd=findViewById(R.id.b);
        edite=findViewById(R.id.e);
        button1=findViewById(R.id.button1);
        slopeValueView=findViewById(R.id.c);
        horizontalDistanceView=findViewById(R.id.d);
        cutSizeView=findViewById(R.id.x);
        cutSideView=findViewById(R.id.textView5);
        img1=findViewById(R.id.img1);
        img2=findViewById(R.id.img2);
        button1.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                String a=edita.getText().toString();
                String d=editd.getText().toString();
                String e=edite.getText().toString();
                if(a!= null&&d!=null) {
                    if (a.equals("") || d.equals(""))
                        toast("必须输入数字");
                    else {
                        try {
                            // With e present the results round to two decimals ("##.##"), and
                            // without it to one ("##.#"), which is the reverse of the choice in
                            // AbActivity.
                            if (e != null && !e.equals("")) {
                                img1.setVisibility(View.VISIBLE);//显示点
                                img2.setVisibility(View.VISIBLE);
                                double aa = Double.parseDouble(a);
                                double dd = Double.parseDouble(d);
                                double ee = Double.parseDouble(e);
                                NumberFormat format = new DecimalFormat("##.##");
                                // Worked example: a=3, d=36.87 gives cos(53.13°)=0.6, so slope=5
                                // and b=√(25−9)=4. At d=0, cos(90°) in doubles is about 6e-17, not
                                // zero, so slope becomes huge rather than Infinity.
                                double slope = aa / Math.cos((90 - dd) * 0.017453292519943295);
                                String C = format.format(slope);
                                slopeValueView.setText("斜坡c值为:" + C + "cm");
                                String B = format.format(Math.sqrt(Math.pow(slope, 2) - Math.pow(aa, 2)));
                                horizontalDistanceView.setText("水平距离b值为：" + B + "cm");
                                // The constant converts degrees to radians. d=45 and e=10 give
                                // x=20·tan(22.5°)≈8.28 and a half of 4.14.
                                double x=2*ee*Math.tan(dd/2*0.01745329251994329444);
                                String xx=format.format(x);
                                String xx1=format.format(x/2);
                                // dd is concatenated without the DecimalFormat, so an input of 45
                                // is shown as "45.0".
                                cutSizeView.setText(dd + "度下料尺寸为:" + xx + "cm");
                                cutSideView.setText("下料尺寸一半为:" + xx1 + "cm");
                            }
                            else {
                                img1.setVisibility(View.VISIBLE);//显示点
                                img2.setVisibility(View.VISIBLE);
                                double aa = Double.parseDouble(a);
                                double dd = Double.parseDouble(d);
                                NumberFormat format = new DecimalFormat("##.#");
                                double slope = aa / Math.cos((90 - dd) * 0.017453292519943295);
                                String C = format.format(slope);
                                slopeValueView.setText("斜坡c值为:" + C + "cm");
                                String B = format.format(Math.sqrt(Math.pow(slope, 2) - Math.pow(aa, 2)));
                                horizontalDistanceView.setText("水平距离b值为：" + B + "cm");
                                // Clears output left by an earlier press that had e.
                                cutSizeView.setText("");
                                cutSideView.setText("");
                            }
                        } catch (NumberFormatException ex) {
                            // Any of the Double.parseDouble calls can throw this. Because parsing
                            // comes before setText in both branches, the earlier results remain on
                            // screen.
                            toast("必须输入数字");
                        }
                    }
                }
            }
            });
    }
    private void toast(String msg)
    {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate closes this activity. Returning true consumes the
        // event, and any other item goes to the superclass.
        if (id == android.R.id.home) { //返回到上一级
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
