package com.dorriren.hxcloud;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

public class MBaseActivity extends BaseActivity {

    @Override
    protected void setClass(Context context, Class<?> classs) {
        Intent intent = new Intent();
        intent.setClass(context, classs);
        startActivity(intent);
    }
    
    @Override
    public void showToast(String str) {
        
        Looper.prepare(); //必须!
        Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();         //调用Toast.makeText显示提示！
    
        Looper.loop(); //必须!
    }
    
    @Override
    public void DisplayToast(String msg) {
        Toast.makeText(MBaseActivity.this, msg, Toast.LENGTH_SHORT).show();
    }
}
