/*
 * Solves a right triangle from its two legs a and b, entered in the first two fields. It shows the
 * hypotenuse and both acute angles in degrees, and when a third value e is entered it also shows a
 * cut size for each angle. onCreate binds the views once; after that, each button press reads the
 * three fields, picks a branch by whether the third is empty, and writes every result view. An
 * empty or unparsable required value only raises a centred long toast, and the action bar's up
 * arrow closes the activity.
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

public class RyActivity extends AppCompatActivity {
    private Button button1;
    EditText firstInput;
    EditText secondInput;
    EditText thirdInput;
    /**
     * angleAText and angleBText receive the two angles and slopeText the hypotenuse; the two Cut
     * views are filled only by the three-input branch.
     */
    TextView angleAText;
    TextView angleBText;
    TextView slopeText;
    TextView angleACutText;
    TextView angleBCutText;
    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ry);



        // The action bar can be absent, hence the null check; when present, its home button
        // becomes an up arrow that onOptionsItemSelected handles.
        ActionBar ab = getSupportActionBar();

        if (ab != null) {

            ab.setHomeButtonEnabled(true);

            ab.setDisplayHomeAsUpEnabled(true);

        }
        // Ids a, b and e map to the first, second and third inputs; these lookups must follow
        // setContentView or they return nothing.
        firstInput = this.findViewById(R.id.a);
        secondInput = this.findViewById(R.id.b);
        thirdInput = this.findViewById(R.id.e);
        button1 = this.findViewById(R.id.button1);
        angleAText = this.findViewById(R.id.ad);
        angleBText = this.findViewById(R.id.bd);
        slopeText = this.findViewById(R.id.c);
        angleACutText = this.findViewById(R.id.textView5);
        angleBCutText = this.findViewById(R.id.textView6);
        //当点击按钮时，进行输入框检查

        button1.setOnClickListener(new View.OnClickListener() {
            //单击事件
            public void onClick(View arg0) { //获取输入框的值
                // Only a and b are required; an empty third field selects the branch without cut
                // sizes. Text that is not a number, such as a lone minus sign, is caught below.
                String firstVal = firstInput.getText().toString();
                String secondVal = secondInput.getText().toString();
                String thirdVal = thirdInput.getText().toString();
                //当两个输入框为空时，提示输入信息

                if(firstVal == null || secondVal ==null || firstVal.equals("") || secondVal.equals("")){
                    //用吐丝提示输入数值
                    RyActivity.this.toast("必须输入数字");
                } else{
                    try {
                        // The branch is chosen on each press, so clearing the third field switches
                        // back to the legs-only result.
                        if(thirdVal == null || thirdVal.equals("")){
                            double a = Double.parseDouble(firstVal);
                            double b = Double.parseDouble(secondVal);
                            // "##.#" rounds to at most one decimal and drops a trailing zero, so
                            // 10.0 is shown as 10.
                            NumberFormat fmt = new DecimalFormat("##.#");
                            // Pythagoras: a=3, b=4 gives c=5.
                            double c = Math.sqrt(Math.pow(a,2)+Math.pow(b,2));
                            // atan(a/b) is the angle opposite a, converted from radians: 3 and 4
                            // give 36.87, shown as 36.9; with b=0 and a positive, a/b is infinite
                            // and A is 90.
                            double A = Math.atan(a/b)*180/Math.PI;
                            // asin(b/c) is the angle opposite b and the complement of A: 53.13,
                            // shown as 53.1, so A+B is 90 up to rounding.
                            double B = Math.asin(b/c)*180/Math.PI;
                            String cc = fmt.format(c);
                            String AA = fmt.format(A);
                            String BB = fmt.format(B);
                            //拼接返回文本
                            String slope = "斜坡c为:"+cc;
                            String ad = "∠A为:"+AA;
                            String bd = "∠B为:"+BB;

                            //返回文本
                            slopeText.setText(slope);
                            // This branch writes no units and clears the cut sizes of an earlier
                            // calculation.
                            angleAText.setText(ad);
                            angleBText.setText(bd);
                            angleACutText.setText("");
                            angleBCutText.setText("");
                        } else{
                            double a = Double.parseDouble(firstVal);
                            double b = Double.parseDouble(secondVal);
                            double e = Double.parseDouble(thirdVal);
                            NumberFormat fmt = new DecimalFormat("##.#");
                            double c = Math.sqrt(Math.pow(a,2)+Math.pow(b,2));
                            double A = Math.atan(a/b)*180/Math.PI;
                            double B = Math.asin(b/c)*180/Math.PI;
                            // Cut size is 2e·tan(A/2); for the 3-4-5 triangle tan(A/2) is exactly
                            // 1/3, so e=10 gives 6.67, shown as 6.7.
                            double a1 = e*2*Math.tan(Math.PI/180*A/2);
                            // Same rule for B: tan(B/2) is 0.5 for the 3-4-5 triangle, so e=10
                            // gives 10.
                            double b1 = e*2*Math.tan(Math.PI/180*B/2);
                            String cc = fmt.format(c);
                            String AA = fmt.format(A);
                            String BB = fmt.format(B);
                            String A1 = fmt.format(a1);
                            String B1 = fmt.format(b1);

                            //拼接返回文本
                            String slope = "斜坡c为:"+cc+"cm";
                            // Unlike the two-input branch, this one appends cm and degree units.
                            String ad = "∠A为:"+AA+"度";
                            String bd = "∠B为:"+BB+"度";
                            String aa = "∠A下料尺寸为:"+A1+"cm";
                            String bb = "∠B下料尺寸为:"+B1+"cm";

                            //返回文本
                            slopeText.setText(slope);
                            angleAText.setText(ad);
                            angleBText.setText(bd);
                            angleACutText.setText(aa);
                            angleBCutText.setText(bb);
                        }
                    } catch (NumberFormatException ex) {
                        RyActivity.this.toast("必须输入数字");
                    }
                }


            }
        });

    }
    //吐丝提示方法
    private void toast(String message)
    {
        // The message shows long and centred on screen, and each input error goes through here.
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        // android.R.id.home is the up arrow enabled in onCreate; finishing closes this screen.
        if (itemId == android.R.id.home) {

            finish();

            return true;

        } else {

            // Every other item falls through to the default handling.
            return super.onOptionsItemSelected(item);

        }

    }

}
