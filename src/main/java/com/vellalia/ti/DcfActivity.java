/*
 * Reads s1, c1, e and an angle d in degrees and grows both columns by the offset a = e·tan(d/2).
 * S2 is s1 + a and S3 is S2 + a, while C2 is c1 + 2a and C3 is C2 + 2a. onCreate binds the views
 * and the button listener. A click parses every field first and then fills the four labels, so
 * nothing is carried between presses.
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

public class DcfActivity extends AppCompatActivity {

    /**
     * s1, c1, e and d are the input fields and s2 to s5 the result labels; onCreate binds them
     * before any click.
     */
    private EditText s1, c1, e, d;
    double cc;
    private Button btn;
    private TextView s2, s3, s4, s5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcf);

        // getSupportActionBar returns null without an action bar, so the up arrow is set only when
        // one exists.
        ActionBar b = getSupportActionBar();
        if (b != null) {
            b.setHomeButtonEnabled(true);
            b.setDisplayHomeAsUpEnabled(true);
        }

        s1 = findViewById(R.id.s1);
        c1 = findViewById(R.id.c1);
        e = findViewById(R.id.e);
        d = findViewById(R.id.d);

        s2 = findViewById(R.id.s2);
        s3 = findViewById(R.id.s3);

        s4 = findViewById(R.id.s4);
        s5 = findViewById(R.id.s5);

        btn = findViewById(R.id.button1);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sk1 = s1.getText().toString();
                String ce1 = c1.getText().toString();
                String re = e.getText().toString();
                String p = d.getText().toString();

                // At most two decimals, rounded half-even, with trailing zeros dropped.
                NumberFormat format = new DecimalFormat("##.##");

                if ((ce1 != null) && (sk1 != null) && (re != null) && (p != null)) {
                    // Blank fields are caught here, since parseDouble would throw on them; the
                    // catch below handles other non-numeric text with the same message.
                    if (!ce1.equals("") && !sk1.equals("") && !re.equals("") && !p.equals("")) {

                        try {
                            // This local c1 hides the EditText field c1 inside the try block.
                            double c1 = Double.parseDouble(ce1);
                            double k1 = Double.parseDouble(sk1);
                            double e1 = Double.parseDouble(re);
                            double d1 = Double.parseDouble(p);
                            // The angle is halved, then converted from degrees to radians for
                            // Math.tan; at 180 the tangent is huge.
                            double k2 = d1 / 2;

                            // One offset serves all four results. Example: s1 = 10, c1 = 30, e =
                            // 5, d = 90 gives a ≈ 5.
                            double a = e1 * Math.tan(k2 * (Math.PI / 180));

                            // S2 = 10 + 5 = 15.
                            double k3 = k1 + a;
                            String ds = format.format(k3);
                            s2.setText("第二层桥架S2值：" + ds + "cm");

                            // S3 = 15 + 5 = 20.
                            String ds1 = format.format(k3 + a);
                            s3.setText("第三层桥架S3：" + ds1 + "cm");

                            // C takes twice the offset per layer: 30 + 10 = 40.
                            double c2 = c1 + (a * 2);
                            String ds3 = format.format(c2);
                            s4.setText("第二层桥架C2值：" + ds3 + "cm");

                            // C3 = 40 + 10 = 50.
                            String ds2 = format.format(c2 + (a * 2));
                            s5.setText("第三层桥架C3值：" + ds2 + "cm");
                        } catch (NumberFormatException ex) {
                            // Because all parsing happens first, a bad field leaves every label
                            // showing its earlier value.
                            toast("必须输入数字");
                        }
                    } else
                        toast("必须输入数字");
                }
            }
        });
    }

    /**
     * Shows msg as a centred, long toast.
     */
    private void toast(String msg) {
        Toast t = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }

    /**
     * The up arrow (android.R.id.home) finishes the screen; anything else is passed to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
        // true marks the home item as consumed.
        return true;
    }

}
