/*
 * Overrides three BaseActivity helpers. setClass starts the given activity class, showToast posts
 * the toast to the UI thread so any thread may call it, and DisplayToast shows its toast
 * immediately, so it must be called on the main thread.
 */
package com.dorriren.hxcloud;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class MBaseActivity extends BaseActivity {

    @Override
    protected void setClass(Context context, Class<?> classs) {
        Intent intent = new Intent();
        intent.setClass(context, classs);
        startActivity(intent);
    }
    
    @Override
    public void showToast(final String str) {
        
        runOnUiThread(new Runnable() { //任何线程都可调用，提示在主线程显示
            public void run() {
                Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();         //调用Toast.makeText显示提示！
            }
        });
    }
    
    @Override
    public void DisplayToast(String msg) {
        Toast.makeText(MBaseActivity.this, msg, Toast.LENGTH_SHORT).show();
    }
}
