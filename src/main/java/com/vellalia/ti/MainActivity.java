/*
 * Runs the four-tab home screen and, on each creation, checks for an app update and rechecks the
 * stored login with the server. initView builds four fragments in a ViewPager, and initEvents
 * binds the tab bars. Taps go through setSelect and swipes go through the page listener, and both
 * end in setTab, so the highlighted tab follows the visible page. When a stored id exists, the
 * server's reply decides whether the login flags in ViUtil and ConfigUtil are refreshed or
 * cleared. gx fetches version info under this activity as request tag, and onDestroy cancels with
 * the same tag.
 */
package com.vellalia.ti;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.vellalia.ti.api.ApiConfig;
import com.vellalia.ti.mode.ConfigUtil;
import com.vellalia.ti.mode.TUser;
import com.vellalia.ti.mode.UserResponse;
import com.vellalia.ti.mode.ViUtil;
import com.vellalia.ti.updaer.AppUpdater;
import com.vellalia.ti.updaer.bean.DownloadBean;
import com.vellalia.ti.updaer.net.INetCallBack;
import com.vellalia.ti.updaer.ui.UpdateVersionShowDialog;
import com.vellalia.ti.updaer.utils.AppUtils;
import com.vorlonsoft.android.http.AsyncHttpClient;
import com.vorlonsoft.android.http.AsyncHttpResponseHandler;
import com.vorlonsoft.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private ViewPager mViewPager;
    private LinearLayout tabLayoutA, tabLayoutB, tabLayoutC, tabLayoutD;
    private ImageButton tabIconA, tabIconB, tabIconC, tabIconD;
    private TextView tabTextA, tabTextB, tabTextC,tabTextD;
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> mFragments;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always exceed the 2000 ms window.
     */
    private long exitTime=0;

    private ViUtil viUtil;
    private ConfigUtil configUtil;
    /**
     * Account returned by the last 200 reply to the login check; null until that reply arrives.
     */
    private TUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Built here, before the request, so the asynchronous callback can fill it in and show it
        // when the server answers 400.
        AlertDialog dialog = new AlertDialog.Builder(this).create();

        viUtil = ViUtil.getConfigUtil(getApplicationContext());
        configUtil= ConfigUtil.getConfigUtil(getApplicationContext());

        // initView must run before initEvents and setSelect, which dereference the layouts, icons
        // and pager it assigns.
        initView();

        gx();

        initEvents();
        setSelect(0);
        Boolean c=false;
        // A stored id stands for an earlier login and is rechecked with the server; without one,
        // all login state is reset in the else branch.
        if(!configUtil.getid().equals("")&&configUtil.getid()!=null){
            // The device serial is sent as uid together with the stored id and a fixed count of 1.
            String serialNumber = Build.SERIAL;
            AsyncHttpClient c1 = new AsyncHttpClient();
            RequestParams r = new RequestParams();
            r.put("id", configUtil.getid());
            r.put("count","1");
            r.put("uid",serialNumber);
            c1.post(getApplicationContext(), "http://www.videoapp.example/ap/usa.php", r, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statuscode, Header[] headers, byte[] respone) {

                    String ret = new String(respone);
                    UserResponse userResponse = new Gson().fromJson(ret, UserResponse.class);

                    // Code 200 keeps the session: the membership value, logged-in flag and email
                    // are refreshed from the returned user. Codes other than 200 and 400 change
                    // nothing.
                    if (200 == userResponse.getCode()) {
                        user = userResponse.getData();
                        viUtil.setLo(true);
                        viUtil.setvi(user.getVi());
                        configUtil.setLogined(true);
                        configUtil.setEmail(""+user.getEmail());
                    }else if (userResponse.getCode() == 400) {
                        viUtil.setLo(false);
                        ConfigUtil.getConfigUtil(getApplicationContext()).setLogined(false);
                        ConfigUtil.getConfigUtil(getApplicationContext()).setid("");
                        ConfigUtil.getConfigUtil(getApplicationContext()).setusername("");
                        ViUtil.getConfigUtil(getApplicationContext()).setLo(false);
                        ViUtil.getConfigUtil(getApplicationContext()).setvi("");
                        dialog.setTitle("注意！");
                        dialog.setMessage("账号已经在另外一台设备登陆！请重新登陆");
                        // OK opens the login screen without finishing this activity, so it stays
                        // beneath LoginActivity.
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent it = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(it);
                            }
                        });
                        dialog.show();
                    }
                }

                @Override
                public void onFailure(int statuswCode, Header[] headers, byte[] errorResponse, Throwable e){
                    Toast.makeText(getApplicationContext(),"无网络",Toast.LENGTH_SHORT).show();
                }

            });

        }else{
            // With no stored id, the flags and username are reset as well, so ViUtil and
            // ConfigUtil agree with the empty id.
            Toast.makeText(getApplicationContext(),"未登录账号！",Toast.LENGTH_SHORT).show();

            ConfigUtil.getConfigUtil(getApplicationContext()).setLogined(c);
            ConfigUtil.getConfigUtil(getApplicationContext()).setid("");
            ConfigUtil.getConfigUtil(getApplicationContext()).setusername("");
            ViUtil.getConfigUtil(getApplicationContext()).setLo(c);
            ViUtil.getConfigUtil(getApplicationContext()).setvi("");
        }


    }


    private void initEvents() {
        tabLayoutA.setOnClickListener(this);
        tabLayoutB.setOnClickListener(this);
        tabLayoutC.setOnClickListener(this);
        tabLayoutD.setOnClickListener(this);
    }

    private void initView() {
        mViewPager = findViewById(R.id.id_viewpager);

        tabLayoutA = findViewById(R.id.topa);
        tabLayoutB = findViewById(R.id.topb);
        tabLayoutC = findViewById(R.id.topc);
        tabLayoutD = findViewById(R.id.topd);
        tabTextA= findViewById(R.id.textView1);
        tabTextB= findViewById(R.id.textView2);
        tabTextC= findViewById(R.id.textView3);
        tabTextD= findViewById(R.id.textView4);
        tabIconA = findViewById(R.id.imga);
        tabIconB = findViewById(R.id.imgb);
        tabIconC = findViewById(R.id.imgc);
        tabIconD = findViewById(R.id.imgd);
        // List order fixes each tab's index: positions 0 to 3 match tabs A to D in onClick and
        // setTab.
        mFragments = new ArrayList<Fragment>();
        Fragment mTab01 = new TopaFragment();
        Fragment mTab02 = new TopbFragment();
        Fragment mTab03 = new TopcFragment();
        Fragment mTab04 = new TopdFragment();
        mFragments.add(mTab01);
        mFragments.add(mTab02);
        mFragments.add(mTab03);
        mFragments.add(mTab04);

        // getItem hands out the prebuilt fragments by position, and getCount is 4 because exactly
        // four are added above.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };

        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Reads the pager's current item and then updates only the tab bar, because the
                // page has already moved by the time this runs.
                int currentItem = mViewPager.getCurrentItem();
                setTab(currentItem);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topa:
                setSelect(0);
                break;
            case R.id.topb:
                setSelect(1);

                break;
            case R.id.topc:
                setSelect(2);
                break;
            case R.id.topd:
                setSelect(3);
                break;
            default:
                break;
        }
    }


    /**
     * Highlights the tab, then moves the pager. Moving the pager can fire onPageSelected, which
     * calls setTab again with the same index; this is harmless because setTab fully resets before
     * it highlights.
     */
    private void setSelect(int i) {
        setTab(i);
        mViewPager.setCurrentItem(i);
    }

    private void setTab(int i) {
        // Resetting all four first leaves exactly one highlighted tab; an index outside 0 to 3
        // leaves every tab in its plain state.
        resetImgs();
        switch (i) {
            case 0:
                tabIconA.setImageResource(R.drawable.a);
                tabTextA.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 1:
                tabIconB.setImageResource(R.drawable.sp);
                tabTextB.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 2:
                tabIconC.setImageResource(R.drawable.b);
                tabTextC.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 3:
                tabIconD.setImageResource(R.drawable.m);
                tabTextD.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
        }
    }

    private void resetImgs() {
        tabIconA.setImageResource(R.drawable.aa);
        tabTextA.setTextColor(getResources().getColor(R.color.hs));
        tabIconB.setImageResource(R.drawable.spa);
        tabTextB.setTextColor(getResources().getColor(R.color.hs));
        tabIconC.setImageResource(R.drawable.ba);
        tabTextC.setTextColor(getResources().getColor(R.color.hs));
        tabIconD.setImageResource(R.drawable.ma);
        tabTextD.setTextColor(getResources().getColor(R.color.hs));
    }

    @Override
    public boolean onKeyDown(int keycode,KeyEvent event){
        if (keycode == KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN){
            // Example: a first press at 10000 ms, with exitTime 0, differs by 10000, which is over
            // 2000, so the toast shows and exitTime becomes 10000. A press at 11500 differs by
            // 1500 and finishes the activity.
            if(System.currentTimeMillis()-exitTime >2000){
                Toast.makeText(getApplicationContext(),"再按一次退出程序",Toast.LENGTH_SHORT).show();
                exitTime=System.currentTimeMillis();
            }else{
                finish();
            }
            // Returning true consumes the back key, so the default handling never closes the
            // activity on the first press.
            return true;
        }
        return super.onKeyDown(keycode,event);
    }

    public void gx() {
        // Removes any target.apk left in the cache directory before checking for a newer version.
        dele();
        // The trailing this argument is the request tag that onDestroy later passes to cancel.
        AppUpdater.getInstance()
                .getNetManager()
                .get(ApiConfig.Gx, new INetCallBack() {
                    @Override
                    public void success(String result) {
                        Log.d("Chen", "response = " + result);
                        final DownloadBean bean = DownloadBean.parse(result);
                        // A response that cannot be parsed gives null and skips the update prompt.
                        if (bean == null) return;
                        long vCode;
                        long appCode;
                        try {
                            // Versions are compared as longs, and a versionCode that is not a
                            // number aborts without a prompt. Example: remote 12 against installed
                            // 11 shows the dialog, while remote 11 returns early.
                            vCode = Long.parseLong(bean.versionCode);
                            appCode = AppUtils.getVersionCode(getApplicationContext());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            return;
                        }

                        if (vCode <= appCode) {
                            return; // 没有新版本
                        }
                        UpdateVersionShowDialog.show(MainActivity.this, bean);
                    }

                    @Override
                    public void failed(Throwable t) {
                        t.printStackTrace();
                    }
                }, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the same tag that gx used, so update requests started by this activity are
        // cancelled along with it.
        AppUpdater.getInstance().getNetManager().cancel(this);
    }
    public void dele(){
        File file=new File(getCacheDir(),"target.apk");
        // The boolean result is ignored, so a missing file is not treated as an error.
        file.delete();
    }
}
