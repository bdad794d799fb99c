/*
 * Reads s1, e and an angle d in degrees, then shows S2 and S3 by subtracting the offset a =
 * e·tan(d/2) once and then twice from s1. onCreate binds the views and attaches the button
 * listener. Each click reads, checks and parses all three fields before computing, and the labels
 * are written only on success. A tap on the action-bar up arrow goes through onOptionsItemSelected
 * and finishes the screen.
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

public class DccActivity extends AppCompatActivity {

    /**
     * s1, e and d are the inputs and s2 and s3 the outputs, all bound in onCreate before any click
     * can arrive.
     */
    private EditText s1, e, d;
    double cc;
    private Button btn;
    private TextView s2, s3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcc);

        // The up arrow is enabled only when the theme supplies an action bar, since
        // getSupportActionBar can return null.
        ActionBar b = getSupportActionBar();
        if (b != null) {
            b.setHomeButtonEnabled(true);
            b.setDisplayHomeAsUpEnabled(true);
        }

        s1 = findViewById(R.id.s1);
        e = findViewById(R.id.e);
        d = findViewById(R.id.d);

        s2 = findViewById(R.id.s2);
        s3 = findViewById(R.id.s3);

        btn = findViewById(R.id.button1);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sk1 = s1.getText().toString();
                String re = e.getText().toString();
                String p = d.getText().toString();

                // The output has at most two decimals, rounded half-even, with no trailing zeros.
                NumberFormat format = new DecimalFormat("##.##");

                if ((sk1 != null) && (re != null) && (p != null)) {
                    // Empty text fails here instead of reaching parseDouble, and the same message
                    // is shown as for unparsable text.
                    if (!sk1.equals("") && !re.equals("") && !p.equals("")) {

                        try {
                            double k1 = Double.parseDouble(sk1);
                            double e1 = Double.parseDouble(re);
                            double d1 = Double.parseDouble(p);
                            // The half angle is converted to radians because Math.tan expects
                            // radians.
                            double k2 = d1 / 2;

                            // Example: s1 = 10, e = 5, d = 90 gives a half angle of 45 and a ≈ 5.
                            double a = e1 * Math.tan(k2 * (Math.PI / 180));

                            // k2 now holds S2, the half angle no longer being needed: 10 − 5 = 5.
                            // Results can be negative; with s1 = 4 they come out as −1 and −6.
                            k2 = k1 - a;
                            String ds = format.format(k2);
                            s2.setText("第二层桥架S2：" + ds + "cm");

                            // S3 subtracts the same offset once more, 5 − 5 = 0 in the example.
                            a = k2 - a;
                            String ds1 = format.format(a);
                            s3.setText("第三层桥架S3：" + ds1 + "cm");
                        } catch (NumberFormatException ex) {
                            // Because parsing happens before any setText, a failure on any field
                            // leaves the previous results on screen.
                            toast("必须输入数字");
                        }

                    } else
                        toast("必须输入数字");
                }
            }
        });
    }

    /**
     * Shows msg as a long toast in the centre of the screen.
     */
    private void toast(String msg) {
        Toast t = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }

    /**
     * android.R.id.home is the up arrow, which finishes this activity; other items fall through to
     * the superclass.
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
        // true tells the framework the home item was consumed.
        return true;
    }

}
