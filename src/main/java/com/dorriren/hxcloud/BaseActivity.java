/*
 * Base page that registers itself with MyActivityManager in onCreate and unregisters in onDestroy,
 * and offers shortcuts for starting activities, showing toasts and showing a loading dialog.
 */
package com.dorriren.hxcloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.dorriren.hxcloud.base.MyActivityManager;
import com.dorriren.util.Util;

/**
 * 所有页面的基类：登记到 MyActivityManager，并提供跳转、提示和加载框
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Subclasses that override onCreate or onDestroy must call super so that registration and
        // removal stay paired.
        MyActivityManager.removeActivity(this);
        super.onDestroy();
    }

    public void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        // A null bundle starts the target with no extras.
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    protected void setClass(Context context, Class<?> classs) {
        Intent intent = new Intent();
        intent.setClass(context, classs);
        startActivity(intent);
    }

    public void showToast(String str) {
        // Uses the application context, whereas DisplayToast uses this activity.
        Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    }

    public void DisplayToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示加载框，请求结束时由 C2BHttpRequest 调用 Util.dismissLoadDialog() 关闭
     */
    public void showProgressDialog(Context context, String msg) {
        Util.showLoadDialog(context, msg);
    }
}
