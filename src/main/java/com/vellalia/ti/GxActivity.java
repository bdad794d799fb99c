/*
 * Checks the server for a newer app build and shows the installed version name. gx deletes a
 * cached target.apk, then asks AppUpdater's network manager for the version data. The reply is
 * parsed into a DownloadBean and its versionCode is compared with the installed one, and only a
 * strictly higher code opens the update dialog. The check runs once when the screen opens and
 * again on each button press, and onDestroy hands this activity, the same object passed to get, to
 * cancel.
 */
package com.vellalia.ti;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.vellalia.ti.api.ApiConfig;
import com.vellalia.ti.updaer.AppUpdater;
import com.vellalia.ti.updaer.bean.DownloadBean;
import com.vellalia.ti.updaer.net.INetCallBack;
import com.vellalia.ti.updaer.ui.UpdateVersionShowDialog;
import com.vellalia.ti.updaer.utils.AppUtils;

import java.io.File;

/**
 * 检测更新页面
 */
public class GxActivity extends AppCompatActivity {
    private TextView tv_versionName;
    private Button btngx;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gx);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true); // 显示返回按钮
            actionBar.setDisplayHomeAsUpEnabled(true); // 显示返回按钮
        }
        tv_versionName = findViewById(R.id.tv_versionName);
        // The check starts before the button is even looked up, so opening the screen is enough to
        // trigger it.
        gx();
        btngx =  findViewById(R.id.btngx);
        // If the package lookup throws, the exception is only printed and the version label keeps
        // its layout text.
        try {
//            检测应用内版本号
            tv_versionName.setText("版本名：" + getVersionName());

        } catch (Exception e) {
            e.printStackTrace();
        }

        btngx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gx();
            }
        });
    }

    public void gx() {
        // The cached target.apk is removed before every request, whether or not an update turns
        // out to exist.
        dele();
        AppUpdater.getInstance().getNetManager()
                .get(ApiConfig.Gx, new INetCallBack() {
                    @Override
                    public void success(String response) {
                        Log.d("Updater", "response = " + response);
                        //解析DownloadBean
                        DownloadBean bean = DownloadBean.parse(response);

                        // A null from DownloadBean.parse ends the check with a toast, and no
                        // version comparison is made.
                        if (bean == null) {
                            Toast.makeText(getApplicationContext(),
                                    "版本检测接口返回数据异常",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            // An equal or lower server code means no update: a server code of 12
                            // against an installed 12 stops here, while 13 goes on to the dialog.
                            if (Long.parseLong(bean.versionCode)
                                    <= AppUtils.getVersionCode(getApplicationContext())) {
                                Toast.makeText(getApplicationContext(),
                                        "已经是最新版本，无需更新",
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (NumberFormatException e) {
                            // A versionCode that is not a whole number, such as "1.2", or a null
                            // code, lands here instead of escaping the callback.
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "版本检测接口返回版本号异常",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //数据正常，显示更新对话框
                       UpdateVersionShowDialog.show(GxActivity.this, bean);
                    }

                    @Override
                    public void failed(Throwable error) {
                        error.printStackTrace();
                        Toast.makeText(GxActivity.this, "版本更新接口请求失败",
                                Toast.LENGTH_SHORT).show();

                    }
                }, this);

    }


    /**
     * Reads the versionName of this app's own package. It throws if the lookup fails, and onCreate
     * catches that.
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名，0表示不获取额外信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        String versionName = packInfo.versionName;

        return versionName;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow simply closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // get was given this activity as its last argument, and the same object is handed to
        // cancel here when the screen goes away.
        AppUpdater.getInstance().getNetManager().cancel(this);
    }

    public void dele() {
        // File.delete's result is ignored, so a missing file is not an error. The 已检测 toast
        // appears on every call, before the network reply comes back.
        File apkFile = new File(getCacheDir(), "target.apk");
        apkFile.delete();
        Toast.makeText(this,"已检测",Toast.LENGTH_SHORT).show();
    }

}
