/*
 * Inflates the "my" tab, wires five text items to one click handler, and starts the matching
 * activity for each. The name row shows the stored username, refreshed on every resume, or a login
 * prompt when it is empty. A tap on it opens login only while no username is stored.
 */
package com.vellalia.ti;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vellalia.ti.mode.ConfigUtil;

/**
 * 我的：用户名（未登录时点击登录）、设置、评价、开通会员、勾股定理
 */
public class TopdFragment extends Fragment implements View.OnClickListener {
    private View mView;
    private TextView tvname;
    private ConfigUtil configUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.topd, container, false);
        // Read once here; onResume and onClick both reuse it.
        configUtil = ConfigUtil.getConfigUtil(getActivity());
        tvname = mView.findViewById(R.id.tvname);
        tvname.setOnClickListener(this);
        mView.findViewById(R.id.tvsz).setOnClickListener(this);
        mView.findViewById(R.id.tvpj).setOnClickListener(this);
        mView.findViewById(R.id.tvcz).setOnClickListener(this);
        mView.findViewById(R.id.tvjxa).setOnClickListener(this);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新用户名
        String name = configUtil.getusername();
        // Refreshing in onResume picks up a login or logout done in another activity when the user
        // returns.
        tvname.setText(name.equals("") ? "点击登录" : name);
    }

    @Override
    public void onClick(View v) {
        // Stays null for the name row when someone is logged in, so that tap starts nothing.
        Class<?> cls = null;
        switch (v.getId()) {
            case R.id.tvname:
                // A stored username makes the name row inert.
                if (configUtil.getusername().equals("")) {
                    cls = LoginActivity.class;
                }
                break;
            case R.id.tvsz:
                cls = SzActivity.class;
                break;
            case R.id.tvpj:
                cls = PjsActivity.class;
                break;
            case R.id.tvcz:
                cls = CzActivity.class;
                break;
            case R.id.tvjxa:
                cls = JxaActivity.class;
                break;
        }
        // Every case except a logged-in name row sets cls, so only that tap is skipped.
        if (cls != null) {
            startActivity(new Intent(getActivity(), cls));
        }
    }
}
