/*
 * Plays a course video whose stream address is fetched from the server, with a line naming the
 * user shown over the player. onCreate first refuses to run when any of three device checks
 * reports a non-real phone. It then requires a stored id before posting the username, the intent's
 * ID and a yk value, and only a reply with code 200 creates the ExoPlayer and loads the returned
 * address. onStop and onStart pause and resume that player through pausedInOnStop, and onDestroy
 * releases it. changeScreen switches between a portrait layout and a landscape full-screen one,
 * and the back key undoes full screen before it closes the screen.
 */
package com.vellalia.ti;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.gson.Gson;
import com.snail.antifake.jni.EmulatorDetectUtil;
import com.vellalia.ti.mode.Android_ID_Utils;
import com.vellalia.ti.mode.ConfigUtil;
import com.vellalia.ti.mode.Vsa;
import com.vellalia.ti.mode.VsaResponse;
import com.vorlonsoft.android.http.AsyncHttpClient;
import com.vorlonsoft.android.http.AsyncHttpResponseHandler;
import com.vorlonsoft.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class ExPlayActivity extends AppCompatActivity {
    private TitleView titleView;
    private RelativeLayout rs;
    /**
     * True while the landscape full-screen layout is shown; changeScreen flips it, and onKeyDown
     * reads it to decide whether back leaves full screen or closes the activity.
     */
    private boolean isFullScreen;
    private Button button;
    private StyledPlayerView styledPlayerView;
    /**
     * Stays null until a code-200 reply arrives, and stays null for good on the emulator branch, a
     * refused reply or a failed request, so each lifecycle method tests it before use.
     */
    private ExoPlayer mExoplayer;
    private Vsa vsa;
    private TextView ts;
    private boolean isWantExit;
    private ConfigUtil configUtil;
    /**
     * Set only when onStop paused a player that was playing, so onStart resumes playback the user
     * had running but leaves a video the user paused by hand paused.
     */
    boolean pausedInOnStop = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE); //禁止截屏，最近任务缩略图不可见
        setContentView(R.layout.activity_ex_play);

        getSupportActionBar().hide();
          // The dialog is created up front but is configured and shown only on the device-check
          // branch below.
          AlertDialog.Builder builder= new AlertDialog.Builder(ExPlayActivity.this);
        AlertDialog alertDialog=builder.create();
        configUtil = ConfigUtil.getConfigUtil(getApplicationContext());
        button = findViewById(R.id.button);

        rs = findViewById(R.id.rs);
        ts = findViewById(R.id.ts);
        styledPlayerView=findViewById(R.id.exo_play);
        // The overlay text names the logged-in user twice, with runs of spaces between and after
        // the two copies.
        ts.setText("<示例课堂>  用户名:   "+configUtil.getusername()+" 正在观看视频                                                                    <示例课堂>  用户名:   "+configUtil.getusername()+" 正在观看视频                                                    ");
        titleView =  findViewById(R.id.title);
        final Intent intent=getIntent();
        String title=intent.getStringExtra("title");
        // Appending an empty string turns a missing title extra into the text "null" rather than
        // passing null to setTitleText.
        titleView.setTitleText(title+"");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeScreen();
            }
        });

// Any one of the three checks returning true is enough to block playback, and no network request
// is made on this branch.
if( EmulatorDetectUtil.isEmulator(this)||Android_ID_Utils.checkIsNotRealPhone()||Android_ID_Utils.checkPipes()){
    alertDialog.setTitle("注意！");
    alertDialog.setMessage("在模拟器上无法打开");

    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(getApplicationContext(), "模拟器上面", Toast.LENGTH_SHORT).show();
                    // The activity closes only when OK is pressed, so it stays open behind the
                    // dialog until then.
                    finish();
                }
            });

    alertDialog.show();
}else{
    // An empty stored id counts as not logged in and sends control to the else branch, which
    // closes the screen with a toast.
    if (!configUtil.getid().equals("")&&configUtil.getid()!=null){
        Intent it = getIntent();
        // A missing ID extra is sent to the server as 0.
        int id=it.getIntExtra("ID",0);

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("username", configUtil.getusername());
        params.put("id",id);
        params.put("yk","YOUR_YK_VALUE");
        // The request is asynchronous and its handlers run after onCreate has returned, so the
        // player can appear well after the screen is shown.
        client.post(getApplicationContext(), "http://www.app-server.example/ap/yzbs.php",params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (isDestroyed()) return; // closed before the answer came: a player made now would never be released
                String s = new String(bytes);
                Gson gson=new Gson();
                // The body is decoded with the platform default charset and mapped onto
                // VsaResponse. Only codes 200 and 400 are acted on; any other code leaves the
                // screen open with no player.
                VsaResponse response=gson.fromJson(s, VsaResponse.class);
                if (200==response.getCode()){
                    vsa=response.getData();
                    final String  lj=vsa.getLj();
                    // The player is built with the application context rather than this activity,
                    // and onDestroy releases it.
                    mExoplayer= new ExoPlayer.Builder(getApplicationContext()).build();
                    styledPlayerView.setPlayer(mExoplayer);

                    // lj is the stream address taken from the reply's data object.
                    MediaItem mediaItem = MediaItem.fromUri(lj);

                    mExoplayer.setMediaItem(mediaItem);
                } else if (response.getCode() == 400){

                    Toast.makeText(getApplicationContext(),"异常操作！非会员！无法播放视频", Toast.LENGTH_LONG).show();
                    // A 400 reply shows a long toast and closes the screen.
                    finish();
                }

            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A network failure only shows a toast; the screen stays open without a player.
                Toast.makeText(getApplicationContext(),
                        "网络失败",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }else{
        Toast.makeText(getApplicationContext(),"未登录账号！", Toast.LENGTH_LONG).show();

        finish();
    }
}
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Playback resumes only if this activity's own onStop did the pausing, and the flag is
        // cleared first so each pause is resumed once.
        if (mExoplayer != null && pausedInOnStop) {
            pausedInOnStop = false;
            mExoplayer.play();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Only a player that is actually playing is paused and flagged; a paused or idle player is
        // left as it is.
        if (mExoplayer != null && mExoplayer.isPlaying()) {
            pausedInOnStop = true;
            mExoplayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mExoplayer != null) {
            // After release the player must not be used again; this is the last lifecycle call
            // that touches it.
            mExoplayer.release();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

            //保持屏幕常亮
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * Each call toggles between the two layouts. In both directions the title area rs, the
     * window's full-screen flag, the requested orientation and the player view's size change
     * together, and isFullScreen is flipped last.
     */
    public void changeScreen() {
        if (isFullScreen) {
            rs.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // WRAP_CONTENT lets the player view fall back to its own measured size in the portrait
            // layout.
            RelativeLayout.LayoutParams lp = new   RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            styledPlayerView.setLayoutParams(lp);

            isFullScreen = false;
        } else {
            rs.setVisibility(View.GONE);
           getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            // MATCH_PARENT makes the player fill its parent once rs is gone.
            RelativeLayout.LayoutParams lp = new   RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            styledPlayerView.setLayoutParams(lp);

            isFullScreen = true;
        }
    }
    /**
     * Divides by the screen density and adds 0.5 before the int cast, which rounds to the nearest
     * value: 45 px at density 2.0 gives 22.5 + 0.5 = 23 dp.
     */
    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Uses the same rounding in the other direction: 10 dp at density 2.75 gives 27.5 + 0.5 = 28
     * px.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // In full screen, back only restores the portrait layout, so a second press is needed
            // to close the activity.
            case KeyEvent.KEYCODE_BACK: {
                if (isFullScreen) {
                    changeScreen();
                    return false;
                } else {
                    finish();
                    return false;
                }
            }
            default: {
                return super.onKeyDown(keyCode, event);
            }
        }
    }


}
