/*
 * Asks the server whether the logged-in user may play course "ID" and, on approval, plays the
 * returned link through the shared caching proxy. With no stored id it toasts and closes without a
 * request. Code 200 starts playback, 400 reports a non-member and closes, and a network failure
 * only shows a toast while the screen stays open.
 */
package com.vellalia.ti;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.vellalia.ti.api.ApiConfig;
import com.vellalia.ti.mode.ConfigUtil;
import com.vellalia.ti.mode.Vsa;
import com.vellalia.ti.mode.VsaResponse;
import com.vorlonsoft.android.http.AsyncHttpClient;
import com.vorlonsoft.android.http.AsyncHttpResponseHandler;
import com.vorlonsoft.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * 原始播放器: asks the server for the course's video and plays it through the cache proxy.
 */
public class VsaActivity extends AppCompatActivity {
    private VideoView videoView;
    private ConfigUtil configUtil;
    /**
     * Holds the video data from the last successful reply.
     */
    private Vsa vsa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vsa);
        final Intent intent = getIntent();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(intent.getStringExtra("title"));
        }
        configUtil = ConfigUtil.getConfigUtil(getApplicationContext());
        videoView = findViewById(R.id.vv);
        videoView.setMediaController(new MediaController(this));

        // A non-empty stored id is the login test; otherwise the screen closes at once.
        if (!configUtil.getid().equals("") && configUtil.getid() != null) {
            // A missing "ID" extra sends 0.
            int id = intent.getIntExtra("ID", 0);
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("username", configUtil.getusername());
            params.put("id", id);
            params.put("yk", "YOUR_YK_VALUE");
            client.post(getApplicationContext(), ApiConfig.Yzbs, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    // The reply can arrive after the user left; returning keeps the callback from
                    // touching a destroyed VideoView.
                    if (isDestroyed()) {
                        return;
                    }
                    // Parsed directly with Gson; codes other than 200 and 400 change nothing on
                    // screen.
                    VsaResponse response = new Gson().fromJson(new String(bytes), VsaResponse.class);
                    if (200 == response.getCode()) {
                        vsa = response.getData();
                        String lj = vsa.getLj();
                        // Same proxy path as the other player, so both share one cache.
                        videoView.setVideoURI(Uri.parse(App.getProxy(VsaActivity.this).getProxyUrl(lj)));
                        videoView.start();
                    } else if (response.getCode() == 400) {
                        Toast.makeText(getApplicationContext(), "异常操作！非会员！无法播放视频", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // The screen stays open with no video after a network failure.
                    Toast.makeText(getApplicationContext(), "网络失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "未登录账号！", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback when the screen is destroyed, including after the early finish() paths.
        videoView.stopPlayback();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
