/*
 * Shows a grid of 25 tiles, each an icon with a label, and opens a screen for the tapped tile,
 * while a background POST fetches a line of text for the view with id ts. onCreateView inflates
 * the layout into mView, then setView binds MyAdapter to the grid and installs the click handler,
 * then setTs sends the request. Both later steps look up views in mView, so the inflation has to
 * come first. Tiles 0 to 21 open only when the string from viUtil.getvi() matches one of a fixed
 * set of codes; otherwise showDialog offers a way to CzActivity. Tiles 22 to 24 always open.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.vellalia.ti.mode.ConfigUtil;
import com.vellalia.ti.mode.Response;
import com.vellalia.ti.mode.Ts;
import com.vellalia.ti.mode.TsResponse;
import com.vellalia.ti.mode.ViUtil;
import com.vorlonsoft.android.http.AsyncHttpClient;
import com.vorlonsoft.android.http.AsyncHttpResponseHandler;
import com.vorlonsoft.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * Fields stay null until onCreateView runs. Every setup step reads views out of mView, so none of
 * them can run before the layout is inflated.
 */
public class TopaFragment extends Fragment {

	/**
	 * Root of the inflated layout, set on each onCreateView. Both setView and setTs call
	 * findViewById on it, so a recreated view gets fresh grid and text views.
	 */
	private View mView;
	private GridView gridView2;
	/**
	 * Obtained once in setView, but getvi() is called again on every tap and in every comparison,
	 * so the gate uses whatever value it returns at the moment of the click.
	 */
	private ViUtil viUtil;
	private ConfigUtil configUtil;
	/**
	 * Its text is replaced with the server's text only when setTs gets a reply with code 200;
	 * until then it keeps what the layout gives it.
	 */
	private TextView ts;
	/**
	 * Holds the data object from the last code-200 reply; it is written only in onSuccess.
	 */
	private Ts datas;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to container
		// itself; container is passed only so the root's layout params resolve against it.
		mView = inflater.inflate(R.layout.topa, container, false);
		// setView and setTs do not depend on each other; both only need mView from the line above,
		// and setTs returns before the network reply arrives.
		setView();
		setTs();
		return mView;
	}

	/**
	 * Keeps one grid cell's two child views in that cell's tag, so a recycled cell skips both
	 * findViewById lookups.
	 */
	class ViewHolder {
		ImageView image;
		TextView text1;
	}

	/**
	 * Serves a fixed list: position n shows imgResId[n] and names[n], and the click handler in
	 * setView maps the same n to a screen. Reordering one of the three without the others puts
	 * icons, labels and target screens out of step.
	 */
	class MyAdapter extends BaseAdapter {

		/**
		 * getView indexes this with the same position as names, so it needs at least names.length
		 * entries, or the last cells throw ArrayIndexOutOfBoundsException. Some icons repeat; for
		 * example, entries 0, 2 and 3 are the same drawable.
		 */
		private int[] imgResId = new int[] { R.drawable.jsa,
				R.drawable.gs, R.drawable.jsa,
				R.drawable.jsa, R.drawable.jsb,
				R.drawable.jsc,R.drawable.jsd,
				R.drawable.jse, R.drawable.jsf,
				R.drawable.jsg,R.drawable.jshh,
				R.drawable.jsh,R.drawable.jsi,
				R.drawable.jsj, R.drawable.jsk,
				R.drawable.bgzt,R.drawable.jsm,
				R.drawable.jsn,R.drawable.jsl,
				R.drawable.jso,R.drawable.jsp,
				R.drawable.jsq, R.drawable.a,
				R.drawable.b, R.drawable.qun,
				R.drawable.qun };

		/**
		 * Its length sets the cell count through getCount: 25 labels give positions 0 to 24.
		 * Adding a label adds a cell that also needs an icon and a case in the click switch.
		 */
		private String[] names = new String[] { "a b计算c d", "公式表计算",
				"a d计算 c b", "b d计算a c","水平a d 计算c b",
				"计算桥架下料尺寸x","多层桥架计算1","多层桥架计算2","多层桥架计算3",
				"多层桥架计算4","多层桥架计算5","多层桥架计算6","水平多层桥架计算","上翻弯精确计算",
				"多个弯90度精确计算","不规则角度计算","拐角弯头计算","任意角度计算","任意角度计算2",
				"桥架圆形计算","多层桥架计算7","多层桥架计算8","图书教程购买","其它软件下载",
				"学员作品展示"};

		@Override
		public int getCount() {

			// The count comes from names, not from imgResId, so names is the list that decides how
			// many cells exist.
			return names.length;

		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position rather than a data object; the click handler in this file
			// works from position directly and never calls this.
			return position;
		}

		@Override
		public long getItemId(int position) {
			// Ids equal positions, which stays consistent because the list never changes at
			// runtime.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// A null convertView means there is no cell to reuse, so a new one is inflated and its
			// children cached. Otherwise the holder stored in the tag is reused.
			if (convertView == null) {
				// Inflated with a null parent, so layout params declared on the item's root are
				// not resolved against the grid.
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.grid_item, null);
				holder = new ViewHolder();
				holder.image = convertView.findViewById(R.id.img1);
				holder.text1 = convertView.findViewById(R.id.text1);

				// The tag is what lets the else branch get the holder back; if it were not set,
				// getTag would return null and the reused path would have no views to fill.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Both views are set on every call, for new and reused cells alike, because a recycled
			// cell still shows the icon and label of the position it last held.
			holder.image.setImageResource(imgResId[position]);
			holder.text1.setText(names[position]);
			return convertView;

		}
	}

	/**
	 * Finds ts, then posts one form field and updates ts from the reply. The post call returns at
	 * once and the handler below runs later, so the text changes some time after the view is
	 * shown.
	 */
	private void setTs() {
		ts = mView.findViewById(R.id.ts);
			AsyncHttpClient client= new AsyncHttpClient();
			// The form body carries a single field, yk, with a fixed text value; nothing from the
			// fragment's state is sent.
			RequestParams params= new RequestParams();
			params.put("yk", "想不到" );
			// getActivity() is passed as the request context, and the reply goes to the anonymous
			// handler, which reads and writes this fragment's fields.
			client.post(getActivity(), "http://www.calc-host.example/ap/at.php", params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int i, Header[] headers, byte[] bytes) {
					if (getActivity() == null) return; // the fragment left its activity before the answer came
					// new String(byte[]) decodes with the platform default charset, so a reply in
					// another encoding would show garbled Chinese text in ts.
					String st = new String(bytes);
					//解析数据
					TsResponse tsResponse = Response.parse(st,TsResponse.class);
					// A reply that Response.parse cannot turn into a TsResponse is handed to
					// onFailure, which does nothing, so ts keeps its previous text.
					if (tsResponse == null) {
						onFailure(i, headers, bytes, null);
						return;
					}
					// Only code 200 changes ts. Code 400 shows a short toast, and any other code,
					// for example 500, passes both checks with no visible effect.
					if (tsResponse.getCode() == 200) {
						// The parsed data is stored in datas as well as used straight away for the
						// text.
						datas = tsResponse.getData();
						ts.setText(datas.getTs());
					}
					else if (tsResponse.getCode() == 400) {
						// Code 400 leaves ts and datas unchanged and only shows a short toast.
						Toast.makeText(getActivity(), "",
						Toast.LENGTH_SHORT).show();

					}


				}

				// Empty: failures the client reports and the unparsable case above both end here
				// and leave the screen as it was, with no retry.
				@Override
				public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				}
			});


	}

	/**
	 * Binds the adapter and installs the tile click handler. It also gets viUtil and configUtil
	 * from getActivity(), so it must run while the fragment is attached, as it does inside
	 * onCreateView.
	 */
	private void setView(){
		gridView2 = mView.findViewById(R.id.gridView2);
		MyAdapter adapter2 = new MyAdapter();

		gridView2.setAdapter(adapter2);
		// Assigned before the listener is installed below, and that listener reads viUtil on every
		// tap.
		viUtil = ViUtil.getConfigUtil(getActivity());
		configUtil = ConfigUtil.getConfigUtil(getActivity());
		gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// position is the tapped cell's index, the same index getView used for the icon
				// and label, so case n opens the screen that belongs to names[n].
				switch (position){

					// Case 0 accepts seven codes: 11, 1, 2, 12, 31, 10 and 21. Every one of them
					// starts AbActivity. Any other value, for example 5, falls through to
					// showDialog.
					case 0:
						if (viUtil.getvi().equals("11")){
							Intent qj = new Intent(getActivity(), AbActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("1")){
							Intent qj = new Intent(getActivity(), AbActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("2")){
							Intent qj = new Intent(getActivity(), AbActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("12")){
							Intent qj = new Intent(getActivity(), AbActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("31")){
							Intent qj = new Intent(getActivity(), AbActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("10")){
							Intent qj = new Intent(getActivity(), AbActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("21")){
							Intent qj = new Intent(getActivity(), AbActivity.class);
							startActivity(qj);
						}else {
							showDialog();
						}
						break;
					// Cases 1 to 21 accept six codes, the set from case 0 without 1. So a value of
					// 1 opens tile 0 but gets the dialog on tile 1 and on every later gated tile.
					case 1:
						if (viUtil.getvi().equals("11")){
							Intent qj = new Intent(getActivity(), JxActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("2")){
							Intent qj = new Intent(getActivity(), JxActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("12")){
							Intent qj = new Intent(getActivity(), JxActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("31")){
							Intent qj = new Intent(getActivity(), JxActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("10")){
							Intent qj = new Intent(getActivity(), JxActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("21")){
							Intent qj = new Intent(getActivity(), JxActivity.class);
							startActivity(qj);
						}else {
							showDialog();
						}
						break;
					// Tile 2, labelled a d计算 c b, opens AdActivity behind the same six-code gate
					// as tile 1.
					case 2:
						if (viUtil.getvi().equals("11")){
							Intent qj = new Intent(getActivity(), AdActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("2")){
							Intent qj = new Intent(getActivity(), AdActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("12")){
							Intent qj = new Intent(getActivity(), AdActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("31")){
							Intent qj = new Intent(getActivity(), AdActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("10")){
							Intent qj = new Intent(getActivity(), AdActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("21")){
							Intent qj = new Intent(getActivity(), AdActivity.class);
							startActivity(qj);
						}else {
							showDialog();
						}

						break;
					// Tile 3, labelled b d计算a c, opens BdActivity; the branches differ from case 2
					// only in the target class.
					case 3:
						if (viUtil.getvi().equals("11")){
							Intent qj = new Intent(getActivity(), BdActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("2")){
							Intent qj = new Intent(getActivity(), BdActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("12")){
							Intent qj = new Intent(getActivity(), BdActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("31")){
							Intent qj = new Intent(getActivity(), BdActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("10")){
							Intent qj = new Intent(getActivity(), BdActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("21")){
							Intent qj = new Intent(getActivity(), BdActivity.class);
							startActivity(qj);
						}else {
							showDialog();
						}
						break;
					// Tile 4, the horizontal a d tile, opens QbdActivity; with a value of 1 it
					// shows the dialog, as traced at case 1.
					case 4:
						if (viUtil.getvi().equals("11")){
							Intent qj = new Intent(getActivity(), QbdActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("2")){
							Intent qj = new Intent(getActivity(), QbdActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("12")){
							Intent qj = new Intent(getActivity(), QbdActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("31")){
							Intent qj = new Intent(getActivity(), QbdActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("10")){
							Intent qj = new Intent(getActivity(), QbdActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("21")){
							Intent qj = new Intent(getActivity(), QbdActivity.class);
							startActivity(qj);
						}else {
							showDialog();
						}
						break;
					// Tile 5, 计算桥架下料尺寸x, opens XActivity under the six-code gate.
					case 5:
						if (viUtil.getvi().equals("11")){
							Intent qj = new Intent(getActivity(), XActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("2")){
							Intent qj = new Intent(getActivity(), XActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("12")){
							Intent qj = new Intent(getActivity(), XActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("31")){
							Intent qj = new Intent(getActivity(), XActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("10")){
							Intent qj = new Intent(getActivity(), XActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("21")){
							Intent qj = new Intent(getActivity(), XActivity.class);
							startActivity(qj);
						}else {
							showDialog();
						}
						break;
					// Cases 6 to 12 cover 多层桥架计算1 through 6 and then 水平多层桥架计算, and open
					// DcActivity, DcaActivity, DcbActivity, DccActivity, DctActivity, DcdActivity
					// and DceActivity in that order.
					case 6:
						if (viUtil.getvi().equals("11")){
							Intent qj = new Intent(getActivity(), DcActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("2")){
							Intent qj = new Intent(getActivity(), DcActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("12")){
							Intent qj = new Intent(getActivity(), DcActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("31")){
							Intent qj = new Intent(getActivity(), DcActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("10")){
							Intent qj = new Intent(getActivity(), DcActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("21")){
							Intent qj = new Intent(getActivity(), DcActivity.class);
							startActivity(qj);
						}else {
							showDialog();
						}
						break;
					case 7:
						if (viUtil.getvi().equals("11")){
							Intent qj = new Intent(getActivity(), DcaActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("2")){
							Intent qj = new Intent(getActivity(), DcaActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("12")){
							Intent qj = new Intent(getActivity(), DcaActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("31")){
							Intent qj = new Intent(getActivity(), DcaActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("10")){
							Intent qj = new Intent(getActivity(), DcaActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("21")){
							Intent qj = new Intent(getActivity(), DcaActivity.class);
							startActivity(qj);
						}else {
							showDialog();
						}
						break;
					case 8:
						if (viUtil.getvi().equals("11")){
							Intent qj = new Intent(getActivity(), DcbActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("2")){
							Intent qj = new Intent(getActivity(), DcbActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("12")){
							Intent qj = new Intent(getActivity(), DcbActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("31")){
							Intent qj = new Intent(getActivity(), DcbActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("10")){
							Intent qj = new Intent(getActivity(), DcbActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("21")){
							Intent qj = new Intent(getActivity(), DcbActivity.class);
							startActivity(qj);
						}else {
							showDialog();
						}
						break;
					case 9:
						if (viUtil.getvi().equals("11")){
							Intent qj = new Intent(getActivity(), DccActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("2")){
							Intent qj = new Intent(getActivity(), DccActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("12")){
							Intent qj = new Intent(getActivity(), DccActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("31")){
							Intent qj = new Intent(getActivity(), DccActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("10")){
							Intent qj = new Intent(getActivity(), DccActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("21")){
							Intent qj = new Intent(getActivity(), DccActivity.class);
							startActivity(qj);
						}else {
							showDialog();
						}
						break;
					case 10:
						if (viUtil.getvi().equals("11")){
							Intent qj = new Intent(getActivity(), DctActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("2")){
							Intent qj = new Intent(getActivity(), DctActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("12")){
							Intent qj = new Intent(getActivity(), DctActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("31")){
							Intent qj = new Intent(getActivity(), DctActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("10")){
							Intent qj = new Intent(getActivity(), DctActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("21")){
							Intent qj = new Intent(getActivity(), DctActivity.class);
							startActivity(qj);
						}else {
							showDialog();
						}
						break;
					case 11:
						if (viUtil.getvi().equals("11")){
							Intent qj = new Intent(getActivity(), DcdActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("2")){
							Intent qj = new Intent(getActivity(), DcdActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("12")){
							Intent qj = new Intent(getActivity(), DcdActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("31")){
							Intent qj = new Intent(getActivity(), DcdActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("10")){
							Intent qj = new Intent(getActivity(), DcdActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("21")){
							Intent qj = new Intent(getActivity(), DcdActivity.class);
							startActivity(qj);
						}else {
							showDialog();
						}
						break;
					case 12:
						if (viUtil.getvi().equals("11")){
							Intent qj = new Intent(getActivity(), DceActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("2")){
							Intent qj = new Intent(getActivity(), DceActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("12")){
							Intent qj = new Intent(getActivity(), DceActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("31")){
							Intent qj = new Intent(getActivity(), DceActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("10")){
							Intent qj = new Intent(getActivity(), DceActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("21")){
							Intent qj = new Intent(getActivity(), DceActivity.class);
							startActivity(qj);
						}else {
							showDialog();
						}
						break;
					// Tile 13, 上翻弯精确计算, opens AgsActivity, and tile 14 opens AgActivity; both use
					// the same gate.
					case 13:
						if (viUtil.getvi().equals("11")){
							Intent qj = new Intent(getActivity(), AgsActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("2")){
							Intent qj = new Intent(getActivity(), AgsActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("12")){
							Intent qj = new Intent(getActivity(), AgsActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("31")){
							Intent qj = new Intent(getActivity(), AgsActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("10")){
							Intent qj = new Intent(getActivity(), AgsActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("21")){
							Intent qj = new Intent(getActivity(), AgsActivity.class);
							startActivity(qj);
						}else {
							showDialog();
						}
						break;
					case 14:
						if (viUtil.getvi().equals("11")){
							Intent qj = new Intent(getActivity(), AgActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("2")){
							Intent qj = new Intent(getActivity(), AgActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("12")){
							Intent qj = new Intent(getActivity(), AgActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("31")){
							Intent qj = new Intent(getActivity(), AgActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("10")){
							Intent qj = new Intent(getActivity(), AgActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("21")){
							Intent qj = new Intent(getActivity(), AgActivity.class);
							startActivity(qj);
						}else {
							showDialog();
						}
						break;
					// Tile 15, 不规则角度计算, opens BgzActivity, and tile 16, 拐角弯头计算, opens
					// BgzzActivity.
					case 15:
						if (viUtil.getvi().equals("11")){
							Intent qj = new Intent(getActivity(), BgzActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("2")){
							Intent qj = new Intent(getActivity(), BgzActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("12")){
							Intent qj = new Intent(getActivity(), BgzActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("31")){
							Intent qj = new Intent(getActivity(), BgzActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("10")){
							Intent qj = new Intent(getActivity(), BgzActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("21")){
							Intent qj = new Intent(getActivity(), BgzActivity.class);
							startActivity(qj);
						}else {
							showDialog();
						}
						break;
					case 16:
						if (viUtil.getvi().equals("11")){
							Intent qj = new Intent(getActivity(), BgzzActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("2")){
							Intent qj = new Intent(getActivity(), BgzzActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("12")){
							Intent qj = new Intent(getActivity(), BgzzActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("31")){
							Intent qj = new Intent(getActivity(), BgzzActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("10")){
							Intent qj = new Intent(getActivity(), BgzzActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("21")){
							Intent qj = new Intent(getActivity(), BgzzActivity.class);
							startActivity(qj);
						}else {
							showDialog();
						}
						break;
					// Tiles 17 and 18, the two 任意角度计算 entries, open RyActivity and RyjActivity
					// respectively.
					case 17:
						if (viUtil.getvi().equals("11")){
							Intent qj = new Intent(getActivity(), RyActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("2")){
							Intent qj = new Intent(getActivity(), RyActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("12")){
							Intent qj = new Intent(getActivity(), RyActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("31")){
							Intent qj = new Intent(getActivity(), RyActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("10")){
							Intent qj = new Intent(getActivity(), RyActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("21")){
							Intent qj = new Intent(getActivity(), RyActivity.class);
							startActivity(qj);
						}else {
							showDialog();
						}
						break;
					case 18:
						if (viUtil.getvi().equals("11")){
							Intent qj = new Intent(getActivity(), RyjActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("2")){
							Intent qj = new Intent(getActivity(), RyjActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("12")){
							Intent qj = new Intent(getActivity(), RyjActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("31")){
							Intent qj = new Intent(getActivity(), RyjActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("10")){
							Intent qj = new Intent(getActivity(), RyjActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("21")){
							Intent qj = new Intent(getActivity(), RyjActivity.class);
							startActivity(qj);
						}else {
							showDialog();
						}
						break;
					// Tile 19, 桥架圆形计算, opens YxjActivity under the six-code gate.
					case 19:
						if (viUtil.getvi().equals("11")){
							Intent qj = new Intent(getActivity(), YxjActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("2")){
							Intent qj = new Intent(getActivity(), YxjActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("12")){
							Intent qj = new Intent(getActivity(), YxjActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("31")){
							Intent qj = new Intent(getActivity(), YxjActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("10")){
							Intent qj = new Intent(getActivity(), YxjActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("21")){
							Intent qj = new Intent(getActivity(), YxjActivity.class);
							startActivity(qj);
						}else {
							showDialog();
						}
						break;
					// Tiles 20 and 21, 多层桥架计算7 and 8, open DcfActivity and DcgActivity; they are
					// the last gated positions.
					case 20:
						if (viUtil.getvi().equals("11")){
							Intent qj = new Intent(getActivity(), DcfActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("2")){
							Intent qj = new Intent(getActivity(), DcfActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("12")){
							Intent qj = new Intent(getActivity(), DcfActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("31")){
							Intent qj = new Intent(getActivity(), DcfActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("10")){
							Intent qj = new Intent(getActivity(), DcfActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("21")){
							Intent qj = new Intent(getActivity(), DcfActivity.class);
							startActivity(qj);
						}else {
							showDialog();
						}
						break;
					case 21:
						if (viUtil.getvi().equals("11")){
							Intent qj = new Intent(getActivity(), DcgActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("2")){
							Intent qj = new Intent(getActivity(), DcgActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("12")){
							Intent qj = new Intent(getActivity(), DcgActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("31")){
							Intent qj = new Intent(getActivity(), DcgActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("10")){
							Intent qj = new Intent(getActivity(), DcgActivity.class);
							startActivity(qj);
						}else if(viUtil.getvi().equals("21")){
							Intent qj = new Intent(getActivity(), DcgActivity.class);
							startActivity(qj);
						}else {
							showDialog();
						}
						break;
					// Cases 22 to 24 skip the gate: 图书教程购买 opens ShuActivity whatever getvi()
					// returns.
					case 22:
						// A variable declared in a case without braces stays in scope for the rest
						// of the switch block, which is why the next two cases use qj1 and qj2
						// rather than qj.
						Intent qj = new Intent(getActivity(), ShuActivity.class);
						startActivity(qj);
						break;
					case 23:
						Intent qj1 = new Intent(getActivity(), WbActivity.class);
						// WbActivity receives a page address under the extra key lj; cases 23 and
						// 24 differ only in that address.
						qj1.putExtra("lj", "http://www.calc-host.example/index.php/Home/Rj/index");
						startActivity(qj1);
						break;
					case 24:
						Intent qj2 = new Intent(getActivity(), WbActivity.class);
						qj2.putExtra("lj", "http://www.calc-host.example/index.php/Home/Xue/index");
						startActivity(qj2);
						break;
					// Positions run 0 to 24 and all of them are handled above. A label added to
					// names without a new case would land here and do nothing when tapped.
					default:
						break;
				}

			}
		});
	}
	/**
	 * Builds a new two-button dialog from the current getActivity() on each call. It is shown
	 * whenever a gated tile is tapped with a code that does not match, and nothing keeps a
	 * reference to it.
	 */
	private void showDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setTitle("温馨提示");
		dialog.setIcon(R.mipmap.ic_launcher);
		dialog.setMessage("购买会员才可以继续使用哦！！如有问题联系客服");
		dialog.setPositiveButton("去购买",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Closes the dialog first, then shows a short toast and opens CzActivity.
						// No result is awaited, so the tile that was tapped is not opened
						// afterwards.
						dialog.dismiss();
						Toast.makeText(getActivity(),"跳转成功！",Toast.LENGTH_SHORT).show();
						Intent qj = new Intent(getActivity(), CzActivity.class);
						startActivity(qj);}
				});
		dialog.setNegativeButton("放弃机会",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only closes the dialog; the tapped tile stays unopened and the grid is
						// left as it was.
						dialog.dismiss();
					}
				});
		// create() builds the dialog and show() displays it.
		dialog.create().show();
	}

}
