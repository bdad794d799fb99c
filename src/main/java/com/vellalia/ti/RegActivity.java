/*
 * Collects username, password and email, checks that the first two are filled, and posts them to
 * the registration endpoint. Code 200 shows a toast and closes back to the previous screen, 300
 * reports a taken username, and any other code asks for complete details. Messages use one alert
 * dialog reused across calls, while a failed request or a body that cannot be parsed shows a
 * toast.
 */
package com.vellalia.ti;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.vellalia.ti.api.ApiConfig;
import com.vellalia.ti.mode.Response;
import com.vorlonsoft.android.http.AsyncHttpClient;
import com.vorlonsoft.android.http.AsyncHttpResponseHandler;
import com.vorlonsoft.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * 注册界面
 */
public class RegActivity extends AppCompatActivity {
    /**
     * Created once in onCreate; message() rewrites its contents on each call.
     */
    private AlertDialog aDialog;
    private EditText username, password, email;
    private Button btnreg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        ActionBar ab = getSupportActionBar();//设置actionbar 返回按钮
        if (ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        aDialog = new AlertDialog.Builder(RegActivity.this).create();
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        email = findViewById(R.id.email);
        btnreg = findViewById(R.id.btnreg);
        btnreg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = username.getText().toString();
                String pass = password.getText().toString();
                // Only name and password are required here; email is sent even when empty.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pass)) {
                    message("用户名或密码不能为空");
                    return;
                }
                // A new client per tap, so tapping twice sends two registrations.
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                params.put("username", name);
                params.put("password", pass);
                params.put("email", email.getText().toString());
                client.post(getApplicationContext(), ApiConfig.Reg, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // Decoded with the platform default charset; a null result is treated as a
                        // network failure below.
                        Response response = Response.parse(new String(responseBody), Response.class);
                        if (response == null) {
                            onFailure(statusCode, headers, responseBody, null);
                            return;
                        }
                        if (response.getCode() == 200) {
                            Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
                            // finish() is reached only on code 200, so the form stays filled for
                            // every other outcome.
                            finish();//返回登录界面
                        } else if (response.getCode() == 300) {
                            message("用户名已存在");
                        } else {
                            message("注册失败，请填写完整信息");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // The same message covers every failed request, whatever its cause.
                        Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    //提示对话框
    private void message(String msg) {
        // Overwrites title, message and OK button each time; the empty listener relies on the
        // dialog's own dismiss-on-click.
        aDialog.setTitle("注意！");
        aDialog.setMessage(msg);
        aDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        aDialog.show();
    }

    //拦截菜单
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
