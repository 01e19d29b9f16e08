/*
 * Screen that lists the face records fetched for the user's stored community, block, cell and
 * unit, with pull-to-refresh, a button for adding faces, and deletion on long press. The list
 * fetch and the delete both go through one C2BHttpRequest whose replies come back to OnResponse,
 * told apart by request code 1 (list) or 2 (delete). The static isRefresh flag gates reloading in
 * onResume: initData clears it, so the list is fetched again on resume only when something sets it
 * back to true. Each successful load or delete builds a new FaceAdapter over rsFaceList's data and
 * records in the static isShow whether that data is empty.
 */
package com.dorriren.face;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jingouyun.tech.R;
import com.dorriren.hxcloud.BaseActivity;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.vo.BaseModel;
import com.dorriren.hxcloud.vo.RsFaceList;
import com.dorriren.util.DataPaser;
import com.dorriren.util.PrefrenceUtils;

public class FaceListActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    private ListView lvFace;
    private RsFaceList rsFaceList;
    /**
     * Position of the row last long-pressed; OnResponse reads it to drop that row after a delete
     * succeeds.
     */
    private int pos = 0;
    private SwipeRefreshLayout main_srl_view;
    private C2BHttpRequest c2BHttpRequest;
    /**
     * Static, so its value outlives a single instance; initData resets it to false.
     */
    public static boolean isRefresh = true;

    /**
     * Set to "F" when the loaded list has rows and "T" when it is empty, after each load or
     * delete.
     */
    public static String isShow = "T";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_list);

        // Must exist before initData runs, because initData uses it to compute the key and send
        // the request.
        c2BHttpRequest = new C2BHttpRequest(this, this);
        
        initData();
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData in onCreate has already cleared the flag, so the first onResume does not fetch
        // a second time.
        if(isRefresh){
            initData();
        }
    }

    private void initView() {
        lvFace = (ListView) findViewById(R.id.lv_face);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.add_face).setOnClickListener(this);

        main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts two seconds after the pull, and the spinner stops just before
                // the request is sent; isDestroyed skips the work if the activity is gone by then.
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
        main_srl_view.setColorSchemeResources(R.color.black,
                R.color.black, R.color.black);
        main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);


        lvFace.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {

                pos = i;
                // Reads from rsFaceList, the data from the last successful load, so a long press
                // relies on a list having loaded.
                final RsFaceList.FaceList faceList = rsFaceList.getData().get(i);

                AlertDialog.Builder builder = new AlertDialog.Builder(FaceListActivity.this);
                builder.setMessage("确认删除\""+faceList.getNAME()+"\"的人脸?");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        String COMMUNITYID = PrefrenceUtils.getStringUser_("COMMUNITYID",FaceListActivity.this);
                        String BLOCKID = PrefrenceUtils.getStringUser_("BLOCKID",FaceListActivity.this);
                        String CELLID = PrefrenceUtils.getStringUser_("CELLID",FaceListActivity.this);
                        String UNITID = PrefrenceUtils.getStringUser_("UNITID",FaceListActivity.this);
                        String TIMESTAMP = ""+System.currentTimeMillis();
                        // Key built from the community ID and this same TIMESTAMP, which is also
                        // sent in the URL.
                        String FKEY = c2BHttpRequest.getKey(COMMUNITYID+"",TIMESTAMP);

                        String downUrl = "http://203.0.113.10:8080/hzccloud/appcity/delFaceFile.do?" +
                                "COMMUNITYID="+COMMUNITYID+"&" +
                                "BLOCKID="+BLOCKID+"&" +
                                "CELLID="+CELLID+"&" +
                                "UNITID="+UNITID+"&" +
                                "IMAGE="+faceList.getIMAGE()+"&" +
                                "FKEY="+FKEY
                                +"&TIMESTAMP="+TIMESTAMP;
                        // Request code 2 routes the reply to the delete branch of OnResponse.
                        c2BHttpRequest.getHttpResponse(downUrl,2);

                    }
                });
                builder.setNegativeButton("取消",null);
                builder.show();
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
    }


    private void initData() {

        String COMMUNITYID = PrefrenceUtils.getStringUser_("COMMUNITYID",this);
        String BLOCKID = PrefrenceUtils.getStringUser_("BLOCKID",this);
        String CELLID = PrefrenceUtils.getStringUser_("CELLID",this);
        String UNITID = PrefrenceUtils.getStringUser_("UNITID",this);
        String TIMESTAMP = ""+System.currentTimeMillis();
        String FKEY = c2BHttpRequest.getKey(COMMUNITYID,TIMESTAMP);


        String downUrl = "http://203.0.113.10:8080/hzccloud/appcity/getFaceFile.do?" +
                "COMMUNITYID="+COMMUNITYID+"&" +
                "BLOCKID="+BLOCKID+"&" +
                "CELLID="+CELLID+"&" +
                "UNITID="+UNITID+"&" +
                "FKEY="+FKEY
                +"&TIMESTAMP="+TIMESTAMP;
        // Request code 1 routes the reply to the list branch of OnResponse.
        c2BHttpRequest.getHttpResponse(downUrl,1);
        // Cleared as soon as the request is sent, whatever the reply turns out to be.
        isRefresh = false;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.add_face:
                startActivity(new Intent(this,AddFaceActivity.class));
                break;
        }
    }

    @Override
    public void OnResponse(String response, int requestCode) {

        // A null reply is ignored for both request codes, and the current list stays on screen.
        if(response==null) return;
        switch (requestCode){
            case 1:
                rsFaceList = DataPaser.json2Bean(response, RsFaceList.class);
                if(rsFaceList != null){
                    // Only code "101" replaces the adapter; any other code, or a body that does
                    // not parse, keeps the old list.
                    if ("101".equals(rsFaceList.getCode())) {

                        // Both branches set a new adapter over the same data and differ only in
                        // the isShow value.
                        if (rsFaceList.getData().size()>0) {
                            isShow = "F";
                            FaceAdapter adapter = new FaceAdapter(this,rsFaceList.getData());
                            lvFace.setAdapter(adapter);
                        }else{
                            isShow = "T";
                            lvFace.setAdapter(new FaceAdapter(this,rsFaceList.getData()));
                        }
                    }
                }
                break;
            case 2:
                BaseModel baseModel = DataPaser.json2Bean(response, BaseModel.class);
                if(baseModel != null){
                    if(baseModel.getCode().equals("101")){
                        // Drops the row at pos from the loaded data and rebinds a fresh adapter;
                        // for example, long-pressing the third of five rows sets pos to 2 and
                        // leaves four rows.
                        rsFaceList.getData().remove(pos);
                        FaceAdapter adapter = new FaceAdapter(this,rsFaceList.getData());
                        lvFace.setAdapter(adapter);
                        if (rsFaceList.getData().size()>0) {
                            isShow = "F";
                        }else{
                            isShow = "T";
                        }
                        Toast.makeText(this,"删除成功",Toast.LENGTH_SHORT).show();
                    }else{
                        // On failure the server's message is shown and the list is left unchanged.
                        Toast.makeText(this,baseModel.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }
}
