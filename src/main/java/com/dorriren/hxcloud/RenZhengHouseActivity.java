/*
 * Lists the unit users stored under the saved community and unit with STATE=1, and lets the user
 * approve or refuse each one. Every request is a GET signed with an FKEY from
 * c2BHttpRequest.getKey over an ID and the current millisecond timestamp, and is tagged with a
 * request type: 1 for the list, 2 for approve, 3 for refuse. All replies come back through
 * OnResponse, which switches on that type. A "101" reply to approve or refuse calls initData
 * again, so the list reloads after each change. rsRenZhengVO is the shared state, and the item
 * click handler indexes into its data by row position.
 */
package com.dorriren.hxcloud;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.dorriren.hxcloud.adapter.RenZhengHouseAdapter;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.dialog.RenZhengDialog;
import com.dorriren.hxcloud.dialog.ToastUtil;
import com.dorriren.hxcloud.vo.BaseModel;
import com.dorriren.hxcloud.vo.RsRenZhengVO;
import com.dorriren.util.DataPaser;
import com.dorriren.util.PrefrenceUtils;

public class RenZhengHouseActivity extends BaseActivity implements View.OnClickListener, HttpListener {

	private C2BHttpRequest c2BHttpRequest;
	
	private SwipeRefreshLayout mainSrlView;
	private ListView messageListView1;
	private RenZhengHouseAdapter myadapter;
    private Dialog portraitlDialog;
	public static boolean isRefresh = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ren_zheng_house);
		// Created before initView and initData because both of them use it. Passing this as the
		// listener routes every reply to OnResponse.
		c2BHttpRequest=new C2BHttpRequest(this, this);
		initView();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This also runs right after onCreate, so on first start the list request is sent twice,
		// once from each method.
		initData();
	}

	private void initData() {
		// Both IDs come from the stored user preferences, but only the community ID goes into the
		// key.
		String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", this);
		String unitId = PrefrenceUtils.getStringUser("UNITID", this);
		
		String timestamp=System.currentTimeMillis()+"";
		String Fkey=c2BHttpRequest.getKey(communityId, timestamp);
		c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/getUnitUserListByUnitId.do"+"?COMMUNITYID="+communityId+"&UNITID="+unitId+"&STATE=1&FKEY="+Fkey+"&TIMESTAMP="+timestamp, 1);
	}

	/*
	 * 初始化控件  
	 */
	private void initView() {
		
		// 返回按钮
		findViewById(R.id.regis_back).setOnClickListener(this);
		
		mainSrlView = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
		messageListView1 = (ListView) findViewById(R.id.message_listView1);
		
		mainSrlView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The spinner is cleared and the list re-requested after a fixed 2000 ms delay,
				// not when the reply arrives. isDestroyed keeps the delayed task from touching
				// views after the activity is gone.
				mainSrlView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!isDestroyed()) {
							mainSrlView.setRefreshing(false);
							
							initData();
						}
					}
				}, 2000);
			}
		});
		mainSrlView.setColorSchemeResources(R.color.black, R.color.black, R.color.black);
		mainSrlView.setProgressBackgroundColorSchemeResource(R.color.white);
		
		messageListView1.setOnItemClickListener(new myOnItemClick());
	}
	
	public class myOnItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position indexes the list parsed most recently in OnResponse, which is the same
			// list handed to the adapter.
			RsRenZhengVO.RenZheng renZheng = rsRenZhengVO.getData().get(position);
			
			showRenZhengDialog(renZheng);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		}
	}
	
	/**
	 * Builds a bottom-anchored sheet with three buttons. OK approves through sumbitHousing, tv_no
	 * opens RenZhengDialog with 3 for the same record, and cancel only closes the sheet. Touches
	 * outside the sheet do not dismiss it.
	 */
	private void showRenZhengDialog(final RsRenZhengVO.RenZheng renZheng) {
		portraitlDialog = new Dialog(this, R.style.DialogStyle);
    	Window window = null;
		portraitlDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		portraitlDialog.setContentView(R.layout.ren_zheng_dialog);
		
		Button tv_ok = (Button) portraitlDialog.findViewById(R.id.tv_ok);
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sumbitHousing(renZheng);
				portraitlDialog.dismiss(); 
			}
		});
		
		Button tv_no = (Button) portraitlDialog.findViewById(R.id.tv_no);
		tv_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RenZhengDialog customDialog =new RenZhengDialog(RenZhengHouseActivity.this, R.style.dialog,3, renZheng);
				customDialog.show();
				portraitlDialog.dismiss(); 
			}
		});
		
		Button btn_cancel = (Button) portraitlDialog.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				portraitlDialog.dismiss(); 
			}
		});
		
		window = portraitlDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogStyle_animation);
	
		portraitlDialog.setCanceledOnTouchOutside(false);
		portraitlDialog.show();
	}
	
	private void sumbitHousing(RsRenZhengVO.RenZheng renZheng) {
		String timestamp = System.currentTimeMillis()+"";
		// The key is computed over this record's RID, and the reply is handled as type 2.
		String Fkey = c2BHttpRequest.getKey(renZheng.getRID()+"", timestamp);
		c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hzccloud/appPM/chenkUnitUser.do"+"?RID="+renZheng.getRID()+"&USERID="+renZheng.getUSERID()+"&UNITID="+renZheng.getUNITID()+
				"&FKEY="+Fkey+"&TIMESTAMP="+timestamp,2);
	}
	
	/**
	 * 取消入驻
	 * @param renZheng
	 * @param msg
	 */
	public void cancelHousing(RsRenZhengVO.RenZheng renZheng, String msg) {
		String timestamp = System.currentTimeMillis()+"";
		// Only msg is URI-encoded, because it is free text placed in the query string. The IDs are
		// appended as they are, and the reply is handled as type 3.
		String Fkey = c2BHttpRequest.getKey(renZheng.getRID()+"", timestamp);
		c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hzccloud/appPM/refuseUnitUser.do"+"?RID="+renZheng.getRID()+"&USERID="+renZheng.getUSERID()+"&UNITID="+renZheng.getUNITID()+
				"&INPUTTEXT="+Uri.encode(msg)+"&FKEY="+Fkey+"&TIMESTAMP="+timestamp,3);
	}
	
	RsRenZhengVO rsRenZhengVO;
	@Override
	public void OnResponse(String response, int requestType) {
		// A null response is ignored for every request type, so the screen keeps whatever it
		// showed before.
		if (null != response) {
			switch (requestType) {
			case 1:
				rsRenZhengVO = DataPaser.json2Bean(response, RsRenZhengVO.class);
				if (null != rsRenZhengVO) {
					if (rsRenZhengVO.getCode().equals("101")) {
						// An empty list still replaces the adapter's data, so rows removed on the
						// server disappear. No adapter is created when none exists yet, though.
						if (rsRenZhengVO.getData().size()==0) {
							if (myadapter!=null) myadapter.setData(rsRenZhengVO.getData());
							return;
						}
						if (myadapter!=null) {
							myadapter.setData(rsRenZhengVO.getData());
						}else {
							myadapter=new RenZhengHouseAdapter(this,rsRenZhengVO.getData());
							messageListView1.setAdapter(myadapter);
						}
					} else {
						// Any code other than "101" clears the list and drops the adapter, so the
						// next "101" reply builds a fresh one.
						messageListView1.setAdapter(null);
						myadapter = null;
					}
				}
				break;
			case 2:
				BaseModel baseModel = DataPaser.json2Bean(response, BaseModel.class);
				if(null!=baseModel){
					// Only a "101" reply reloads the list. Both branches show the server's
					// message.
					if ("101".equals(baseModel.getCode())) {
						ToastUtil.showMessage(this, baseModel.getMsg());
						initData();
					}else{
						ToastUtil.showMessage(this, baseModel.getMsg());
					}
				}
				break;
			case 3:
				BaseModel refuseResult = DataPaser.json2Bean(response, BaseModel.class);
				if(null!=refuseResult){
					if ("101".equals(refuseResult.getCode())) {
						ToastUtil.showMessage(this, refuseResult.getMsg());
						initData();
					}else{
						ToastUtil.showMessage(this, refuseResult.getMsg());
					}
				}
				break;
			}
		}
	}
	
}
