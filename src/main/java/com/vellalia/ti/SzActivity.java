/*
 * Builds the account settings screen: a four-row list of icons and texts, where each row triggers
 * an action chosen by its position. The user name and email are read from ConfigUtil once, when
 * the adapter is built in onCreate. When the stored id is empty, a dialog asks the user to log in,
 * and its OK button opens LoginActivity and finishes this screen. One AlertDialog instance serves
 * both that prompt and the email-change confirmation, with its title, message and positive button
 * replaced before each show.
 */
package com.vellalia.ti;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.vellalia.ti.mode.ConfigUtil;

public class SzActivity extends AppCompatActivity{
    private ListView lsView;
    private ConfigUtil configUtil;
    /**
     * Created once in onCreate and reused; setting the positive button again replaces the earlier
     * listener, so the login handler is overwritten once the email dialog is prepared.
     */
    private AlertDialog alertDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sz);

        lsView = this.findViewById(R.id.listView1);
        // The adapter built on the next line reads this config while it is constructed, so it must
        // be set first.
        configUtil = ConfigUtil.getConfigUtil(getApplicationContext());
        lsView.setAdapter(new MyAdapter());

        //登录提醒
        alertDialog = new AlertDialog.Builder(this).create();
        // An empty id is treated as not logged in, and the prompt is shown straight away over the
        // list.
        if (configUtil.getid().equals("")||configUtil.getid()==null) {

            alertDialog.setTitle("温馨提示！");
            alertDialog.setMessage("还没有登录账户，请登陆账号");
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(getApplicationContext() ,LoginActivity.class);
                    SzActivity.this.startActivity(intent);
                    // Finishing removes this screen, so going back from the login screen does not
                    // return here.
                    finish();
                }
            });
            alertDialog.show();
        }

        //listView 内容的单击事件
        lsView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> arg0,View view,int position,long id){

                // Positions follow the array order in MyAdapter: 0 user name, 1 email, 2 delete
                // account, 3 check update; reordering those arrays requires changing these cases.
                switch(position){
                    case 0:
                        Toast.makeText(getApplicationContext(),"用户名/账号暂不能修改",Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        // With no email, YeActivity opens directly; an existing email first asks
                        // for confirmation through the shared dialog.
                        if(configUtil.getEmail().equals("")) {
                            //设置邮箱
                            Intent intent=new Intent(getApplicationContext() ,YeActivity.class);
                            SzActivity.this.startActivity(intent);
                        } else {
                            alertDialog.setTitle("注意！");
                            alertDialog.setMessage("账号已有邮箱，确定修改？");
                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //设置邮箱
                                    Intent intent=new Intent(getApplicationContext() ,YeActivity.class);
                                    SzActivity.this.startActivity(intent);
                                }
                            });
                            alertDialog.show();
                        }
                        break;
                    case 2:
                        Intent intent0=new Intent(getApplicationContext() ,DeleActivity.class);
                        SzActivity.this.startActivity(intent0);
                        break;
                    case 3:
                        Intent intent3=new Intent(getApplicationContext() ,GxActivity.class);
                        SzActivity.this.startActivity(intent3);
                        break;
                }

            }
        });
    }

    /**
     * Holds a row's views in that row's tag, so recycled rows skip findViewById.
     */
    class ViewHolder{
        ImageView image;
        TextView text1;
    }

    class MyAdapter extends BaseAdapter{
        /**
         * Both arrays need the same length, four here: getCount uses names, while getView indexes
         * imgResId with the same position.
         */
        private int[] imgResId={R.drawable.m,R.drawable.shezhi,R.drawable.dele,R.drawable.gx};
        /**
         * Texts are fixed when the adapter is constructed; in this code that happens only in
         * onCreate, so an email changed elsewhere shows only after the activity is recreated.
         */
        private String[] names={"用户名："+configUtil.getusername(),"设置邮箱："+configUtil.getEmail(),"删除账号","检查更新"};

        @Override
        public int getCount(){
            return this.names.length;
        }

        @Override
        public Object getItem(int position){
            // The position itself serves as the item; there is no separate item object.
            return position;
        }

        @Override
        public long getItemId(int position){
            return position;
        }

        @Override
        public View getView(int position,View convertView,ViewGroup parent){
            ViewHolder holder;
            // convertView is null the first time a row is drawn; later calls pass a recycled row,
            // and its holder is read back from the tag.
            if(convertView==null){
                convertView=LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_layout,null);
                holder=new ViewHolder();
                holder.image=convertView.findViewById(R.id.img1);
                holder.text1=convertView.findViewById(R.id.text1);
                convertView.setTag(holder);

            }else{
                holder=(ViewHolder)convertView.getTag();
            }

            holder.image.setImageResource(imgResId[position]);
            holder.text1.setText(names[position]);

            return convertView;
        }
    }



}
