/*
 * Shows a dialog pinned top-centre with one tip line and an OK button, and passes each OK press to
 * a caller-supplied OnSignListener. The constructor builds and wires the whole view, so setTipText
 * works straight after construction.
 */
package com.dorriren.hxcloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dorriren.hxcloud.R;

public class PtnDialog extends Dialog {
    private TextView tip;
    public interface  OnSignListener{
        void onClick();
    }
    private OnSignListener listener;

    public PtnDialog(Context context) {
        super(context, R.style.NormalDialog);

        View view = View.inflate(context, R.layout.layout_ptn_dialog, null);
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        context.getResources().getDisplayMetrics();
        // The margin is a fraction of the container height; with TOP gravity, 0.1 on a
        // 1920-pixel-high window drops the dialog about 192 pixels.
        params.verticalMargin =0.1f;
        window.setGravity(android.view.Gravity.CENTER_HORIZONTAL|android.view.Gravity.TOP);
        window.setAttributes(params);

        tip = (TextView) view.findViewById(R.id.tv_sing_tip);
        Button ok = (Button) view.findViewById(R.id.btn_sing_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the listener stored by setOnSignListener, which must run before OK is
                // pressed.
                listener.onClick();
            }
        });



    }
   public void setOnSignListener(OnSignListener listener){
        this.listener=listener;
   }
    public void setTipText(String str){
        tip.setText(str);

    }

}
