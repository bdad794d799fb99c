/*
 * Shows a screen with two tappable views. Tapping the image opens VsActivity, passing a video link
 * and a title as extras. Tapping the other view opens an alert dialog with contact text and a copy
 * button; the button puts an account string on the clipboard and confirms with a short toast. The
 * dialog is built once in onCreate and reused on every tap, with its message and button set again
 * before each show.
 */
package com.vellalia.ti;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class CzActivity extends AppCompatActivity {
    private ImageView imageView1;
    private TextView bj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cz);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);//设置返回键可用
        }
        bj = findViewById(R.id.bj);
        imageView1 = findViewById(R.id.rl1);
        // Created once here and captured by the listener below, so each tap resets the message and
        // positive button on this same instance.
        AlertDialog d = new AlertDialog.Builder(this).create();
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link and the title travel as string extras under the keys lj and title.
                Intent intent = new Intent(getApplicationContext(), VsActivity.class);
                //添加数据
                intent.putExtra("lj", "http://www.calc-host.example/updapter/sk.mp4");
                intent.putExtra("title", "演示视频");
                //开启一个新Activity
                startActivity(intent);
            }
        });
        bj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.setMessage(" Q：10000000 微信:demo_wx ");
                d.setButton(AlertDialog.BUTTON_POSITIVE, "复制", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the account text goes to the clipboard, not the whole dialog
                        // message.
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(ClipData.newPlainText("simple text", "demo_wx"));
                        Toast.makeText(getApplicationContext(), "复制成功！请联系微信/QQ客服下单谢谢！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                });
                d.show();
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen; other items go to the default
        // handler.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
