/*
 * Posts username and email to the password-recovery endpoint and reports the result in one
 * reusable alert dialog. Both fields must be non-empty before any request is made. Codes 200 and
 * 400 each get a dialog message and other codes show nothing. A body that cannot be parsed, or a
 * failed request, shows a toast.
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
 * 忘记密码界面：用户名和邮箱匹配时把密码发送到邮箱
 */
public class EmailActivity extends AppCompatActivity {
    /**
     * Built once in onCreate and refilled by message() on each use.
     */
    private AlertDialog aDialog;
    private EditText username, email;
    private Button btnemail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
        ActionBar ab = getSupportActionBar();//设置actionbar 返回按钮
        if (ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        aDialog = new AlertDialog.Builder(EmailActivity.this).create();
        username = findViewById(R.id.username);
        email = findViewById(R.id.email);
        btnemail = findViewById(R.id.btnemail);
        btnemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = username.getText().toString();
                String em = email.getText().toString();
                // TextUtils.isEmpty is true for null or zero length only, so a field of spaces is
                // still sent.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(em)) {
                    message("用户名或邮箱不能为空");
                    return;
                }
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                params.put("username", name);
                params.put("email", em);
                client.post(getApplicationContext(), ApiConfig.Email, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The body is decoded with the platform default charset before parsing.
                        Response response = Response.parse(new String(responseBody), Response.class);
                        if (response == null) {
                            // A null parse result reuses the failure handler with a null error,
                            // giving the network toast.
                            onFailure(statusCode, headers, responseBody, null);
                            return;
                        }
                        if (response.getCode() == 200) {
                            message("密码已发送到邮箱");
                        } else if (response.getCode() == 400) {
                            message("用户名与邮箱不匹配");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Shown for any status code or error, so a server-side rejection and no
                        // network look the same.
                        Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    //提示对话框
    private void message(String msg) {
        // Each call overwrites title, message and button on the shared dialog. The OK listener is
        // empty because an AlertDialog button already dismisses the dialog.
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
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
