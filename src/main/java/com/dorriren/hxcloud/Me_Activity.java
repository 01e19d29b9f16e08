/*
 * A "Me" tab fragment that reads the stored user state and photo to fill its header, then sends
 * taps on its rows to other screens. The "state" preference drives it: inResume turns it into
 * header text and a view tag, and onClick reads that tag back for the header text. checkLogin and
 * checkHousing re-read state on each tap, so a row can open its screen, the login screen or the
 * housing list. initView must run before inResume, because inResume writes to views that initView
 * looks up.
 */
package com.dorriren.hxcloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorriren.face.FaceListActivity;
import com.dorriren.hxcloud.adapter.ImageLoadUtils;
import com.dorriren.hxcloud.dialog.ToastUtil;
import com.dorriren.hxcloud.view.CircleImageView;
import com.dorriren.util.PrefrenceUtils;
import com.dorriren.util.Util;

public class Me_Activity extends Fragment implements View.OnClickListener {


    private SwipeRefreshLayout main_srl_view;
    private View mView;
    private Context mContext;
    private TextView textView12;
    private LinearLayout llGroundCall, llNotallowLock, llRenzhengHouse, openrecord, my_hous;
    private CircleImageView me_image;
    /**
     * Image loader handle from ImageLoadUtils.initImageLoad; it is created in onCreateView before
     * inResume first uses it.
     */
    private Object[] imageLoadObj;

    /**
     * Fills the header from stored preferences; refresh() calls it again so the header can follow
     * a changed login or housing state.
     */
    private void inResume() {
        if (mContext != null) {
            // The state string is parsed as an int, so it must hold digits; a value other than 0
            // to 3 leaves the text and tag as they were.
            switch (Integer.parseInt(PrefrenceUtils.getStringUser("state", mContext))) {
                case 0:
                    // Each case saves its state number as the view's tag, and onClick casts that
                    // tag back to int to pick a screen.
                    textView12.setTag(0);
                    textView12.setText("登录/注册");
                    break;
                case 1:
                    textView12.setTag(1);
                    textView12.setText("您尚未认证（点击认证房屋）");
                    break;
                case 2:
                    textView12.setTag(2);
                    textView12.setText("房屋尚未通过审核（审核中）");
                    break;
                case 3:
                    textView12.setTag(3);
                    // For state 3 the header shows the stored HOUSING value instead of a fixed
                    // message.
                    textView12.setText("" + PrefrenceUtils.getStringUser("HOUSING", mContext));
                    break;
            }
            String path = PrefrenceUtils.getStringUser("photo", mContext);
            // A stored photo value of "0" skips loading, so the image view keeps whatever it
            // showed before.
            if (!path.equals("0"))
                ImageLoadUtils.loadImage(imageLoadObj, "http://203.0.113.10:8080/images/" + path, me_image);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so later calls return the same view, and initView and
        // inResume run only on the first call.
        if (mView == null) {
            mContext = getActivity();
            mView = inflater.inflate(R.layout.me_layout, container, false);
            imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
            initView();
            inResume();
            return mView;
        } else {
            return mView;
        }
    }

    public void refresh() {
        inResume();
    }

    private void initView() {
        main_srl_view = (SwipeRefreshLayout) mView.findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull only runs a 2000 ms timer that hides the spinner; it does not reload any
                // data.
                main_srl_view.postDelayed(new Runnable() {
                    @SuppressLint("NewApi")
                    @Override
                    public void run() {
                        // The check keeps the spinner call from running after the host activity is
                        // gone; SuppressLint silences lint about isDestroyed needing a newer API.
                        if (getActivity() != null && !getActivity().isDestroyed())
                            main_srl_view.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        main_srl_view.setColorSchemeResources(
                R.color.black, R.color.black, R.color.black);
        main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);

        //个人信息
        textView12 = (TextView) mView.findViewById(R.id.textView12);
        textView12.setOnClickListener(this);
        me_image = (CircleImageView) mView.findViewById(R.id.me_image);
        //认证业主/地锁
        llRenzhengHouse = (LinearLayout) mView.findViewById(R.id.renzheng_house);
        llGroundCall = (LinearLayout) mView.findViewById(R.id.ground_call);
        llNotallowLock = (LinearLayout) mView.findViewById(R.id.ll_notallow_lock);
        openrecord = (LinearLayout) mView.findViewById(R.id.openrecord);
        //我的家
        my_hous = (LinearLayout) mView.findViewById(R.id.layout);

        me_image.setOnClickListener(this);
        llRenzhengHouse.setOnClickListener(this);
        llGroundCall.setOnClickListener(this);
        llNotallowLock.setOnClickListener(this);
        openrecord.setOnClickListener(this);
        // Each direct child of this layout gets the shared listener, so the child's id decides in
        // onClick what a tap does; deeper nested views get no listener here.
        for (int i = 0; i < my_hous.getChildCount(); i++) {
            my_hous.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        PrefrenceUtils.getStringUser("state", mContext);
        switch (v.getId()) {
            /**个人信息**/
            case R.id.me_image:
                checkLogin(MemberInfoActivity.class);
                break;
            case R.id.ground_call:
                // Only a USERTYPE of exactly "O" passes; any other value shows the no-permission
                // toast, and the housing check is never reached.
                if (!PrefrenceUtils.getStringUser_("USERTYPE", mContext).equals("O")) {
                    ToastUtil.showMessage1(mContext, "您不是该房屋的业主，无此权限", ToastUtil.LENGTH_LONG);
                } else {
                    checkHousing(GroundCallActivity.class);
                }
                break;
            case R.id.ll_notallow_lock:
                if (!PrefrenceUtils.getStringUser_("USERTYPE", mContext).equals("O")) {
                    ToastUtil.showMessage1(mContext, "您不是该房屋的业主，无此权限", ToastUtil.LENGTH_LONG);
                } else {
                    checkHousing(NotAllowLockActivity.class);
                }
                break;
            case R.id.renzheng_house:
                if (!PrefrenceUtils.getStringUser_("USERTYPE", mContext).equals("O")) {
                    ToastUtil.showMessage1(mContext, "您不是该房屋的业主，无此权限", ToastUtil.LENGTH_LONG);
                } else {
                    checkHousing(RenZhengHouseActivity.class);
                }
                break;
            case R.id.openrecord:
                checkHousing(OpenDoorRecordActivity.class);
                break;
            case R.id.textView12:
                // The tag comes from inResume; states 2 and 3 both open the housing list.
                switch ((int) v.getTag()) {
                    case 0:
                        openActivity(Login_Activity.class);
                        break;
                    case 1:
                        openActivity(HousingAuthorityActivity.class);
                        break;
                    case 2:
                        openActivity(HousingList.class);
                        break;
                    case 3:
                        openActivity(HousingList.class);
                        break;
                }
                break;
            case R.id.rel_layout10:
                checkLogin(SetPwdActivity.class);
                break;
            case R.id.rel_layout11:
                checkHousing(IndoorUnitActivity.class);
                break;
            case R.id.rel_maintain:
                checkHousing(MaintainList.class);
                break;
            case R.id.rel_layout12:
                checkHousing(FaceListActivity.class);
                break;
            case R.id.rel_houselease:
                checkHousing(HouseLeaseList.class);
                break;
            case R.id.rel_layout2:
                checkLogin(MyHouseLeaseList.class);
                break;
            case R.id.rel_suggest:
                checkHousing(FeedbackList.class);
                break;
            case R.id.rel_contact:
                checkHousing(ContactPropertyList.class);
                break;
            // This row first writes a contact through Util.insertConstacts, then opens the
            // settings screen.
            case R.id.rel_layout3:
                Util.insertConstacts(mContext, "075500000000");
                openActivity(SetActivity.class);
                break;
        }
    }

    /**
     * Blocks only state "0"; any other state, even an unverified house, opens the target.
     */
    private void checkLogin(Class<?> toClass) {
        if (PrefrenceUtils.getStringUser("state", mContext).equals("0")) {
            ToastUtil.showMessage(mContext, "请先登录");
            openActivity(Login_Activity.class);
        } else {
            openActivity(toClass);
        }
    }

    /**
     * Checks are in order: "0" goes to login, "1" and "2" go to the housing list with different
     * toasts, and any other string, such as "3", opens the target.
     */
    private void checkHousing(Class<?> toClass) {
        String state = PrefrenceUtils.getStringUser("state", mContext);
        if (state.equals("0")) {
            ToastUtil.showMessage(mContext, "请先登录");
            openActivity(Login_Activity.class);
        } else if (state.equals("1")) {
            ToastUtil.showMessage(mContext, "请先认证房屋");
            openActivity(HousingList.class);
        } else if (state.equals("2")) {
            ToastUtil.showMessage(mContext, "请先审核房屋");
            openActivity(HousingList.class);
        } else {
            openActivity(toClass);
        }
    }

    /**
     * Builds an explicit Intent from the context saved in onCreateView; the Intent carries no
     * extras.
     */
    public void openActivity(Class<?> toClass) {
        startActivity(new Intent(mContext, toClass));
    }
}
