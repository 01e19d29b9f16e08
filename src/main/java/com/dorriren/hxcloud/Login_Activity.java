/*
 * Signs a user in and caches their profile and housing details for the rest of the app. onCreate
 * skips straight to Start_Main when the ISLOGIN preference is already "true". Otherwise the flow
 * is: the login button in onClick, then login() posts the credentials with operation type 1, then
 * OnResponse, then putlogin(0). putlogin parses the reply, writes many preference keys and opens
 * Start_Main. The UserName and Password fields set in onClick are read again in putlogin to save
 * LOGIN_MOBILE and, if the checkbox is ticked, LOGIN_PWD. initView reads both back into the inputs
 * on the next launch.
 */
package com.dorriren.hxcloud;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.CommMeth;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.dialog.ToastUtil;
import com.dorriren.hxcloud.runtimepermissions.PermissionsManager;
import com.dorriren.hxcloud.runtimepermissions.PermissionsResultAction;
import com.dorriren.hxcloud.vo.RsHousing;
import com.dorriren.hxcloud.vo.RsSUserVO;
import com.dorriren.util.DataPaser;
import com.dorriren.util.PrefrenceUtils;
import com.dorriren.util.Util;
import com.dorriren.widget.ClearEditText;

public class Login_Activity extends BaseActivity implements View.OnClickListener, HttpListener {

    private ClearEditText login_editText1, login_editText2;

    private TextView login_textView02, login_textView03, login_textView04;

    private String UserName = "", Password = "";

    private String onResponseResult = "";

    private Login_Activity mContext;

    private RsHousing.Housing infoVO;
    private String userName;
    private CheckBox ckRemberPwd;

    /**
     * Created in a field initializer, before onCreate runs, with this activity as both the context
     * and the HttpListener, so replies come back through OnResponse.
     */
    C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(Login_Activity.this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = Login_Activity.this;
        setContentView(R.layout.login);
        // The early return skips the permission request and initView, so no views are bound when
        // the activity finishes here.
        if (PrefrenceUtils.getStringUser_("ISLOGIN", this).equals("true")) {
            Intent intent = new Intent(this, Start_Main.class);
            startActivity(intent);
            finish();
            return;
        }
        requestPermissions();
        initView();
    }

    @TargetApi(23)
    private void requestPermissions() {
        // Both callbacks are empty, so granting or denying a permission never changes the login
        // flow.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this,
                new PermissionsResultAction() {
                    @Override
                    public void onGranted() {

                    }

                    @Override
                    public void onDenied(String permission) {

                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Passes the system's permission result back to PermissionsManager so it can dispatch the
        // callbacks registered above.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Reads the raw reply from onResponseResult, which OnResponse sets just before calling this
     * method. A loginType of 0 also saves MOBILE and userId, and the only caller passes 0.
     */
    private void putlogin(int loginType) {
        if (onResponseResult != null) {
            // json2Bean may return null for text it cannot map, which the next check handles by
            // doing nothing.
            rsSUserInfoResultVO = DataPaser.json2Bean(onResponseResult, RsSUserVO.class);
            if (rsSUserInfoResultVO != null) {
                // Only code "101" takes the save-and-continue path; any other code just shows the
                // server's message and stays on this screen.
                if (rsSUserInfoResultVO.getCode().equals("101")) {
                    PrefrenceUtils.saveUser("PTNADDUP", rsSUserInfoResultVO.getMap().getPTNADDUP(), mContext);

                    PrefrenceUtils.saveUser("SERVICEPHONE", rsSUserInfoResultVO.getMap().getSERVICEPHONE(), mContext);

                    // ISLOGIN is written before the housing branch, so it is "true" after any
                    // "101" reply, whatever the verification state turns out to be.
                    PrefrenceUtils.saveUser("ISLOGIN", "true", mContext);

                    // 个人中心—　个人信息
                    PrefrenceUtils.saveUser("REALNAME", rsSUserInfoResultVO.getMap().getREALNAME(), mContext);

                    PrefrenceUtils.saveUser("USERNAME", rsSUserInfoResultVO.getMap().getUSERNAME(), mContext);

                    PrefrenceUtils.saveUser("SEX", rsSUserInfoResultVO.getMap().getSEX(), mContext);

                    PrefrenceUtils.saveUser("BIRTHDATE", rsSUserInfoResultVO.getMap().getBIRTHDATE(), mContext);

                    PrefrenceUtils.saveUser("EDUCATION", rsSUserInfoResultVO.getMap().getEDUCATION(), mContext);

                    PrefrenceUtils.saveUser("JOB", rsSUserInfoResultVO.getMap().getJOB(), mContext);

                    PrefrenceUtils.saveUser("SIGNATURE", rsSUserInfoResultVO.getMap().getSIGNATURE(), mContext);

                    PrefrenceUtils.saveUser("ABOUT", rsSUserInfoResultVO.getMap().getABOUT(), mContext);


                    // 个人中心
                    PrefrenceUtils.saveUser("COMPANYNAME", rsSUserInfoResultVO.getMap().getCOMPANYNAME(), mContext);

                    PrefrenceUtils.saveUser("COPYRIGHT", rsSUserInfoResultVO.getMap().getCOPYRIGHT(), mContext);

                    PrefrenceUtils.saveUser("TELPHONE", rsSUserInfoResultVO.getMap().getTELPHONE(), mContext);



                    // state becomes 1 when the data list is empty (COMMUNITYID cleared), 2 when
                    // the first entry's STATE is "P" (COMMUNITYID cleared), and 3 otherwise. Only
                    // the first entry is tested for "P"; in the third case the house saved is the
                    // one at the index from Util.getdefaulthouse.
                    if (rsSUserInfoResultVO.getData().size() == 0) {
                        // 未认证
                        PrefrenceUtils.saveUser("state", "" + 1, mContext);
                        PrefrenceUtils.saveUser("COMMUNITYID", "", this);
                    } else if (rsSUserInfoResultVO.getData().get(0).getSTATE().equals("P")) {
                        // 审核中
                        PrefrenceUtils.saveUser("state", "" + 2, mContext);
                        PrefrenceUtils.saveUser("COMMUNITYID", "", mContext);
                    } else {
                        // 已认证
                        infoVO = rsSUserInfoResultVO.getData().get(Util.getdefaulthouse(rsSUserInfoResultVO.getData()));
                        // 转换为string 保存
                        PrefrenceUtils.saveUser("HOUSING", infoVO.getCOMMUNITYNAME()
                                + infoVO.getBLOCKNAME() + (infoVO.getCELLNAME() == null ? "" : infoVO.getCELLNAME()) + infoVO.getUNITNO() + "室", mContext);
                        // This key is built from IDs and numbers rather than names, and CALLINFO
                        // below is built by exactly the same expression. The two must be changed
                        // together to stay equal.
                        PrefrenceUtils.saveUser("HOUSINGBYNO", infoVO.getCOMMUNITYID() + infoVO.getBLOCKNO() + (infoVO.getCELLNO() == null ? "" : infoVO.getCELLNO()) + infoVO.getUNITNO(), mContext);
                        // Prefixing with "" turns a null getter result into the text "null",
                        // unlike the explicit null guards used for the cell in the lines above.
                        PrefrenceUtils.saveUser("BLOCKNO", "" + infoVO.getBLOCKNO(), mContext);
                        // 1operId
                        PrefrenceUtils.saveUser("OPERID", "" + infoVO.getOPERID(), mContext);

                        // 2unitArea
                        PrefrenceUtils.saveUser("UNITAREA", "" + infoVO.getUNITAREA(), mContext);
                        // 3unitId
                        PrefrenceUtils.saveUser("UNITID", "" + infoVO.getUNITID(), mContext);


                        // 4blockId
                        PrefrenceUtils.saveUser("BLOCKID", "" + infoVO.getBLOCKID(), mContext);
                        // 5communityId
                        PrefrenceUtils.saveUser("COMMUNITYID", "" + infoVO.getCOMMUNITYID(), mContext);
                        // 6cellId

                        PrefrenceUtils.saveUser("CELLID", "" + infoVO.getCELLID(), mContext);

                        // 7cellNo
                        PrefrenceUtils.saveUser("CELLNO", "" + infoVO.getCELLNO(), mContext);
                        // 8cellName
                        PrefrenceUtils.saveUser("CELLNAME", "" + infoVO.getCELLNAME(), mContext);

                        PrefrenceUtils.saveUser("HOUSERID", "" + infoVO.getRID(), mContext);

                        PrefrenceUtils.saveUser("state", "" + 3, mContext);

                        PrefrenceUtils.saveUser("CALLINFO", infoVO.getCOMMUNITYID() + infoVO.getBLOCKNO() + (infoVO.getCELLNO() == null ? "" : infoVO.getCELLNO()) + infoVO.getUNITNO(), mContext);



                        // LOGINTOKEN, OPENID and the YZXLOGIIN broadcast happen only in the
                        // state-3 branch, so a user who is not verified keeps whatever token was
                        // stored before.
                        PrefrenceUtils.saveUser("LOGINTOKEN", "" + rsSUserInfoResultVO.getMap().getLOGINTOKEN(), mContext);

                        PrefrenceUtils.saveUser("OPENID", "" + rsSUserInfoResultVO.getMap().getOPENID(), mContext);

                        // 登录成功
                        sendBroadcast(new Intent("YZXLOGIIN"));
                    }



                    // With loginType 0, the mobile saved is the UserName field captured at click
                    // time, not a value from the reply.
                    if (loginType == 0) {
                        // 用户信息
                        PrefrenceUtils.saveUser("MOBILE", UserName, mContext);
                        // 用户id
                        PrefrenceUtils.saveUser("userId", "" + rsSUserInfoResultVO.getRid(), mContext);
                    }


                    // 保存用户头像
                    PrefrenceUtils.saveUser("photo", "" + rsSUserInfoResultVO.getMap().getHEADIMGURL(), mContext);

                    Log.i("image", "" + rsSUserInfoResultVO.getMap().getHEADIMGURL());

                    // The "JPush" broadcast is sent on every "101" reply, regardless of the
                    // verification state.
                    Intent intent = new Intent("JPush");
                    sendBroadcast(intent);

                    ToastUtil.showMessage1(mContext, rsSUserInfoResultVO.getMsg(), ToastUtil.LENGTH_LONG);

                    Util.dismissLoadDialog();

                    PrefrenceUtils.saveUser("LOGIN_MOBILE", UserName, mContext);

                    // initView treats an empty LOGIN_PWD as "not remembered", so writing "" here
                    // is what unticks the box next time.
                    if (ckRemberPwd.isChecked()) {
                        PrefrenceUtils.saveUser("LOGIN_PWD", Password, mContext);
                    } else {
                        PrefrenceUtils.saveUser("LOGIN_PWD", "", mContext);
                    }

                    // Finishing after starting Start_Main removes the login screen from the back
                    // stack.
                    startActivity(new Intent(this, Start_Main.class));
                    this.finish();
                } else {
                    ToastUtil.showMessage1(this, rsSUserInfoResultVO.getMsg(), ToastUtil.LENGTH_LONG);
                }

            }
        }
    }

    /**
     * Holds the most recent parsed login reply; only putlogin writes it.
     */
    RsSUserVO rsSUserInfoResultVO;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Binds the views and restores the last mobile number and, if one was remembered, the
     * password.
     */
    private void initView() {

        login_textView02 = (TextView) findViewById(R.id.login_textView02);
        login_textView02.setOnClickListener(this);
        login_textView03 = (TextView) findViewById(R.id.login_textView03);
        login_textView03.setOnClickListener(this);
        login_textView04 = (TextView) findViewById(R.id.login_textView04);
        login_textView04.setOnClickListener(this);
        login_editText1 = (ClearEditText) findViewById(R.id.login_editText1);
        login_editText2 = (ClearEditText) findViewById(R.id.login_editText2);
        ckRemberPwd = (CheckBox) findViewById(R.id.ck_rember_pwd);
        findViewById(R.id.regis_back).setOnClickListener(this);
        //获取上次保存的手机号
        login_editText1.setText(PrefrenceUtils.getStringUser_("LOGIN_MOBILE", this));
        String savedPwd = PrefrenceUtils.getStringUser_("LOGIN_PWD", this);
        // The checkbox is ticked only when a non-empty password was saved, which matches how
        // putlogin stores it.
        if (!"".equals(savedPwd)) {
            ckRemberPwd.setChecked(true);
            //获取上次保存的密码
            login_editText2.setText(savedPwd);
        }
        // Puts the cursor after any restored password text.
        login_editText2.setSelection(login_editText2.getText().toString().length());
    }


    @Override
    public void OnResponse(String Response, int opertype) {
        // Stored before the switch because putlogin reads this field, not the parameter.
        onResponseResult = Response;

        switch (opertype) {
            // Type 1 is the code login() passes to postHttpResponse; replies with any other type
            // are ignored.
            case 1:
                if (onResponseResult != null) {
                    putlogin(0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_textView02:
                setClass(mContext, MyRegister_Activity.class);
                break;
            case R.id.login_textView03:
                openActivity(ResetPwd_Activity.class);
                break;
            case R.id.regis_back:
                this.finish();
                break;
            case R.id.login_textView04:
                // These assignments update the fields, not locals. putlogin saves them later, and
                // login() derives the key from this.UserName.
                UserName = login_editText1.getText().toString();
                Password = login_editText2.getText().toString();

                // Only exactly empty text is rejected, so input made of spaces is still sent.
                if (UserName.equals("")) {
                    ToastUtil.showMessage1(this, "用户名不能为空！", 300);
                    return;
                }
                if (Password.equals("")) {
                    ToastUtil.showMessage1(this, "密码不能为空！", 300);
                    return;
                }
                login(UserName, Password);
                break;
        }
    }

    public void login(String UserName, String Password) {
        try {
            // When there is no network, nothing is shown and no request is made.
            if (CommMeth.checkNetworkState(mContext)) {
                showProgressDialog(mContext, "请稍候,正在登录.....");
                RequestParams requestParams = new RequestParams();
                // The same millisecond timestamp goes into getKey and the TIMESTAMP parameter, so
                // the two must stay paired.
                String timestamp = "" + System.currentTimeMillis();
                // the key is derived from the last entered user name, not the parameter
                String key = c2BHttpRequest.getKey(this.UserName + "", timestamp);
                requestParams.addBodyParameter("FKEY", key);
                requestParams.addBodyParameter("TIMESTAMP", timestamp);
                requestParams.addBodyParameter("MOBILE", UserName);
                requestParams.addBodyParameter("PASSWORD", Password);
                requestParams.addBodyParameter("PLATFORM", "0");
                c2BHttpRequest.postHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/login.do", requestParams, 1);
            }
        } catch (Exception e) {
            // Any exception while building or sending the request is only printed, and the user
            // sees no message.
            e.printStackTrace();
        }
    }


}
