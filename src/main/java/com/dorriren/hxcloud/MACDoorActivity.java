/*
 * Shows the lock entries available to the current user and opens a video door screen for the one
 * tapped. initData builds a GET query from the user, block, community, cell and unit values saved
 * at login, plus a timestamped key. OnResponse parses the reply, keeps only entries whose LOCKTYPE
 * is "W", and gives them to a new MacDoorAdapter. The usersKeys list is shared with onItemClick,
 * so list positions map directly to its indexes. Pull-to-refresh repeats the request after a
 * two-second delay.
 */
package com.dorriren.hxcloud;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.dorriren.chad4.VideoDoorActivity;
import com.dorriren.hxcloud.adapter.MacDoorAdapter;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.vo.RsUsersKeysListResultVO;
import com.dorriren.util.DataPaser;
import com.dorriren.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

public class MACDoorActivity extends BaseActivity implements HttpListener,AdapterView.OnItemClickListener {

    private C2BHttpRequest c2BHttpRequest;
    private RsUsersKeysListResultVO rsUsersKeysListResultVO;
    private ListView lvMacDoor;
    private List<RsUsersKeysListResultVO.UsersKeys>  usersKeys;
    private SwipeRefreshLayout refreshMacDoor;
    private ImageView ivBack;
    private MacDoorAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_macdoor);

        // This must be created before initData, which uses it for both the key and the request.
        c2BHttpRequest = new C2BHttpRequest(this, this);
        initView();
        initData();
    }

    private void initView() {
        ivBack =  (ImageView)findViewById(R.id.mac_back);
        lvMacDoor = (ListView) findViewById(R.id.lv_mac_door);
        refreshMacDoor = (SwipeRefreshLayout)findViewById(R.id.refresh_mac_door);
        refreshMacDoor.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 2000 ms delay the request is sent again, and the spinner stops as soon
                // as initData returns rather than when the reply arrives.
                refreshMacDoor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        refreshMacDoor.setRefreshing(false);
                    }
                },2000);
            }
        });
        lvMacDoor.setOnItemClickListener(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {

        String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", MACDoorActivity.this);
        String userid = PrefrenceUtils.getStringUser("userId", MACDoorActivity.this);

        String timestamp = System.currentTimeMillis()+"";
        // The key is derived from the community ID and the same timestamp that is sent as
        // TIMESTAMP.
        String key = c2BHttpRequest.getKey(communityId, timestamp);
        // BLOCKID and COMMUNITYID are read with getStringUser, while CELLID and UNITID use
        // getStringUser_. The values are joined into the query as they are.
        String RequestUrl = "http://203.0.113.10:8080/hzccloud/appcity/getLock.do?USERID="+userid+"" +
                "&BLOCKID="+PrefrenceUtils.getStringUser("BLOCKID",MACDoorActivity.this)+"" +
                "&COMMUNITYID="+communityId+"" +
                "&CELLID="+PrefrenceUtils.getStringUser_("CELLID",MACDoorActivity.this)+"" +
                "&UNITID="+PrefrenceUtils.getStringUser_("UNITID",MACDoorActivity.this)+"" +
                "&FKEY="+key+"" +
                "&TIMESTAMP="+timestamp ;
        c2BHttpRequest.getHttpResponse(RequestUrl, 1);
    }


    @Override
    public void OnResponse(String Response, int opertype) {
        if (Response != null) {
            rsUsersKeysListResultVO = DataPaser.json2Bean(Response, RsUsersKeysListResultVO.class);
            if (rsUsersKeysListResultVO != null) {
                if ("101".equals(rsUsersKeysListResultVO.getCode())){
                    // Each successful reply builds a fresh list and a new adapter, replacing what
                    // a previous load or refresh showed.
                    usersKeys = new ArrayList<>();
                    for (RsUsersKeysListResultVO.UsersKeys u:rsUsersKeysListResultVO.getData()){
                     if(u.getLOCKTYPE().equals("W")){
                         usersKeys.add(u);
                     }
                    }
                    adapter = new MacDoorAdapter(MACDoorActivity.this, usersKeys);
                    lvMacDoor.setAdapter(adapter);
                }else{
                    Toast.makeText(MACDoorActivity.this,rsUsersKeysListResultVO.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes usersKeys directly, because that same list, in the same order, was
        // given to the adapter.
        RsUsersKeysListResultVO.UsersKeys u = usersKeys.get(position);
        Intent intent = new Intent(MACDoorActivity.this, VideoDoorActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("MacName",u.getLOCKNAME());
        // Colons are stripped from the MAC, so "AA:BB:CC:DD:EE:FF" is passed as "AABBCCDDEEFF".
        intent.putExtra("MacId",u.getLOCKMAC().replaceAll(":",""));
        startActivity(intent);
    }
}
