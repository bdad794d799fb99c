/*
 * Plays a video whose address arrives directly in the intent's lj extra. It uses the same layout,
 * full-screen toggle and lifecycle handling as ExPlayActivity, with a similar overlay line, but
 * makes no device check, login check or server request. The player is created and given its media
 * item inside onCreate, so mExoplayer is set for the whole life of the activity. onStop and
 * onStart pause and resume it through pausedInOnStop, and onDestroy releases it.
 */
package com.vellalia.ti;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.vellalia.ti.mode.ConfigUtil;
import com.vellalia.ti.mode.Vsa;

public class ExaPlayActivity extends AppCompatActivity {
    private TitleView titleView;
    private RelativeLayout rs;
    /**
     * True while full screen is shown; the back key reads it to leave full screen before closing.
     */
    private boolean isFullScreen;
    private Button button;
    private StyledPlayerView styledPlayerView;
    private ExoPlayer mExoplayer;
    private Vsa vsa;
    private TextView ts;
    private boolean isWantExit;
    private ConfigUtil configUtil;
    /**
     * Marks that onStop, not the user, paused playback, so onStart resumes playback only in that
     * case.
     */
    boolean pausedInOnStop = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_play);

        getSupportActionBar().hide();
        configUtil = ConfigUtil.getConfigUtil(getApplicationContext());
        button = findViewById(R.id.button);

        rs = findViewById(R.id.rs);
        ts = findViewById(R.id.ts);
        // The overlay line names the logged-in user twice, padded with runs of spaces.
        ts.setText(" 用户名:   "+configUtil.getusername()+" 正在观看视频                                                                      用户名:   "+configUtil.getusername()+" 正在观看视频                                                    ");
        titleView =  findViewById(R.id.title);
       final Intent intent=getIntent();
        String title=intent.getStringExtra("title");
        // A missing title extra is shown as the text "null".
        titleView.setTitleText(title+"");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeScreen();
            }
        });
        //视频链接
       String lj = getIntent().getStringExtra("lj");
        styledPlayerView=findViewById(R.id.exo_play);
        // The player is built with the application context so it does not hold this activity, and
        // onDestroy releases it.
        mExoplayer= new ExoPlayer.Builder(getApplicationContext()).build();
        styledPlayerView.setPlayer(mExoplayer);

        // lj comes straight from the launching intent, and nothing here checks it before it
        // becomes the media item.
        MediaItem mediaItem = MediaItem.fromUri(lj);

        mExoplayer.setMediaItem(mediaItem);
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (mExoplayer != null && pausedInOnStop) {
            pausedInOnStop = false;
            mExoplayer.play();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Only a player that is actually playing is paused and flagged, so a video the user paused
        // stays paused after onStart.
        if (mExoplayer != null && mExoplayer.isPlaying()) {
            pausedInOnStop = true;
            mExoplayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mExoplayer != null) {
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
     * Toggles between the portrait layout and the landscape full-screen layout. Showing or hiding
     * rs, the window flag, the orientation and the player size change together, and isFullScreen
     * is flipped last.
     */
    public void changeScreen() {
        if (isFullScreen) {
            rs.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            RelativeLayout.LayoutParams lp = new   RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            styledPlayerView.setLayoutParams(lp);

            isFullScreen = false;
        } else {
            rs.setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            RelativeLayout.LayoutParams lp = new   RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            styledPlayerView.setLayoutParams(lp);
            isFullScreen = true;
        }
    }
    /**
     * Rounds to the nearest dp: 45 px at density 2.0 gives 22.5 + 0.5 = 23.
     */
    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Rounds to the nearest px: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // In full screen, back restores the portrait layout; otherwise it closes the activity.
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
