/*
 * Shows a door unit's name passed in by the caller and, on tap, sends a signed open-door request
 * for that unit, then toasts the server's message. The name and id come from the "MacName" and
 * "MacId" intent extras read in onCreate. openDoor reads the user's mobile, user id, community and
 * unit from saved preferences and builds the query string. OnResponse handles the single request
 * tagged 1.
 */
package com.dorriren.chad4;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jingouyun.tech.R;
import com.dorriren.hxcloud.BaseActivity;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.dialog.ToastUtil;
import com.dorriren.hxcloud.vo.BaseModel;
import com.dorriren.util.DataPaser;
import com.dorriren.util.PrefrenceUtils;

/**
 * 可视门禁：显示门口机名称，手机开门
 */
public class VideoDoorActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    private C2BHttpRequest c2BHttpRequest;
    private String macName;
    private String macId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_door);

        c2BHttpRequest = new C2BHttpRequest(this, this);
        macName = getIntent().getStringExtra("MacName");
        // If the caller omits either extra the field is null, and string concatenation later sends
        // it as the text "null".
        macId = getIntent().getStringExtra("MacId");

        ((TextView) findViewById(R.id.tv_door_name)).setText(macName);
        findViewById(R.id.regis_back).setOnClickListener(this);
        findViewById(R.id.tv_open_door).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.tv_open_door:
                openDoor();
                break;
        }
    }

    private void openDoor() {
        String mobile = PrefrenceUtils.getStringUser("MOBILE", this);
        String userId = PrefrenceUtils.getStringUser("userId", this);
        String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", this);
        String unitId = PrefrenceUtils.getStringUser_("UNITID", this);
        String timestamp = System.currentTimeMillis() + "";
        // FKEY is computed from the mobile number and this exact timestamp string, and both go
        // into the query, so they must come from the same value.
        String key = c2BHttpRequest.getKey(mobile, timestamp);
        String url = "http://203.0.113.10:8080/hzccloud/appcity/openDoorByMobile.do?MOBILE=" + mobile
                + "&USERID=" + userId
                + "&COMMUNITYID=" + communityId
                + "&UNITID=" + unitId
                + "&LOCKMAC=" + macId
                + "&FKEY=" + key
                + "&TIMESTAMP=" + timestamp;
        // Tag 1 is what OnResponse receives back; it is the only request this page sends.
        c2BHttpRequest.getHttpResponse(url, 1);
    }

    @Override
    public void OnResponse(String json, int type) {
        // A null body or unparseable JSON shows nothing. Otherwise the server's message is toasted
        // whatever its code, and the page stays open.
        if (json != null) {
            BaseModel result = DataPaser.json2Bean(json, BaseModel.class);
            if (result != null) {
                ToastUtil.showMessage(this, result.getMsg());
            }
        }
    }
}
