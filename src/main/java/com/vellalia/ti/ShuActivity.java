/*
 * Shows a fixed layout with an up arrow that closes the screen; it holds no logic of its own.
 */
package com.vellalia.ti;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 图书教程购买: a plain screen describing the course book; buying goes through customer service.
 */
public class ShuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shu);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);//设置返回键可用
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is consumed; everything else falls back to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
