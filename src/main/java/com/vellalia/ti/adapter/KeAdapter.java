package com.vellalia.ti.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellalia.ti.R;
import com.vellalia.ti.mode.Ke;

import java.util.List;

/**
 * Course list rows: each shows the course title.
 */
public class KeAdapter extends BaseAdapter {
    private List<Ke> data;
    private Context context;

    public KeAdapter(List<Ke> data, Context context) {
        this.data = data;
        this.context = context;
    }

    class ViewHolder {
        TextView title;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.ke_item, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.ke_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(data.get(position).getTitle());
        return convertView;
    }
}
