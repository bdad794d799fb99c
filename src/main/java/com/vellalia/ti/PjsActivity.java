/*
 * Shows the comment list together with a form for posting a comment. The header view inflated in
 * onCreate holds the input and send button and sits above the list. The list is filled from a
 * cached copy of an earlier response when one exists, otherwise by loadComments, which also runs
 * on pull-to-refresh and rewrites the cache. Posting needs a membership value other than "1" or
 * empty, and non-empty text. The server's reply appears in one shared dialog whose OK closes the
 * screen.
 */
package com.vellalia.ti;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.vellalia.ti.adapter.PjAdapter;
import com.vellalia.ti.mode.CacheUtils;
import com.vellalia.ti.mode.ConfigUtil;
import com.vellalia.ti.mode.Pj;
import com.vellalia.ti.mode.PjResponse;
import com.vellalia.ti.mode.Response;
import com.vellalia.ti.mode.TfResponse;
import com.vellalia.ti.mode.ViUtil;
import com.vorlonsoft.android.http.AsyncHttpClient;
import com.vorlonsoft.android.http.AsyncHttpResponseHandler;
import com.vorlonsoft.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class PjsActivity extends AppCompatActivity {
    private ListView listView1;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Comments from the last loaded or cached response; replaced by each successful load and reset
     * on refresh.
     */
    private List<Pj> data;
    private View vHead;
    private EditText commentInput;
    private Button button1;
    /**
     * Holds the membership value that gates posting and is sent along with the comment.
     */
    private ViUtil co;
    private ConfigUtil configUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pjs);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Inflated without a parent; the input and button are looked up in it below, not in the
        // activity layout.
        vHead = View.inflate(getApplicationContext(), R.layout.tbs, null);
        co=ViUtil.getConfigUtil(getApplicationContext());
        configUtil=ConfigUtil.getConfigUtil(getApplicationContext());
        listView1 = findViewById(R.id.listView1);
        mSwipeRefreshLayout = findViewById(R.id.refresh_layout);
        // Added before any adapter is set, as older platform versions require for header views;
        // isSelectable false keeps taps on the form from acting as list item clicks.
        listView1.addHeaderView(vHead, null, false);

        commentInput=vHead.findViewById(R.id.pj);
        button1=vHead.findViewById(R.id.button1);
        handleDownPullUpdate();

        // One dialog is reused for both outcomes, and each outcome sets its own title, message and
        // OK action before showing it.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        button1.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String text2 = commentInput.getText().toString();

                        // A membership value of "1" or empty blocks posting before the text is
                        // checked, so only members reach the empty-text check.
                        if(co.getvi().equals("1")||co.getvi().equals("")){
                            Toast.makeText(getApplicationContext(),"未开通会员，不能评论！",Toast.LENGTH_LONG).show();
                        }else{
                            if(text2==null||text2.equals("")){
                                Toast.makeText(getApplicationContext(),"不能为空",Toast.LENGTH_LONG).show();
                            }else {
                                AsyncHttpClient c1 = new AsyncHttpClient();
                                RequestParams r = new RequestParams();
                                r.put("yk", "想不到");
                                r.put("username",configUtil.getusername());
                                r.put("vi",co.getvi());
                                r.put("pjs", text2);
                                // Posts the username, membership value and comment text along with
                                // a fixed yk field.
                                c1.post(getApplicationContext(), "http://www.videoapp.example/ap/pj.php", r, new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
                                        String ret = new String(responseBody);
                                        TfResponse response = Response.parse(ret, TfResponse.class);
                                        // A reply that cannot be parsed is routed to onFailure, so
                                        // the user sees the network error toast; codes other than
                                        // 200 and 400 are ignored.
                                        if (response == null) {
                                            onFailure(statusCode, headers, responseBody, null);
                                            return;
                                        }
                                        // Both 200 and 400 end with an OK button that finishes the
                                        // activity; only the title and message differ.
                                        if (response.getCode() == 200) {
                                            dialog.setTitle("成功！");
                                            dialog.setMessage("评价成功，跳转到上一页！");
                                            dialog.setButton( DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    finish();
                                                }
                                            });
                                            dialog.show();
                                        }else if(response.getCode()==400){
                                            dialog.setTitle("失败！");
                                            dialog.setMessage("您已经评价过！");
                                            dialog.setButton( DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    finish();
                                                }
                                            });
                                            dialog.show();
                                        }
                                    }
                                    @Override
                                    public void onFailure(int statusCode, Header[] headers,byte[] errorResponse, Throwable e) {
                                        Toast.makeText(getApplicationContext(),"网络连接异常失败",Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }
                }
        );


        // The cache key is the list endpoint string itself. A stored response is shown without any
        // request, so the list changes only after a pull-to-refresh. The cached JSON is parsed
        // directly with Gson, without the code check that loadComments applies.
        String list = CacheUtils.getString(getApplicationContext(), "http://www.videoapp.example/ap/pja.php");
        if (!TextUtils.isEmpty(list)) {
            PjResponse response = new Gson().fromJson(list, PjResponse.class);
            data = response.getData();
            PjAdapter mAdapter = new PjAdapter(data, getApplicationContext());
            listView1.setAdapter(mAdapter);
        } else {
            loadComments();
        }

    }
    /**
     * Fetches the list, swaps in a new adapter on success and stores the raw JSON under the same
     * cache key that onCreate reads.
     */
    private void loadComments() {
        AsyncHttpClient c1 = new AsyncHttpClient();
        RequestParams r = new RequestParams();
        r.put("yk", "无法无天");
        c1.post(getApplicationContext(), "http://www.videoapp.example/ap/pja.php", r, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
                String ret = new String(responseBody);
                PjResponse response = Response.parse(ret, PjResponse.class);
                if (response == null) {
                    onFailure(statusCode, headers, responseBody, null);
                    return;
                }
                // Only a 200 reply updates the list and the cache; the 200, 400 and failure paths
                // each stop the refresh indicator.
                if (response.getCode() == 200) {
                    data = response.getData();
                    PjAdapter mAdapter = new PjAdapter(data, getApplicationContext());
                    listView1.setAdapter(mAdapter);
                    // The reply just shown is the one onCreate restores the next time this screen
                    // opens.
                    CacheUtils.putString(getApplicationContext(), "http://www.videoapp.example/ap/pja.php", ret);
                    mSwipeRefreshLayout.setRefreshing(false);
                }else if(response.getCode()==400){
                    Toast.makeText(getApplicationContext(),"数据异常",Toast.LENGTH_SHORT).show();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers,byte[] errorResponse, Throwable e) {
                Toast.makeText(getApplicationContext(),"网络连接失败",Toast.LENGTH_SHORT).show();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The action bar up arrow enabled in onCreate closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }
    private void handleDownPullUpdate() {
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);
        mSwipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    public void onRefresh() {
                        // Resets the field before reloading; the adapter on screen is replaced
                        // only if the reload returns 200.
                        data = new ArrayList<>();
                        loadComments();
                        Toast.makeText(getApplicationContext(), "刷新成功", Toast.LENGTH_SHORT).show();
                    }
                });

    }
}
