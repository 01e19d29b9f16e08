/*
 * Shows short messages through one shared Toast, reusing it so a new message replaces the text on
 * screen instead of queuing another toast. Each call removes any pending cancel and sets or
 * creates the toast. It then schedules run to cancel it after the delay and shows it, so the
 * handler delay governs the visible time.
 */
package com.dorriren.hxcloud.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast的二次包装类
 *
 */
public class ToastUtil {
    public static final int LENGTH_SHORT = 0 ;
    public static final int LENGTH_LONG= 1 ;
    public static Toast toast;
    public static Handler handler=new Handler();
    public static Runnable run =new Runnable(){
         public void run() {
             toast.cancel();
         }  
    };
    public static void showMessage(final Context ctx, final String text) {
        handler.removeCallbacks(run);
        if (toast != null){
             toast.setText(text);
        } else {
             toast=Toast.makeText(ctx.getApplicationContext(), text, 500);
        }
        handler.postDelayed(run, 500);
        toast.show();
    }
    
    public static void showMessage1(final Context ctx, final String text, int duration) {
    	handler.removeCallbacks(run);
        // LENGTH_SHORT becomes 300 ms and LENGTH_LONG 3000 ms; any other value is taken as
        // milliseconds, so 2000 stays 2000.
        switch (duration) {
        case LENGTH_SHORT:
           duration=300;
           break;
        case LENGTH_LONG:
        	duration=3000;
            break;
        }
        if (toast != null){
            toast.setText(text);
        } else {
            toast=Toast.makeText(ctx.getApplicationContext(), text, duration);
            // The black, size-16 styling is applied only when the toast is first created here; a
            // toast first created by showMessage keeps its default look.
            TextView tv = (TextView)toast.getView().findViewById(android.R.id.message);
            tv.setTextColor(Color.BLACK);  //设置字体颜色
            tv.setTextSize(16);  //设置字体大小
        }
        handler.postDelayed(run, duration);
        toast.show();
    }


    public static void show(final Context ctx, final String text, int duration) throws NullPointerException{
        if (ctx==null){
            throw new NullPointerException("The ctx is null!");
        }
        showMessage1(ctx, text, duration);
    }

    public void show(Context ctx,  int resId, int duration) throws NullPointerException{
        if (ctx==null){
            throw new NullPointerException("The ctx is null!");
        }
        showMessage1(ctx, ctx.getResources().getString(resId), duration);
    }
}
