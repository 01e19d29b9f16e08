/*
 * Loads and displays the lobby service phone number for the user's unit, and lets users of type
 * "O" open ChangeGroundCallActivity to edit it. initData sends a request keyed by the stored
 * UNITID, and OnResponse writes the CALLNO of the returned map into tvCall. The static isRefresh
 * flag decides whether onResume fetches again, and pull-to-refresh refetches after a two-second
 * delay.
 */
package com.dorriren.hxcloud;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.vo.RsGroundCall;
import com.dorriren.util.DataPaser;
import com.dorriren.util.PrefrenceUtils;

/**
 * 用途:
 * 大堂客服电话
 */
public class GroundCallActivity extends BaseActivity implements View.OnClickListener, HttpListener {
    private C2BHttpRequest c2BHttpRequest;
    RsGroundCall rsGroundCall;
    /**
     * Shared by every instance of this activity; being public and static, it can be set true from
     * another class to force a reload on the next resume.
     */
    public static boolean isRefresh = true;
    private SwipeRefreshLayout main_srl_view;
    private TextView tvCall, tvChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ground_call);
        c2BHttpRequest = new C2BHttpRequest(this, this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate has already called initData, which cleared the flag, so the first onResume does
        // not send a second request. Later resumes reload only if the flag has been set true
        // again.
        if (isRefresh) {
            initData();
        }
    }

    private void initData() {
        String unitID = PrefrenceUtils.getStringUser("UNITID", this);
        String keyTime = System.currentTimeMillis() + "";
        // Concatenating with "" turns a null UNITID into the string "null" instead of passing null
        // to getKey.
        String key = c2BHttpRequest.getKey(unitID + "", keyTime);

        String url = "http://203.0.113.10:8080/hzccloud/appcity/findCallNoByUnitId.do?" +
                "RID=" + unitID +
                "&FKEY=" + key +
                "&TIMESTAMP=" + keyTime;
        c2BHttpRequest.getHttpResponse(url, 1);
        isRefresh = false;
    }

    private void initView() {
        findViewById(R.id.regis_back).setOnClickListener(this);
        // 刷新
        main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //模拟刷新请求过程
                main_srl_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed()) {
                            main_srl_view.setRefreshing(false);
                            initData();
                        }
                    }
                }, 2000);
            }
        });
        main_srl_view.setColorSchemeResources(
                R.color.black,
                R.color.black,
                R.color.black);
        main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
        tvCall = (TextView) findViewById(R.id.tv_call);
        tvChange = (TextView) findViewById(R.id.tv_change);
        tvChange.setOnClickListener(this);
        String userType = PrefrenceUtils.getStringUser("USERTYPE", this);
        // Only user type "O" sees the change button; every other type has it removed from the
        // layout with GONE.
        if (userType.equals("O")) {
            tvChange.setVisibility(View.VISIBLE);
        } else {
            tvChange.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.tv_change:
                try {
                    // If this is tapped before a successful response, rsGroundCall is still null;
                    // the exception is caught and only printed, so nothing opens.
                    RsGroundCall.GroundCall map = rsGroundCall.getMap();
                    Intent intent = new Intent(this, ChangeGroundCallActivity.class);
                    // The extra is the map object itself, so RsGroundCall.GroundCall must be
                    // Serializable or Parcelable for this putExtra call to compile.
                    intent.putExtra("call", map);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public void OnResponse(String json, int type) {
        // Only responses for request type 1, the only type initData sends, are handled.
        if (json != null && type == 1) {
            rsGroundCall = DataPaser.json2Bean(json, RsGroundCall.class);
            if (rsGroundCall != null && rsGroundCall.getCode().equals("101")) {
                try {
                    tvCall.setText("电话：" + rsGroundCall.getMap().getCALLNO()+"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
