/*
 * Solves a right triangle from its height a and its sloped side b. It shows the horizontal leg and
 * the slope angle in degrees, and with an optional third value e it also shows a cut length and
 * half of it. Views are bound once in onCreate; each button press reads the fields, picks a branch
 * by whether the third is empty, and writes every result view. An empty or unparsable height or
 * side shows a centred long toast, and the up arrow finishes the activity.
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

public class RyjActivity extends AppCompatActivity {
    private Button button1;
    EditText firstInput;
    EditText secondInput;
    EditText thirdInput;
    /**
     * horizontalText shows the horizontal leg and angleText the angle; cutText and cutSideText
     * show the full and half cut, which the two-input branch clears.
     */
    TextView horizontalText;
    TextView angleText;
    TextView cutText;
    TextView cutSideText;
    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ryj);



        // The null check covers a theme without an action bar; when present, the up arrow is
        // handled in onOptionsItemSelected.
        ActionBar ab = getSupportActionBar();

        if (ab != null) {

            ab.setHomeButtonEnabled(true);

            ab.setDisplayHomeAsUpEnabled(true);

        }

        firstInput = this.findViewById(R.id.a);
        secondInput = this.findViewById(R.id.b);
        thirdInput = this.findViewById(R.id.e);
        button1 = this.findViewById(R.id.button1);
        // Ids do not match the meanings: id ad holds the horizontal leg, bd the angle, c the cut
        // and textView5 the half cut.
        horizontalText = this.findViewById(R.id.ad);
        angleText = this.findViewById(R.id.bd);
        cutText = this.findViewById(R.id.c);
        cutSideText = this.findViewById(R.id.textView5);
        //当点击按钮时，进行输入框检查

        button1.setOnClickListener(new View.OnClickListener() {
            //单击事件
            public void onClick(View arg0) { //获取输入框的值
                // Height and sloped side are required; the third field is optional. Text that is
                // not a number is caught below.
                String heightVal = firstInput.getText().toString();
                String rayVal = secondInput.getText().toString();
                String thirdVal = thirdInput.getText().toString();
                //当两个输入框为空时，提示输入信息

                if(heightVal == null || rayVal ==null || heightVal.equals("") || rayVal.equals("")){
                    //用吐丝提示输入数值
                    RyjActivity.this.toast("必须输入数字");
                } else{
                    try {
                        // With no third value only the leg and angle are computed, and the cut
                        // fields are emptied.
                        if(thirdVal == null || thirdVal.equals("")){
                            double a = Double.parseDouble(heightVal);
                            double b = Double.parseDouble(rayVal);
                            // Rounds to at most one decimal and drops a trailing zero.
                            NumberFormat fmt = new DecimalFormat("##.#");
                            // Horizontal leg from Pythagoras: side 5 and height 3 give 4. A height
                            // larger than the side makes the difference negative, so c and A come
                            // out NaN; equal values give c=0 and A=90.
                            double c = Math.sqrt(Math.pow(b,2)-Math.pow(a,2));
                            // atan(a/c) converted to degrees: 3 over 4 gives 36.87, shown as 36.9.
                            double A = Math.atan(a/c)*180/Math.PI;
                            String cc = fmt.format(c);
                            String AA = fmt.format(A);
                            //拼接返回文本
                            String horizontal = "水平b:"+cc;
                            String angle = "角度为:"+AA;

                            //返回文本
                            horizontalText.setText(horizontal);
                            // Without a third value there is no cut: the cut fields of an earlier
                            // calculation are cleared.
                            angleText.setText(angle);
                            cutText.setText("");
                            cutSideText.setText("");
                        } else{
                            //全面赋值
                            double a = Double.parseDouble(heightVal);
                            double b = Double.parseDouble(rayVal);
                            double e = Double.parseDouble(thirdVal);
                            NumberFormat fmt = new DecimalFormat("##.#");
                            //计算开始
                            double c = Math.sqrt(Math.pow(b,2)-Math.pow(a,2));
                            double A = Math.atan(a/c)*180/Math.PI;
                            // Cut length is 2e·tan(A/2); for height 3 and side 5, tan(A/2) is 1/3,
                            // so e=10 gives 6.67, shown as 6.7.
                            double a1 = e*2*Math.tan(Math.PI/180*A/2);
                            //返回文本数
                            String cc = fmt.format(c);
                            String AA = fmt.format(A);
                            String A1 = fmt.format(a1);
                            // Half is formatted from the unrounded a1: 6.67/2 is 3.33, shown as
                            // 3.3, not half of the displayed 6.7.
                            String A2 = fmt.format(a1/2);


                            //拼接返回文本
                            String horizontal = "水平b:"+cc+"cm";
                            String angle = "角度:"+AA+"度";
                            String aa = "下料为"+A1+"cm";
                            String bb = "下料一半:"+A2+"cm";

                            //返回文本
                            horizontalText.setText(horizontal);
                            angleText.setText(angle);
                            cutText.setText(aa);
                            cutSideText.setText(bb);
                        }
                    } catch (NumberFormatException ex) {
                        // All three values are parsed before any view changes, so a bad entry
                        // leaves earlier results on screen.
                        RyjActivity.this.toast("必须输入数字");
                    }
                }


            }
        });

    }
    //吐丝提示方法
    private void toast(String message)
    {
        // Every input error is shown through this long toast centred on screen.
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        // The home id is the up arrow enabled in onCreate; finish closes this screen, and other
        // items go to the default handler.
        if (itemId == android.R.id.home) {

            finish();

            return true;

        } else {

            return super.onOptionsItemSelected(item);

        }

    }

}
