package com.vellalia.ti.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellalia.ti.R;
import com.vellalia.ti.mode.Pj;

import java.util.List;

/**
 * Review rows: who wrote it and the text.
 */
public class PjAdapter extends BaseAdapter {
    private List<Pj> data;
    private Context context;

    public PjAdapter(List<Pj> data, Context context) {
        this.data = data;
        this.context = context;
    }

    class ViewHolder {
        TextView user;
        TextView text;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pj_item, parent, false);
            holder = new ViewHolder();
            holder.user = convertView.findViewById(R.id.pj_user);
            holder.text = convertView.findViewById(R.id.pj_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Pj pj = data.get(position);
        holder.user.setText(pj.getUsername());
        holder.text.setText(pj.getPjs());
        return convertView;
    }
}
