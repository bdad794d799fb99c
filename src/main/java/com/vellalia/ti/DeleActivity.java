/*
 * Sends the stored user id and name with the typed password to the account-deletion endpoint and
 * acts on the server's code. On 200 it clears the login state in both ConfigUtil and ViUtil and
 * closes; 300 and 400 show toasts for a wrong password or an unknown account, and any other code
 * shows nothing. A reply that cannot be parsed, or a failed request, shows the network toast.
 */
package com.vellalia.ti;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.vellalia.ti.api.ApiConfig;
import com.vellalia.ti.mode.ConfigUtil;
import com.vellalia.ti.mode.Response;
import com.vellalia.ti.mode.ViUtil;
import com.vorlonsoft.android.http.AsyncHttpClient;
import com.vorlonsoft.android.http.AsyncHttpResponseHandler;
import com.vorlonsoft.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * 删除账号界面：输入密码确认后删除服务器上的账号并清除本地登录信息
 */
public class DeleActivity extends AppCompatActivity {
    private EditText password;
    private Button btndele;
    private ConfigUtil configUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dele);
        ActionBar ab = getSupportActionBar();//设置actionbar 返回按钮
        if (ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        configUtil = ConfigUtil.getConfigUtil(getApplicationContext());
        password = findViewById(R.id.password);
        btndele = findViewById(R.id.btndele);
        btndele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new client is made per tap, so repeated taps send repeated requests.
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                // Id and username are read at tap time, so they reflect whatever ConfigUtil holds
                // then.
                params.put("id", configUtil.getid());
                params.put("username", configUtil.getusername());
                // The password is sent even when empty; only the server's code decides the
                // outcome.
                params.put("password", password.getText().toString());
                client.post(getApplicationContext(), ApiConfig.Zx, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // new String(byte[]) decodes with the platform default charset.
                        Response response = Response.parse(new String(responseBody), Response.class);
                        if (response == null) {
                            // A body Response.parse cannot read is sent down the failure path with
                            // a null error, so the user sees the same network toast.
                            onFailure(statusCode, headers, responseBody, null);
                            return;
                        }
                        if (response.getCode() == 200) {
                            //清除本地账号
                            configUtil.setLogined(false);
                            configUtil.setid("");
                            configUtil.setusername("");
                            // ViUtil keeps its own login flag and vi value, so they are reset here
                            // alongside the ConfigUtil fields.
                            ViUtil.getConfigUtil(getApplicationContext()).setLo(false);
                            ViUtil.getConfigUtil(getApplicationContext()).setvi("");
                            Toast.makeText(getApplicationContext(), "账号已删除", Toast.LENGTH_SHORT).show();
                            // The toast uses the application context, so it stays visible after
                            // this activity finishes.
                            finish();
                        } else if (response.getCode() == 300) {
                            Toast.makeText(getApplicationContext(), "密码错误", Toast.LENGTH_SHORT).show();
                        } else if (response.getCode() == 400) {
                            Toast.makeText(getApplicationContext(), "账号不存在", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Every failure shows the same message, whatever the status code or error.
                        Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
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
