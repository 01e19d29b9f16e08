/*
 * Lists the door locks a visitor pass can be generated for, scoped to the user's community and,
 * where stored, to the block and cell. initData builds the request from those stored IDs, and
 * OnResponse keeps the parsed RsGuestLock and sets it as the list's adapter. Tapping a row asks
 * whether the visitor is driving, then opens GuestPassAddActivity with the chosen lock and a car
 * flag. A header button opens GuestPassActivity, and pull-to-refresh repeats the request after two
 * seconds.
 */
package com.dorriren.hxcloud;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorriren.hxcloud.adapter.GuestLockAdapter;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.vo.RsGuestLock;
import com.dorriren.util.DataPaser;
import com.dorriren.util.PrefrenceUtils;
import com.dorriren.util.Util;

/**
 * 用途:
 * 访客生成门锁
 */
public class GuestLockActivity extends BaseActivity implements View.OnClickListener, HttpListener {
    private C2BHttpRequest c2BHttpRequest;
    RsGuestLock rsGuestLock;
    private ListView message_listView1;
    private SwipeRefreshLayout main_srl_view;
    private TextView addPwd;
    public static String isCar="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guest_lock);
        c2BHttpRequest = new C2BHttpRequest(this, this);
        initView();
        initData();
    }

    /**
     * This runs only from onCreate and from pull-to-refresh, so returning to this screen does not
     * reload the list.
     */
    private void initData() {
        String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", this);
        String blockId = PrefrenceUtils.getStringUser("BLOCKID", this);
        String cellId = PrefrenceUtils.getStringUser("CELLID", this);
        String keyTime = System.currentTimeMillis() + "";
        String key = c2BHttpRequest.getKey("COMMUNITYID", keyTime);

        String url;
        // Missing IDs are sent as 0. With BLOCKID "5" and CELLID "12" both values are sent; with
        // BLOCKID "5" and no CELLID the request carries CELLID=0&BLOCKID=5. With no BLOCKID both
        // are 0 even if a CELLID is stored, so a cell is only used together with its block.
        if (Util.isNotEmpty(blockId)) {
            if (Util.isNotEmpty(cellId)) {
                url = "http://203.0.113.10:8080/hzccloud/appcity/findLockListByCellId.do?" +
                        "COMMUNITYID=" + communityId +
                        "&CELLID=" + cellId +
                        "&BLOCKID=" + blockId +
                        "&FKEY=" + key +
                        "&TIMESTAMP=" + keyTime;
            } else {
                url = "http://203.0.113.10:8080/hzccloud/appcity/findLockListByCellId.do?" +
                        "COMMUNITYID=" + communityId +
                        "&CELLID=" + 0 +
                        "&BLOCKID=" + blockId +
                        "&FKEY=" + key +
                        "&TIMESTAMP=" + keyTime;
            }
        } else {
            url = "http://203.0.113.10:8080/hzccloud/appcity/findLockListByCellId.do?" +
                    "COMMUNITYID=" + communityId +
                    "&CELLID=" + 0 +
                    "&BLOCKID=" + 0 +
                    "&FKEY=" + key +
                    "&TIMESTAMP=" + keyTime;
        }
        // Request type 1 is passed, but OnResponse does not check the type.
        c2BHttpRequest.getHttpResponse(url, 1);
    }

    private void initView() {
        findViewById(R.id.regis_back).setOnClickListener(this);
        addPwd = (TextView) findViewById(R.id.add_pwd);
        addPwd.setOnClickListener(this);
        // 刷新
        main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //模拟刷新请求过程
                main_srl_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Two seconds after the pull the activity may already be finished, so the
                        // check keeps the runnable from touching its views. The spinner stops
                        // before the new request is sent, not when its answer arrives.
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
        message_listView1 = (ListView) findViewById(R.id.message_listView1);
        message_listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GuestLockActivity.this);
                builder.setMessage("请问访客是否开车？");
                builder.setPositiveButton("开车", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The lock is read from rsGuestLock when the button is pressed, not when
                        // the row was tapped. A refresh that lands while the dialog is open
                        // therefore changes which list the index points into.
                        RsGuestLock.GuestLock lock = rsGuestLock.getData().get(position);
                        Intent intent = new Intent(GuestLockActivity.this, GuestPassAddActivity.class);
                        intent.putExtra("guestLock", lock);
                        // "T" marks a visitor arriving by car; the negative button sends "F" for
                        // the same lock.
                        intent.putExtra("iscar", "T");
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("不开车", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RsGuestLock.GuestLock lock = rsGuestLock.getData().get(position);
                        Intent intent = new Intent(GuestLockActivity.this, GuestPassAddActivity.class);
                        intent.putExtra("guestLock", lock);
                        intent.putExtra("iscar", "F");
                        startActivity(intent);
                    }
                });
                builder.create().show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.add_pwd:
                startActivity(new Intent(this, GuestPassActivity.class));
                break;
        }
    }

    @Override
    public void OnResponse(String json, int type) {
        if (json != null) {
            // Only code "101" replaces the adapter; any other reply leaves the rows from the
            // previous load on screen.
            rsGuestLock = DataPaser.json2Bean(json, RsGuestLock.class);
            if (rsGuestLock != null && rsGuestLock.getCode().equals("101")) {
                GuestLockAdapter adapter = new GuestLockAdapter(this, rsGuestLock.getData());
                message_listView1.setAdapter(adapter);
            }
        }

    }

}
