/*
 * Lists the users of the stored community and unit fetched with STATE=2, reloading on
 * swipe-to-refresh and on resume. The static isRefresh flag gates the onResume reload. initData
 * clears it at once, so the onResume right after onCreate fetches again, and so does every later
 * resume. Each "101" reply replaces the list adapter.
 */
package com.dorriren.hxcloud;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.dorriren.hxcloud.adapter.NotAllowLockAdapter;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.vo.RsNotAllowLock;
import com.dorriren.util.DataPaser;
import com.dorriren.util.PrefrenceUtils;

public class NotAllowLockActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    private C2BHttpRequest c2BHttpRequest;
    private SwipeRefreshLayout main_srl_view;
    private ListView message_listView1;
    /**
     * Public and static, so it is shared by all instances and keeps its value for the life of the
     * process.
     */
    public static boolean isRefresh = true;
    RsNotAllowLock rsNotAllowLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_not_allow_lock);
        c2BHttpRequest = new C2BHttpRequest(this, this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isRefresh) {
            initData();
        }
    }

    private void initData() {

        String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", this);
        String unitId = PrefrenceUtils.getStringUser("UNITID",  this);
        String timeStamp = "" + System.currentTimeMillis();
        // The key for this request is derived from the community id, not the user's phone.
        String fkey = c2BHttpRequest.getKey(communityId, timeStamp);
        String url = "http://203.0.113.10:8080/hzccloud/appcity/getUnitUserListByUnitId.do?COMMUNITYID="+communityId+
                "&UNITID="+unitId+"&STATE=2"+"&FKEY="+fkey+
                "&TIMESTAMP="+timeStamp;
        c2BHttpRequest.getHttpResponse(url, 1);
        isRefresh = false;
    }

    private void initView() {
        findViewById(R.id.regis_back).setOnClickListener(this);
        main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits two seconds, then hides the spinner and reloads; the isDestroyed check
                // keeps a delayed run from touching a finished activity.
                main_srl_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!(isDestroyed())) {
                            main_srl_view.setRefreshing(false);
                            initData();
                        }
                    }
                }, 2000);
            }
        });
        main_srl_view.setColorSchemeResources(R.color.black, R.color.black, R.color.black);
        main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);

        message_listView1 = (ListView) findViewById(R.id.message_listView1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnResponse(String response, int requestCode) {
        if (response != null) {
            rsNotAllowLock = DataPaser.json2Bean(response, RsNotAllowLock.class);
            // Replies with other codes leave the current list unchanged.
            if (rsNotAllowLock != null && rsNotAllowLock.getCode().equals("101")) {
                // A new adapter is built for each reply, so the list is rebuilt from the reply
                // data every time.
                NotAllowLockAdapter adapter = new NotAllowLockAdapter(this, rsNotAllowLock.getData());
                message_listView1.setAdapter(adapter);
            }
        }
    }
}
