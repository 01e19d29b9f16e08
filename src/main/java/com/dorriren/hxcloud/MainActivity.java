/*
 * Shows the home screen of a residential access app: an ad banner, a one-line notice ticker, a
 * login and housing status line, and a fixed grid of four function tiles. Loading runs as a chain
 * of request types on one shared request object. initDate asks for ads (type 1), and that reply
 * always triggers the notice request (type 2). While isgetHous is true, the notice reply then asks
 * for the user's housing (type 3). The housing reply rewrites the stored user state and unit
 * details, then inResume redraws the status line. Stored state "0" to "3" gates every tile and
 * link, from not logged in, to no verified house, to a house under review, to a selected house.
 */
package com.dorriren.hxcloud;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorriren.hxcloud.adapter.ImageLoadUtils;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.dialog.ToastUtil;
import com.dorriren.hxcloud.pay.weixin.Constants;
import com.dorriren.hxcloud.view.NoScrollGridView;
import com.dorriren.hxcloud.vo.BaseModel;
import com.dorriren.hxcloud.vo.ReAdVO;
import com.dorriren.hxcloud.vo.RsHousing;
import com.dorriren.hxcloud.vo.RsMsg;
import com.dorriren.util.DataPaser;
import com.dorriren.util.GlideImageLoader;
import com.dorriren.util.PrefrenceUtils;
import com.dorriren.util.Util;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosted as a fragment; it is its own HTTP listener, click listener for the status line and notice
 * links, and banner click listener.
 */
@SuppressLint("NewApi")
public class MainActivity extends Fragment implements HttpListener, View.OnClickListener, OnBannerListener {

	private NoScrollGridView function_grid;
	private TextView main_textView01, tv_kuaibao;
	private ImageView main_imageView02;
	private Banner mainBanner, mainBanner1;
	private View mView;
	private Context mContext;
	/**
	 * Full image addresses for the ad banner, rebuilt on each type 1 reply in the same order as
	 * adVO's data, so one banner position indexes both.
	 */
	private ArrayList<String> mImageUrl;
	private C2BHttpRequest c2BHttpRequest = null;
	private RsHousing.Housing infoVO;
	/**
	 * Last parsed ad reply; OnBannerClick reads titles and links from it by banner position.
	 */
	private ReAdVO adVO;
	private Object[] imageLoadObj;
	/**
	 * Remarks of the latest notices; the ticker shows only the first.
	 */
	private List<String> list = new ArrayList<String>();
	private FunctionAdapter functionAdapter;
	/**
	 * Static, so shared across instances; onResume reloads only while it is true, and initDate
	 * sets it back to false after each load.
	 */
	public static boolean isRefresh = true;
	private SwipeRefreshLayout main_srl_view;
	/**
	 * While true, each notice reply also requests the user's housing; the housing reply clears it
	 * and pull-to-refresh sets it again.
	 */
	public static boolean isgetHous = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		// 初始化图片加载工具
		imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
		// 初始化接口请求工具
		c2BHttpRequest = new C2BHttpRequest(getActivity(), this);
		registerBoradcastReceiver();
		// The inflated view is kept in mView, so a recreated view hierarchy reuses it and initView
		// and initDate run only on the first inflation.
		if (mView == null) {
			mView = inflater.inflate(R.layout.main_activity, container, false);
			initView();
			initDate();
			return mView;
		}
		return mView;
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the announcement action is registered, so this switch has a single case.
			switch (intent.getAction()) {
			case "ANNOUNCEMENT":

				// Stores "false" under SUPERCRIPT, which initDate reads as showing the badge, so
				// the badge survives later reloads; the adapter is also updated at once.
				PrefrenceUtils.saveUser("SUPERCRIPT", "false", mContext);
				functionAdapter.setselect(true);
				functionAdapter.notifyDataSetChanged();
				break;
			}

		}
	};

	private void registerBoradcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ANNOUNCEMENT");
		// Registered on the host activity; onDestroy unregisters through mContext, which is that
		// same activity.
		getActivity().registerReceiver(mBroadcastReceiver, filter);
	}

	/**
	 * Redraws only the status line from stored state, without issuing any request.
	 */
	public void refresh() {
		inResume();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isRefresh) {
			inResume();
			initDate();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mContext.unregisterReceiver(mBroadcastReceiver);
	}

	private void inResume() {
		// 刷新主界面显示
		String state = "";
		// Skipped until onCreateView has set mContext.
		if (mContext != null) {
			state = PrefrenceUtils.getStringUser("state", mContext);
			// The stored state is parsed as a number; each case also tags the view, so onClick can
			// branch on the same value without reading preferences again.
			switch (Integer.parseInt(state)) {
			case 0:
				main_textView01.setTag(0);
				main_textView01.setText("您尚未登录（点击登录）");
				break;
			case 1:
				main_textView01.setTag(1);
				main_textView01.setText("您尚未认证（点击认证房屋）");
				break;
			case 2:
				main_textView01.setTag(2);
				main_textView01.setText("房屋尚未通过审核（审核中）");
				break;
			case 3:
				main_textView01.setTag(3);
				// Shows the HOUSING text saved by the type 3 reply: community, block, cell and
				// unit followed by 室.
				main_textView01.setText(PrefrenceUtils.getStringUser("HOUSING", mContext) + "(点击切换)");
				break;
			default:
				break;
			}
			c2BHttpRequest.setShow(false);

		}
	}

	/**
	 * 初始化数据类
	 */
	private void initDate() {

		// SUPERCRIPT equal to "false" turns the notice tile badge on; any other value turns it
		// off.
		if (PrefrenceUtils.getStringUser("SUPERCRIPT", mContext).equals("false")) {

			functionAdapter.setselect(true);
			functionAdapter.notifyDataSetChanged();
		} else {

			functionAdapter.setselect(false);
			functionAdapter.notifyDataSetChanged();

		}
		String operId = PrefrenceUtils.getStringUser("OPERID", mContext);
		// Nothing is requested while OPERID is "0", so the whole ad, notice and housing chain
		// starts only past this check.
		if (!operId.equals("0")) {
			index = 1;
			long time = System.currentTimeMillis();
			String timestamp = time + "";
			// The key is derived from the operator id and the same timestamp sent in the URL, so
			// both must come from this one reading of the clock.
			String fKey = c2BHttpRequest.getKey(operId + "", timestamp);

			String communityId = PrefrenceUtils.getStringUser_("COMMUNITYID", mContext);
			String url;
			// An empty community id is sent as COMMUNITYID=0.
			if (Util.isNotEmpty(communityId)) {
				url = "http://203.0.113.10:8080/hzccloud/appcity/getAdByPosition.do" + "?OPERID=" + operId
						+ "&COMMUNITYID=" + communityId + "&COVERS=A" + "&FKEY=" + fKey + "&TIMESTAMP=" + timestamp;
			} else {
				url = "http://203.0.113.10:8080/hzccloud/appcity/getAdByPosition.do" + "?OPERID=" + operId
						+ "&COMMUNITYID=0" + "&COVERS=A" + "&FKEY=" + fKey + "&TIMESTAMP=" + timestamp;
			}
			// Type 1 routes the reply to the ad branch of OnResponse.
			c2BHttpRequest.getHttpResponse(url, 1);
		}
		isRefresh = false;
	}

	/**
	 * 初始化视图控件类
	 */

	@SuppressLint("NewApi")
	private void initView() {
		mainBanner = (Banner) mView.findViewById(R.id.main_banner);
		mainBanner1 = (Banner) mView.findViewById(R.id.main_banner1);
		function_grid = (NoScrollGridView) mView.findViewById(R.id.function_grid);
		main_srl_view = (SwipeRefreshLayout) mView.findViewById(R.id.main_srl_view);
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// The spinner runs for a fixed 2000 ms before the reload starts; the destroyed
				// check keeps the delayed task from touching views after the activity is gone.
				main_srl_view.postDelayed(new Runnable() {
					public void run() {
						if (!getActivity().isDestroyed()) {
							main_srl_view.setRefreshing(false);
							initDate();
							// Setting this before the chain replies makes the notice reply fetch
							// housing again.
							isgetHous = true;
							new Start_Main();

						}

					}
				}, 2000);
			}
		});
		// 设置顶部刷新的按钮颜色
		main_srl_view.setColorSchemeResources(R.color.black, R.color.black, R.color.black);
		// 设置顶部刷新的按钮背景颜色
		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);

		main_imageView02 = (ImageView) mView.findViewById(R.id.main_imageView02);
		main_imageView02.setOnClickListener(this);
		tv_kuaibao = (TextView) mView.findViewById(R.id.tv_kuaibao);
		tv_kuaibao.setOnClickListener(this);
		mView.findViewById(R.id.tv_all_news).setOnClickListener(this);
		main_textView01 = (TextView) mView.findViewById(R.id.main_textView01);
		main_textView01.setOnClickListener(this);
		// Default text until inResume rewrites it from stored state.
		main_textView01.setText("您尚未登录（点击登录）");

		BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/temp.jpg");

		mImageUrl = new ArrayList<String>();
		functionAdapter = new FunctionAdapter(mContext);
		function_grid.setAdapter(functionAdapter);
		function_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tiles are gated on stored state: "0" goes to login, "1" and "2" go to the
				// housing list, and any other value reaches the switch below.
				String state = PrefrenceUtils.getStringUser("state", mContext);
				if (state.equals("0")) {
					ToastUtil.showMessage1(mContext, "请先登录", ToastUtil.LENGTH_LONG);
					openActivity(Login_Activity.class);
					return;
				} else if (state.equals("1")) {
					ToastUtil.showMessage1(mContext, "请先验证房屋", ToastUtil.LENGTH_LONG);
					openActivity(HousingList.class);
					return;
				} else if (state.equals("2")) {
					ToastUtil.showMessage1(mContext, "请先审核房屋", ToastUtil.LENGTH_LONG);
					openActivity(HousingList.class);
					return;
				}
				// Positions match FunctionAdapter's fixed names and icons arrays.
				switch (position) {
				case 0: // 打开二维码显示界面
					openActivity(MyQrCodeActivity.class);
					break;
				case 1:
					openActivity(GuestOpenDoorActivity.class);
					break;
				case 2: // 打开我的房屋界面
					checkLogin(HousingList.class);
					break;
				case 3: // 打开通知通告
					// Hides the badge in the adapter only; the stored SUPERCRIPT flag is left as
					// it is, so initDate decides the badge again on the next reload.
					functionAdapter.setselect(false);
					functionAdapter.notifyDataSetChanged();
					openActivity(NoticeList.class);

					break;
				}
			}
		});
	}

	/**
	 * 拼装请求地址
	 */
	private String getRsMsg() {
		// Builds the notice request URL from stored location ids; the key is derived from the
		// community id and this timestamp.
		long time = System.currentTimeMillis();
		String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
		String cellId = PrefrenceUtils.getStringUser("CELLID", mContext);
		String blockId = PrefrenceUtils.getStringUser("BLOCKID", mContext);
		String timestamp = time + "";
		String fKey = c2BHttpRequest.getKey(communityId, timestamp);

		String url;
		// Missing levels are sent as 0. For example, block "5" with an empty cell gives
		// BLOCKID=5&CELLID=0, and an empty block sends both as 0 even if a cell is stored.
		if (Util.isNotEmpty(blockId)) {
			if (Util.isNotEmpty(cellId)) {
				url = "http://203.0.113.10:8080/hzccloud/appcity/getNotice.do" + "?COMMUNITYID=" + communityId
						+ "&BLOCKID=" + blockId + "&CELLID=" + cellId + "&FKEY=" + fKey + "&TIMESTAMP=" + timestamp;
			} else {
				url = "http://203.0.113.10:8080/hzccloud/appcity/getNotice.do" + "?COMMUNITYID=" + communityId
						+ "&BLOCKID=" + blockId + "&CELLID=0" + "&FKEY=" + fKey + "&TIMESTAMP=" + timestamp;
			}
		} else {
			url = "http://203.0.113.10:8080/hzccloud/appcity/getNotice.do" + "?COMMUNITYID=" + communityId
					+ "&BLOCKID=0&CELLID=0" + "&FKEY=" + fKey + "&TIMESTAMP=" + timestamp;
		}
		return url;
	}

	@Override
	public void OnBannerClick(int position) {
		// Position indexes adVO's data because mImageUrl was filled from it in the same order; an
		// empty ad link shows a toast instead of opening the page.
		if (!TextUtils.isEmpty(adVO.getData().get(position).getADURL())) {
			Constants.htmlstatus = 3;
			startActivity(new Intent(mContext, HtmlLoad.class)
					.putExtra("TITLE", adVO.getData().get(position).getTITLE())
					.putExtra("URL", adVO.getData().get(position).getADURL()));
		} else
			Toast.makeText(mContext, "无广告链接", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.main_textView01:
			// The tag mirrors the stored state as last written by inResume.
			int state = (int) v.getTag();
			switch (state) {
			case 0: // 如果用户未登录，则跳转到登录界面
				openActivity(Login_Activity.class);
				break;
			case 1: // 如果用户未认证，则跳转房屋认证界面
				openActivity(HousingAuthorityActivity.class);
				break;
			case 2: // 如果用户正在审核房屋，则跳转到房屋列表
				openActivity(HousingList.class);
				break;
			case 3: // 如果用户选择了房屋，则跳转到房屋列表
				openActivity(HousingList.class);
				break;
			}
			break;

		case R.id.main_imageView02:
		case R.id.tv_all_news:
		case R.id.tv_kuaibao:
			// The three notice entry points share the grid's state gate before opening the notice
			// list.
			String savedState = PrefrenceUtils.getStringUser("state", mContext);
			if (savedState.equals("0")) {
				ToastUtil.showMessage1(mContext, "请先登录", ToastUtil.LENGTH_LONG);
				openActivity(Login_Activity.class);
				return;
			} else if (savedState.equals("1")) {
				ToastUtil.showMessage1(mContext, "请先验证房屋", ToastUtil.LENGTH_LONG);
				openActivity(HousingList.class);
				return;
			} else if (savedState.equals("2")) {
				ToastUtil.showMessage1(mContext, "请先审核房屋", ToastUtil.LENGTH_LONG);
				openActivity(HousingList.class);
				return;
			}
			openActivity(NoticeList.class);
			break;
		}

	}

	private int index = 0;

	@SuppressLint("NewApi")
	@Override
	public void OnResponse(String response, int type) {
		// A null response is ignored entirely, which also stops the request chain at that step.
		if (response != null) {
			BaseModel baseModel;
			RsMsg rsMsg;
			RsHousing rsHousing;
			switch (type) {
			case 1:
				baseModel = DataPaser.json2Bean(response, BaseModel.class);
				if (baseModel != null) {
					// Code "101" carries ads; the reply is parsed a second time into the full ad
					// type.
					if (baseModel.getCode().equals("101")) {
						adVO = DataPaser.json2Bean(response, ReAdVO.class);
						mImageUrl.clear();
						for (ReAdVO.AdVO adVO : adVO.getData()) {
							mImageUrl.add("http://203.0.113.10:8080/images/" + adVO.getPICURL());
						}
						// The main banner is shown only when at least one image came back;
						// otherwise both banners keep their previous visibility.
						if (mImageUrl.size() > 0) {
							mainBanner.setBackground(null);
							mainBanner.setVisibility(View.VISIBLE);
							mainBanner1.setVisibility(View.GONE);
							mainBanner.setImageLoader(new GlideImageLoader()).setDelayTime(3000)
									.setOnBannerListener(MainActivity.this).setImages(mImageUrl)
									.setBannerStyle(BannerConfig.CIRCLE_INDICATOR).setBannerAnimation(Transformer.Default)
									.start();
						}
					} else if (baseModel.getCode().equals("204")) {
						// Code "204" switches to the fallback banner.
						mainBanner1.setVisibility(View.VISIBLE);
						mainBanner.setVisibility(View.GONE);
					}
					// Any parsed reply, whatever its code, moves on to the notice request, type 2.
					c2BHttpRequest.getHttpResponse(getRsMsg(), 2);
				}
				break;
			case 2: // 消息
				rsMsg = DataPaser.json2Bean(response, RsMsg.class);
				if (rsMsg != null) {
					// The ticker updates only on code 101 with at least one notice, so the handler
					// always finds an element at index 0.
					if ("101".equals(rsMsg.getCode()) && rsMsg.getData().size() > 0) {
						list.clear();
						for (int i = 0; i < rsMsg.getData().size(); i++) {
							list.add(rsMsg.getData().get(i).getREMARK());
						}
						handler.sendEmptyMessage(1);
					}
					// 刚刚登陆的时候重新获取房屋信息
					if (isgetHous) {
						// The housing request is keyed on the stored mobile number and timestamp;
						// its reply arrives as type 3.
						String telNum = PrefrenceUtils.getStringUser("MOBILE", mContext);
						long time = System.currentTimeMillis();
						String timestamp = time + "";
						String fKey = c2BHttpRequest.getKey(telNum, timestamp);
						c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/getMyUnit.do" +

								"?MOBILE=" + telNum + "&FKEY=" + fKey + "&TIMESTAMP=" + timestamp, 3);
					}
				}
				break;
			case 3:
				// Cleared before parsing, so even an unparsable reply stops further housing
				// requests until the next pull-to-refresh.
				isgetHous = false;
				rsHousing = DataPaser.json2Bean(response, RsHousing.class);
				if (rsHousing != null) {
					if ("101".equals(rsHousing.getCode())) {
						// An empty list means no house, state 1. If the first entry's STATE is
						// "P", the house is under review, so the state becomes 2 and the stored
						// community id is cleared.
						if (rsHousing.getData().size() == 0) {
							PrefrenceUtils.saveUser("state", "1", mContext);
						} else if (rsHousing.getData().get(0).getSTATE().equals("P")) {
							PrefrenceUtils.saveUser("state", "2", mContext);
							PrefrenceUtils.saveUser("COMMUNITYID", "", mContext);
						} else {
							// Otherwise the entry chosen by Util.getdefaulthouse supplies all
							// stored unit details, and the state becomes 3.
							infoVO = rsHousing.getData().get(Util.getdefaulthouse(rsHousing.getData()));
							PrefrenceUtils.saveUser("REALNAME", infoVO.getREALNAME(), mContext);
							PrefrenceUtils.saveUser("USERTYPE", infoVO.getUSERTYPE(), mContext);
							PrefrenceUtils.saveUser("IDCARD", infoVO.getIDCARD(), mContext);
							PrefrenceUtils.saveUser("RESIDENCECODE", infoVO.getRESIDENCECODE(), mContext);
							// A null cell name is left out: community "A", block "B1" and unit
							// "101" give "AB1101室".
							PrefrenceUtils.saveUser("HOUSING",
									infoVO.getCOMMUNITYNAME() + infoVO.getBLOCKNAME()
											+ (infoVO.getCELLNAME() == null ? "" : infoVO.getCELLNAME())
											+ infoVO.getUNITNO() + "室",
									mContext);
							PrefrenceUtils.saveUser("HOUSINGINFO",
									infoVO.getBLOCKNAME() + (infoVO.getCELLNAME() == null ? "" : infoVO.getCELLNAME())
											+ infoVO.getUNITNO() + "室",
									mContext);
							PrefrenceUtils.saveUser("UNITID",infoVO.getUNITID()+"",mContext);
							PrefrenceUtils.saveUser("BLOCKID", infoVO.getBLOCKID() + "", mContext); // 楼栋id
							PrefrenceUtils.saveUser("BLOCKNO", infoVO.getBLOCKNO() + "", mContext); // 楼栋号
							PrefrenceUtils.saveUser("UNITAREA", infoVO.getUNITAREA() + "", mContext); // 单元面积
							PrefrenceUtils.saveUser("COMMUNITYID", infoVO.getCOMMUNITYID() + "", mContext); // 小区ID
							PrefrenceUtils.saveUser("HOUSERID", infoVO.getRID() + "", mContext); // 关联ID
							PrefrenceUtils.saveUser("state", "3", mContext);
							PrefrenceUtils.saveUser("CELLID", infoVO.getCELLID() + "", mContext); // 单元号
							PrefrenceUtils.saveUser("CELLNO", infoVO.getCELLNO() + "",mContext); //单元编号
							PrefrenceUtils.saveUser("CELLNAME", infoVO.getCELLNAME() + "", mContext); // 单元号名字
							// Ids are joined without separators: community 12, block 3, cell 2 and
							// unit 0501 give "12320501".
							PrefrenceUtils.saveUser("CALLINFO", infoVO.getCOMMUNITYID() + infoVO.getBLOCKNO()+infoVO.getCELLNO()+infoVO.getUNITNO(), mContext); // 绑定这个字符串去呼叫
							PrefrenceUtils.saveUser("IDCARDFLAG",infoVO.getIDCARDFLAG()+"",mContext);
							PrefrenceUtils.saveUser("MAC", infoVO.getMAC() + "", mContext); // 室内机MAC
							// Broadcasts YZXLOGIIN once the unit details and state are saved.
							mContext.sendBroadcast(new Intent("YZXLOGIIN"));
							PrefrenceUtils.saveUser("state", "3", mContext);
						}
					} else {
						// Any code other than 101 also drops the state to 1.
						PrefrenceUtils.saveUser("state", "1", mContext);
					}
				}
				// Runs even when parsing failed, redrawing the status line from whatever state is
				// stored.
				inResume();
				break;
			}
		}
	}

	/**
	 * Created on the thread that builds the fragment, so the ticker text is set on that thread's
	 * looper, whichever thread delivered the reply.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			tv_kuaibao.setText(list.get(0));

		}
	};

	public void openActivity(Class<?> pClass) {
		openActivity(pClass, null);
	}

	public void openActivity(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent(mContext, pClass);
		// Extras are copied only when a bundle is given.
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
	}

	/**
	 * Only state "0" is stopped here; every other state opens the target.
	 */
	private void checkLogin(Class<?> pClass) {
		if (PrefrenceUtils.getStringUser("state", mContext).equals("0")) {
			ToastUtil.showMessage(mContext, "请先登录");
			openActivity(Login_Activity.class);
		} else {
			openActivity(pClass);
		}

	}

	/**
	 * Serves a fixed four-tile grid from parallel names and icons arrays; getCount must match
	 * their length.
	 */
	class FunctionAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		String[] names;
		int[] icons;
		private boolean supersript;

		public FunctionAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			names = new String[4];
			icons = new int[4];
			icons[0] = R.drawable.owner_icon;
			icons[1] = R.drawable.guest_icon;
			icons[2] = R.drawable.house_icon;
			icons[3] = R.drawable.notice_icon;
			names[0] = "业主通行";
			names[1] = "访客通行";
			names[2] = "我的房屋";
			names[3] = "通知通告";
		}

		@Override
		@SuppressLint("ViewHolder")
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new item view is inflated on every call, and convertView is never reused.
			View view = inflater.inflate(R.layout.main_grid_item, null);
			ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);

			// Only tile 3 swaps to the badge icon, and only while supersript is set.
			if (3 == position && supersript) {
				iv_icon.setBackgroundResource(R.drawable.advertisement_hava);
			} else {
				iv_icon.setBackgroundResource(icons[position]);

			}
			tv_name.setText(names[position]);

			return view;
		}

		public void setselect(boolean show) {// 设置通知通告是否显示角标
			supersript = show;
		}

		@Override
		public Object getItem(int position) {
			// Items are just their positions; the grid's click handler uses the position directly.
			return position;
		}

		@Override
		public int getCount() {
			return 4;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

}
