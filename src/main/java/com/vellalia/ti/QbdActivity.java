/*
 * Reads the horizontal distance a, the angle d and an optional e, then on the button shows slope c
 * = a/cos d and height b = a·tan d. When e is filled it also shows the cut size 2·e·tan(d/2) and
 * its half; when empty those two lines are cleared. The number of decimals follows whether e is
 * present.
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

/**
 * Given the horizontal distance a and the angle d, works out slope c and height b. An optional e
 * adds the cut size for that angle.
 */
public class QbdActivity extends AppCompatActivity {
    private Button button1;
    /**
     * These views and edits are package-private, unlike the button and images.
     */
    TextView slopeValueView,heightView,cutSizeView,cutSideView;
    EditText edita,editd,edite;
    private ImageView img1,img2;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_qbd);
        ActionBar actionBar = getSupportActionBar(); //取得标题栏
        if (actionBar!= null){
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        edita=findViewById(R.id.a);
        editd=findViewById(R.id.d);
        edite=findViewById(R.id.e);
        button1=findViewById(R.id.button1);
        slopeValueView=findViewById(R.id.c);
        heightView=findViewById(R.id.b);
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
                // Only a and d are required; e is optional and checked later.
                if (a.equals("") || d.equals(""))
                    toast("必须输入数字");
                else {
                    // The marker images are shown before parsing, so they stay visible even when a
                    // field turns out not to be a number.
                    img1.setVisibility(View.VISIBLE);//显示点
                    img2.setVisibility(View.VISIBLE);
                    try {
                        double aa = Double.parseDouble(a);
                        double dd = Double.parseDouble(d);
                        // As in AdActivity: two decimals when e is filled, one when it is empty.
                        boolean hasE = e != null && !e.equals("");
                        NumberFormat format = new DecimalFormat(hasE ? "##.##" : "##.#");
                        // c = a / cos d and b = a·tan d. Example a=10, d=30: c=11.55, b=5.77.
                        double slope = aa / Math.cos(dd * 0.017453292519943295);
                        double height = aa * Math.tan(dd * 0.017453292519943295);
                        slopeValueView.setText("斜坡c值为:" + format.format(slope) + "cm");
                        heightView.setText("高度b值为：" + format.format(height) + "cm");
                        if (hasE) {
                            // x = 2·e·tan(d/2); e=10, d=30 gives 5.36, half 2.68.
                            double ee = Double.parseDouble(e);
                            double x=2*ee*Math.tan(dd/2*0.017453292519943295);
                            cutSizeView.setText(format.format(dd) + "度下料尺寸为:" + format.format(x) + "cm");
                            cutSideView.setText("下料尺寸一半为:" + format.format(x / 2) + "cm");
                        } else {
                            // Clearing here removes cut sizes left from an earlier press that had
                            // e filled.
                            cutSizeView.setText("");
                            cutSideView.setText("");
                        }
                    } catch (NumberFormatException ex) {
                        // Any field that is not a number ends here with the same message as an
                        // empty field.
                        toast("必须输入数字");
                    }
                }
            }
            });
    }
    /**
     * Centred long-duration toast used for all input errors.
     */
    private void toast(String msg)
    {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; other items go to the superclass.
        int id = item.getItemId();
        if (id == android.R.id.home) { //返回到上一级
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
