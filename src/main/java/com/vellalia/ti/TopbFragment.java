/*
 * Shows a pull-to-refresh list of Ke items below a fixed header row, plus a text line fetched from
 * the server. onCreateView inflates the layout, then setList wires the list, header, item clicks
 * and refresh, and fills the list either from the cached z.php reply or through loadData. setTs
 * posts separately to at.php and writes the returned text into the ts view. loadData caches each
 * reply with code 200 under its URL, and a pull to refresh clears that entry before reloading.
 * Item clicks read configUtil.getvi() to choose between a player-choice dialog and showDialog's
 * purchase prompt.
 */
package com.vellalia.ti;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.vellalia.ti.adapter.KeAdapter;
import com.vellalia.ti.mode.CacheUtils;
import com.vellalia.ti.mode.Ke;
import com.vellalia.ti.mode.KeResponse;
import com.vellalia.ti.mode.Response;
import com.vellalia.ti.mode.Ts;
import com.vellalia.ti.mode.TsResponse;
import com.vellalia.ti.mode.ViUtil;
import com.vorlonsoft.android.http.AsyncHttpClient;
import com.vorlonsoft.android.http.AsyncHttpResponseHandler;
import com.vorlonsoft.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class TopbFragment extends Fragment {
	private View vHead;
	private LinearLayout trialLayout;
	private View mView;
	private ListView listView1;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Items behind the list rows, set from the cached JSON or from a 200 reply; item clicks index
	 * into it with a one-row offset for the header.
	 */
	private List<Ke> data;
	/**
	 * One builder is shared by all item clicks; each click resets the icon, title, message and
	 * both buttons before showing a new dialog, so the buttons act on that click's item.
	 */
	private AlertDialog.Builder builder3;
	private ViUtil configUtil;
	private Ts datas;
	private TextView ts;
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated first because setList and setTs both look up their views inside mView.
		mView = inflater.inflate(R.layout.tob,container,false);
		setList();
		setTs();
		return mView;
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
				// A null from Response.parse is routed to onFailure, which does nothing here, so
				// the ts view keeps the text it was laid out with.
				TsResponse response  = Response.parse(json,TsResponse.class);
				if (response == null) {
					onFailure(statusCode, headers, responseBody, null);
					return;
				}
				// Only code 200 changes the text; codes other than 200 and 400 are ignored.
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
	private void setList(){
		builder3 = new AlertDialog.Builder(getActivity());
		// Inflated with no parent and added below as a non-selectable header, so it takes list
		// position 0 and shifts every item down by one.
		vHead = View.inflate(getActivity(),R.layout.head,null);
		configUtil = ViUtil.getConfigUtil(getActivity());
		listView1 = mView.findViewById(R.id.listView1);
		mSwipeRefreshLayout =  mView.findViewById(R.id.refresh_layout);
		listView1.addHeaderView(vHead,null,false);
		trialLayout = vHead.findViewById(R.id.ts2);
		// Runs after mSwipeRefreshLayout is looked up, because it configures that view.
		handleDownPullUpdate();

		trialLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),ExaPlayActivity.class);
				intent.putExtra("lj","http://www.course.example/Public/Uploads/qj/qjdjfkdjfkd1.mp4");
				intent.putExtra("title","免费试看视频");
				startActivity(intent);
			}
		});
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position counts the header row, so item 0 of data sits at list position 1; for
				// example, tapping the third row (position 2) opens data.get(1).
				final Ke news = data.get(position-1);
				// The values 2, 10 and 21 each lead to the same player-choice dialog, and any
				// other value goes to showDialog; getvi() must not return null here.
				if (configUtil.getvi().equals("2")){
					 builder3.setIcon(R.mipmap.ic_launcher);
					builder3.setTitle("提示");
					builder3.setMessage("选择一个播放器播放");
					// The positive button opens VsaActivity and the negative one opens
					// ExPlayActivity; both pass the item's title, pic and ID as extras.
					builder3.setPositiveButton("原始播放器", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intent = new Intent(getActivity(), VsaActivity.class);
							intent.putExtra("title",news.getTitle());
							intent.putExtra("pic",news.getPic());
							intent.putExtra("ID",news.getId());
							startActivity(intent);
						}
					});
					builder3.setNegativeButton("可调速播放器", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intent = new Intent(getActivity(), ExPlayActivity.class);
							intent.putExtra("title",news.getTitle());
							intent.putExtra("pic",news.getPic());
							intent.putExtra("ID",news.getId());
							startActivity(intent);

						}
					});
					builder3.create().show();
				}else {
					if (configUtil.getvi().equals("10")){
						builder3.setIcon(R.mipmap.ic_launcher);
						builder3.setTitle("提示");
						builder3.setMessage("选择一个播放器播放");
						builder3.setPositiveButton("原始播放器", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Intent intent = new Intent(getActivity(), VsaActivity.class);
								intent.putExtra("title",news.getTitle());
								intent.putExtra("pic",news.getPic());
								intent.putExtra("ID",news.getId());
								startActivity(intent);
							}
						});
						builder3.setNegativeButton("可调速播放器", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Intent intent = new Intent(getActivity(), ExPlayActivity.class);
								intent.putExtra("title",news.getTitle());
								intent.putExtra("pic",news.getPic());
								intent.putExtra("ID",news.getId());
								startActivity(intent);

							}
						});
						builder3.create().show();
					}else{
						if (configUtil.getvi().equals("21")){
							builder3.setIcon(R.mipmap.ic_launcher);
							builder3.setTitle("提示");
							builder3.setMessage("选择一个播放器播放");
							builder3.setPositiveButton("原始播放器", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									Intent intent = new Intent(getActivity(), VsaActivity.class);
									intent.putExtra("title",news.getTitle());
									intent.putExtra("pic",news.getPic());
									intent.putExtra("ID",news.getId());
									startActivity(intent);
								}
							});
							builder3.setNegativeButton("可调速播放器", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									Intent intent = new Intent(getActivity(), ExPlayActivity.class);
									intent.putExtra("title",news.getTitle());
									intent.putExtra("pic",news.getPic());
									intent.putExtra("ID",news.getId());
									startActivity(intent);

								}
							});
							builder3.create().show();

						}else {
						// Any getvi() value other than 2, 10 or 21 shows the purchase prompt
						// instead of playing.
						showDialog();
					}
					}
				}
			}
		});
		// The cache key is the request URL, the same key that loadData writes and the refresh
		// listener clears.
		String json = CacheUtils.getString(getActivity(),"http://www.course.example/ap/z.php");
		if(!TextUtils.isEmpty(json)){
			// Cached text is parsed with Gson directly and its code is not checked, because
			// loadData writes only replies with code 200 to the cache.
			KeResponse response = new Gson().fromJson(json,KeResponse.class);
			data = response.getData();
			KeAdapter adapter = new KeAdapter(data,getActivity());
			listView1.setAdapter(adapter);
		}else{
			// A null or empty cache entry means a network load, and its reply fills the list
			// asynchronously.
			loadData();
		}

	}
	private void loadData(){
		AsyncHttpClient client = new AsyncHttpClient();
		final RequestParams params = new RequestParams();
		params.put("yk","盗链狗出门被撞死");
		client.post(getActivity(), "http://www.course.example/ap/z.php", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (getActivity() == null) return; // the fragment left its activity before the answer came
				String json = new String(responseBody);

				// A null parse result goes to onFailure, which shows the connection-failure toast
				// and stops the spinner.
				KeResponse response  = Response.parse(json,KeResponse.class);
				if (response == null) {
					onFailure(statusCode, headers, responseBody, null);
					return;
				}
				if (response.getCode() == 200) {
					data = response.getData();
					KeAdapter adapter = new KeAdapter(data,getActivity());
					listView1.setAdapter(adapter);
					// Stores the raw reply so that the next setList call can build the list
					// without a request.
					CacheUtils.putString(getActivity(),"http://www.course.example/ap/z.php",json);
					// The spinner is stopped on code 200, on code 400 and in onFailure.
					mSwipeRefreshLayout.setRefreshing(false);
				}else if (response.getCode()==400){
					Toast.makeText(getActivity(),"数据异常",Toast.LENGTH_SHORT).show();
					mSwipeRefreshLayout.setRefreshing(false);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Returns before touching the activity, as onSuccess does.
				if (getActivity() == null) return;
				Toast.makeText(getActivity(),"网络连接失败",Toast.LENGTH_SHORT).show();
				mSwipeRefreshLayout.setRefreshing(false);
			}
		});
	}
	/**
	 * Builds a fresh dialog on each call; its positive button shows a toast and opens CzActivity,
	 * and its negative button only closes the dialog.
	 */
	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setIcon(R.mipmap.ic_launcher);
		builder.setTitle("温馨提示");
		builder.setMessage("付费才可以继续播放视频！！");
		//设置确实按钮
		builder.setPositiveButton("去购买", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which){
				//关闭dialog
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

		//显示弹窗
		builder.create().show();
	}
	private void handleDownPullUpdate() {
		mSwipeRefreshLayout.setEnabled(true);
		//设置颜色变化
		mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Clearing the cached reply first means a failed reload leaves nothing for setList
				// to reuse next time, while a successful one writes the reply back.
				CacheUtils.clear(getActivity(),"http://www.course.example/ap/z.php");
				loadData();
				// This toast appears as soon as the request is sent, before loadData's reply
				// arrives.
				Toast.makeText(getActivity(),"刷新成功",Toast.LENGTH_SHORT).show();
			}
		});
	}
}
