/*
 * Shows an angle slider that computes trigonometric multipliers, plus a text line fetched from the
 * server. onCreateView inflates the layout, then setSeekBar wires the slider and its labels, and
 * setTs posts to at.php and writes the returned text into the ts view. On each progress change the
 * slider value is treated as an angle in degrees. For getvi() values 10, 2, 11 or 21, three
 * multipliers are computed and written into tx1 to tx5; any other value opens showDialog's
 * purchase prompt instead.
 */
package com.vellalia.ti;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.vellalia.ti.mode.Response;
import com.vellalia.ti.mode.Ts;
import com.vellalia.ti.mode.TsResponse;
import com.vellalia.ti.mode.ViUtil;
import com.vorlonsoft.android.http.AsyncHttpClient;
import com.vorlonsoft.android.http.AsyncHttpResponseHandler;
import com.vorlonsoft.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;

public class TopcFragment extends Fragment {
	private View mView;
	private TextView textView;
	private TextView tx1;
	private TextView tx2;
	private TextView tx3;
	private TextView tx4;
	private TextView tx5;
	private TextView ts;
	private SeekBar seekBar;
	/**
	 * Read on every progress change, so the getvi() value is checked anew each time the slider
	 * moves, not once at setup.
	 */
	private ViUtil configUtil;
	private Ts datas;
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.toc,container,false);
		setSeekBar();
		setTs();
		return mView;
	}
	private void setSeekBar(){
		seekBar = mView.findViewById(R.id.seekBar);
		textView = mView.findViewById(R.id.textView);
		tx1 = mView.findViewById(R.id.tx1);
		tx2 = mView.findViewById(R.id.tx2);
		tx3 = mView.findViewById(R.id.tx3);
		tx4 = mView.findViewById(R.id.tx4);
		tx5 = mView.findViewById(R.id.tx5);
				configUtil = ViUtil.getConfigUtil(getActivity());
				//滚动条
				seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						// The 当前值 label changes only for user drags, while the views below update
						// for any progress change.
						if (fromUser)
							textView.setText("当前值: " + String.valueOf(progress));
						// The four accepted values (10, 2, 11 and 21) run identical computations
						// in separate copies of the same branch.
						if (configUtil.getvi().equals("10")){
							// The pattern ##.### keeps at most three decimals and drops trailing
							// zeros, so 2.000 is shown as 2.
							DecimalFormat df = new DecimalFormat("##.###");
							// n13 works out to 2·tan(θ/2), where θ is progress in degrees; for
							// example, progress 60 gives tan 30° ≈ 0.57735, so 20·0.57735/10 ≈
							// 1.1547, shown as 1.155.
							double n10 = (double)progress/2;
							double n11 = (n10*(Math.PI/180));
							double n12 = 20*Math.tan(n11);
							double n13 = n12/10;
							String n14 = df.format(n13);
							// n17 equals 1/cos(90°−θ), that is 1/sin θ; at progress 60 this is
							// 10/0.86603/10 ≈ 1.1547, shown as 1.155.
							double n15 =(90-(double)progress)*(Math.PI/180);
							double n16 =10/Math.cos(n15);
							double n17 =n16/10;
							String n18 =df.format(n17);
							// n21 equals 1/tan θ; at progress 60 this is 10/1.73205/10 ≈ 0.57735,
							// shown as 0.577.
							double n19 = (double)progress*(Math.PI/180);
							double n20 =10/Math.tan(n19);
							double n21 =n20/10;
							String n22 =df.format(n21);
							tx1.setText("角度"+(double)progress+"°");
							// The same n14 factor is shown twice, once beside an edge height and
							// once beside a width.
							tx2.setText("下料x公式 = 桥架边高"+"×:"+n14+"（上下爬坡弯头）");
							tx3.setText("下料x公式 = 桥架宽 "+"×:"+n14+"（水平弯头）");
							tx4.setText("C公式 = 垂直高度a"+"×:"+n18);
							tx5.setText("b公式 = 垂直高度a"+"×:"+n22);
						}else{if (configUtil.getvi().equals("2")){
							DecimalFormat df = new DecimalFormat("##.###");
							double n10 = (double)progress/2;
							double n11 = (n10*(Math.PI/180));
							double n12 = 20*Math.tan(n11);
							double n13 = n12/10;
							String n14 = df.format(n13);
							double n15 =(90-(double)progress)*(Math.PI/180);
							double n16 =10/Math.cos(n15);
							double n17 =n16/10;
							String n18 =df.format(n17);
							double n19 = (double)progress*(Math.PI/180);
							double n20 =10/Math.tan(n19);
							double n21 =n20/10;
							String n22 =df.format(n21);
							tx1.setText("角度"+(double)progress+"°");
							tx2.setText("下料x公式 = 桥架边高"+"×:"+n14+"（上下爬坡弯头）");
							tx3.setText("下料x公式 = 桥架宽 "+"×:"+n14+"（水平弯头）");
							tx4.setText("C公式 = 垂直高度a"+"×:"+n18);
							tx5.setText("b公式 = 垂直高度a"+"×:"+n22);
						}else{if (configUtil.getvi().equals("11")){
							DecimalFormat df = new DecimalFormat("##.###");
							double n10 = (double)progress/2;
							double n11 = (n10*(Math.PI/180));
							double n12 = 20*Math.tan(n11);
							double n13 = n12/10;
							String n14 = df.format(n13);
							double n15 =(90-(double)progress)*(Math.PI/180);
							double n16 =10/Math.cos(n15);
							double n17 =n16/10;
							String n18 =df.format(n17);
							double n19 = (double)progress*(Math.PI/180);
							double n20 =10/Math.tan(n19);
							double n21 =n20/10;
							String n22 =df.format(n21);
							tx1.setText("角度"+(double)progress+"°");
							tx2.setText("下料x公式 = 桥架边高"+"×:"+n14+"（上下爬坡弯头）");
							tx3.setText("下料x公式 = 桥架宽 "+"×:"+n14+"（水平弯头）");
							tx4.setText("C公式 = 垂直高度a"+"×:"+n18);
							tx5.setText("b公式 = 垂直高度a"+"×:"+n22);
						}else {
							if (configUtil.getvi().equals("21")){
								DecimalFormat df = new DecimalFormat("##.###");
								double n10 = (double)progress/2;
								double n11 = (n10*(Math.PI/180));
								double n12 = 20*Math.tan(n11);
								double n13 = n12/10;
								String n14 = df.format(n13);
								double n15 =(90-(double)progress)*(Math.PI/180);
								double n16 =10/Math.cos(n15);
								double n17 =n16/10;
								String n18 =df.format(n17);
								double n19 = (double)progress*(Math.PI/180);
								double n20 =10/Math.tan(n19);
								double n21 =n20/10;
								String n22 =df.format(n21);
								tx1.setText("角度"+(double)progress+"°");
								tx2.setText("下料x公式 = 桥架边高"+"×:"+n14+"（上下爬坡弯头）");
								tx3.setText("下料x公式 = 桥架宽 "+"×:"+n14+"（水平弯头）");
								tx4.setText("C公式 = 垂直高度a"+"×:"+n18);
								tx5.setText("b公式 = 垂直高度a"+"×:"+n22);
							}else {
							// Any other getvi() value opens the purchase prompt, and it does so
							// again on each further progress change.
							showDialog();
						}
					}
						}}

			}
			//在开始使用时回调
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			// 在结束使用时回调
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}
	private void setTs(){
		ts = mView.findViewById(R.id.ts);
		AsyncHttpClient client = new AsyncHttpClient();
		final RequestParams params = new RequestParams();
		params.put("yk","想不到");
		client.post(getActivity(), "http://www.course.example/ap/at.php", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (getActivity() == null) return; // the fragment left its activity before the answer came
				String json = new String(responseBody);
				// A null parse result goes to onFailure, which is empty, so the ts view keeps the
				// text it was laid out with.
				TsResponse response  = Response.parse(json,TsResponse.class);
				if (response == null) {
					onFailure(statusCode, headers, responseBody, null);
					return;
				}
				// Only code 200 changes the text.
				if (response.getCode() == 200) {
					datas = response.getData();
					ts.setText(datas.getTs());
				} else if (response.getCode()==400){
					Toast.makeText(getActivity(),"",Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}
	/**
	 * Builds a new dialog on each call; the positive button shows a toast and opens CzActivity,
	 * and the negative button only dismisses the dialog.
	 */
	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("温馨提示");
		builder.setIcon(R.mipmap.ic_launcher);
		builder.setMessage("购买会员才有可以查看公式！");
		builder.setPositiveButton("去购买", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which){
				dialog.dismiss();
				Toast.makeText(getActivity(),"跳转成功！",Toast.LENGTH_SHORT).show();
				Intent intent2 = new Intent(getActivity(),CzActivity.class);
				startActivity(intent2);
			}
		});
		builder.setNegativeButton("放弃机会", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
