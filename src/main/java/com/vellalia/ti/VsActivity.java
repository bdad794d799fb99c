/*
 * Sets the action bar title from the "title" extra and plays the "lj" URL through the shared
 * caching proxy, with standard media controls. With no "lj" extra the screen opens but plays
 * nothing. Playback is stopped when the activity is destroyed.
 */
package com.vellalia.ti;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the video it is given (the demo from CzActivity) through the cache proxy.
 */
public class VsActivity extends AppCompatActivity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vs);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getIntent().getStringExtra("title"));
        }
        // Only a non-null "lj" extra starts playback.
        String lj = getIntent().getStringExtra("lj");
        videoView = findViewById(R.id.vv);
        videoView.setMediaController(new MediaController(this));
        if (lj != null) {
            // getProxyUrl turns the remote address into a local proxy URL, so the video streams
            // through the shared cache built by App.getProxy.
            videoView.setVideoURI(Uri.parse(App.getProxy(this).getProxyUrl(lj)));
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player so it does not keep decoding after the screen is gone.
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
