/*
 * Lists the user's visitor passes and lets the user revoke one. initData reloads the list with
 * request 1 in onResume, after a pull-to-refresh and after a successful revocation. A revocation
 * goes from delete through a CommonHintDialog back to getChoiceData, which sends request 2.
 * OnResponse tells the two replies apart by that request id.
 */
package com.dorriren.hxcloud;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.dorriren.hxcloud.adapter.GuestPassListAdapter;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.dialog.ToastUtil;
import com.dorriren.hxcloud.view.CommonHintDialog;
import com.dorriren.hxcloud.vo.BaseModel;
import com.dorriren.hxcloud.vo.RsGuestPass;
import com.dorriren.util.DataPaser;
import com.dorriren.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class GuestPassActivity extends MBaseActivity implements View.OnClickListener, HttpListener,CommonHintDialog.onCheckedChanged{
	private ListView message_listView1;// 消息列表
	RsGuestPass guestPass;
	/**
	 * Created in onCreate after initView; initData first runs from onResume, which follows
	 * onCreate, so this field is set by then.
	 */
	private C2BHttpRequest c2BHttpRequest;
	private GuestPassActivity mContext;
	
	
	private SwipeRefreshLayout main_srl_view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guest_pass_laout);
		mContext=this;
		initView();
		c2BHttpRequest=new C2BHttpRequest(this, this);
	}
		
		
	/**
	 * Registering this activity as the dialog's onCheckedChanged listener routes the user's choice
	 * to getChoiceData.
	 */
	public void delete(int position){
		CommonHintDialog hintDialog=new CommonHintDialog(this, R.style.dialog, 4);
		hintDialog.setPosition(position);
		hintDialog.setOnCheckedChanged(this);
		hintDialog.show();
		
	}
		   @Override
		protected void onResume() {
			super.onResume();
			// Reloads on every return to this screen, including after GuestLockActivity is closed.
			initData();
		}
	private void initData(){
		String userId=PrefrenceUtils.getStringUser("userId", mContext);
		String timestamp = System.currentTimeMillis() + "";
		 
		// The key is derived from the user id and the same timestamp placed in the URL.
		String fkey=c2BHttpRequest. getKey(userId, timestamp);
		String url="http://203.0.113.10:8080/hzccloud/appcity/getMyGuest.do?USERID="+userId+"&FKEY="+fkey+"&TIMESTAMP="+timestamp;
		c2BHttpRequest.getHttpResponse(url, 1);
	}
	private void initView() {
	  message_listView1=(ListView)findViewById(R.id.message_listView1);
      findViewById(R.id.add_maintain).setOnClickListener(this);
      findViewById(R.id.regis_back).setOnClickListener(this);
	  main_srl_view=(SwipeRefreshLayout) findViewById(R.id.main_srl_view);
	  main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
          @Override
          public void onRefresh() {
              // Waits two seconds before stopping the spinner and reloading; the isDestroyed check
              // skips both if the activity was closed in the meantime.
              main_srl_view.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                      if(isDestroyed()){
                          return;
                      }

                      main_srl_view.setRefreshing(false);
                      initData();
                  }
              },2000);
          }
      });
		//设置下拉进度的主题颜色
      main_srl_view.setColorSchemeResources(R.color.black, R.color.black, R.color.black);

      //设置下拉进度的背景颜色
      main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_maintain:
			openActivity(GuestLockActivity.class);
			break;
		case R.id.regis_back:
			finish();
			break;

		default:
			break;
		}
	}


	@Override
	public void OnResponse(String message, int num) {
		if (null != message) {
			switch (num) {
			case 1:    //获取访客授权信息
				guestPass = DataPaser.json2Bean(message, RsGuestPass.class);
				if(guestPass == null){
					return ;
				}
				if("101".equals(guestPass.getCode())){
					// An empty data list clears the adapter and shows a notice. A list whose
					// entries are all filtered out instead gets an adapter with no rows and no
					// notice.
					if(guestPass.getData().size()==0){
						ToastUtil.showMessage1(GuestPassActivity.this,"当前没有消息数据！",300);
						message_listView1.setAdapter(null);
						return;
					}
					List<RsGuestPass.GuestPass> list=new ArrayList<>();
					// Only entries with status "O" are shown, so statuses O, X, O give two rows.
					for (RsGuestPass.GuestPass gPass: guestPass.getData()) {
						String state=gPass.getSTATUE();
						if(state.equals("O")){
							list.add(gPass);
						}
					}
					
					GuestPassListAdapter guestPassListAdapter=new GuestPassListAdapter(GuestPassActivity.this,getIntent(),list);
					message_listView1.setAdapter(guestPassListAdapter);
				}
				break;
			case 2:     //删除
				BaseModel baseModel=DataPaser.json2Bean(message, BaseModel.class);
				if(baseModel!=null){
					if("101".equals(baseModel.getCode())){
						ToastUtil.showMessage(GuestPassActivity.this, baseModel.getMsg());
						 // Success reloads the list; both outcomes show the server's message.
						 initData();
					}else{
						ToastUtil.showMessage(GuestPassActivity.this, baseModel.getMsg());
					}
					
				}
				
				break;
			default:
				break;
			}
		}
	}


	@Override
	public void getChoiceData(int RID) {
		// RID , TIMESTAMP , FKEY
		String timestamp = System.currentTimeMillis() + "";
		 
		// The key is derived from the RID text and the timestamp; request id 2 routes the reply to
		// the deletion branch of OnResponse.
		String fkey=c2BHttpRequest. getKey(RID+"", timestamp);
		String url="http://203.0.113.10:8080/hzccloud/appcity/updateGuestStatus.do?RID="+RID+"&FKEY="+fkey+"&TIMESTAMP="+timestamp;
		c2BHttpRequest.getHttpResponse(url, 2);
	}
	
	
}
