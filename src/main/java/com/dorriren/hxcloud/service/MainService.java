/*
 * Runs in the background to connect app broadcasts with the instant-messaging channel and to show
 * status toasts. onCreate gets the NotificationManager, builds the Handler, registers
 * MessageReceiver and then attaches the message listener. The Handler must exist before the
 * listener, because send-status callbacks post what codes 7 and 8 to it. MessageReceiver turns
 * SMART_CONTROL broadcasts into a pipe-delimited text message and sends it through
 * App.getImManager(). A CALL broadcast attaches the listener again, and NOTIFICATIONMANAGER_CANCEL
 * clears notifications. onDestroy unregisters the receiver and starts the service again.
 */
package com.dorriren.hxcloud.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.widget.Toast;

import com.dorriren.app.App;
import com.dorriren.hxcloud.dialog.ToastUtil;
import com.dorriren.util.PrefrenceUtils;
import com.yzxIM.data.MSGTYPE;
import com.yzxIM.data.db.ChatMessage;
import com.yzxIM.data.db.SingleChat;
import com.yzxIM.listener.MessageListener;

import java.util.List;

public class MainService extends Service {
    /**
     * Stays null until initHandler runs in onCreate, and it is read by the send-status callback.
     */
    protected Handler handler = null;
    private  NotificationManager manager;
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static String info;
    private MessageReceiver mMessageReceiver;
    public static final String SMART_CONTROL="smart.control";
    public static final String NOTIFICATIONMANAGER_CANCEL="notificationManager.cancel";
    public static final String CALL = "CLL_REGISTER";
    @Override
    public void onCreate() {
        super.onCreate();
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Must come before ongetMessageYZX, because onSendMsgRespone dereferences handler as soon
        // as a send result arrives.
        initHandler();
        initJPush();

        ongetMessageYZX();
    }

    protected  void ongetMessageYZX(){
        // Runs once from onCreate and again on every CALL broadcast, each time passing a newly
        // created listener.
        App.getImManager().setSendMsgListener(new MessageListener() {

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceiveMessage(List<ChatMessage> list) {
                // Only batches of exactly one message are inspected, so an empty list or a batch
                // of two or more is ignored.
                if (list.size()==1){
                    ChatMessage chatMessage=list.get(list.size()-1);
                    if (chatMessage.getMsgType() == MSGTYPE.MSG_DATA_TEXT){
                        String msgContent = chatMessage.getContent();
                        Log.i("收到文字消息:",msgContent+"");

                        // The pipe is escaped because split takes a regex. This uses the same
                        // separator that SMART_CONTROL uses to build content, so "3|Home|..."
                        // gives "3" at index 0.
                        String[] cll_info=msgContent.split("\\|");
                        String remoteName=cll_info[0];

                        Intent intent=new Intent();
                    }
                }
            }

            //message发送状态监听
            @Override
            public void onSendMsgRespone(ChatMessage chatMessage) {
                // A send status of 2 posts what 7, which shows the "message sent" toast. Any other
                // status posts what 8, which shows the "send failed" toast.
                if(chatMessage.getSendStatus() == 2)
                {
                    handler.sendEmptyMessage(7);
                }else {
                    handler.sendEmptyMessage(8);
                }
            }



            @Override
            public void onDownloadAttachedProgress(String s, String s1, int i, int i1) {

            }
        });
    }

    /**
     * 极光推送
     */
    private void initJPush() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The priority only changes delivery order for ordered broadcasts; normal broadcasts
        // ignore it.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        filter.addAction(SMART_CONTROL);
        filter.addAction(NOTIFICATIONMANAGER_CANCEL);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(CALL);
        filter.addAction("JPush");
        filter.addAction("call");
        // Because a permission string is passed, a broadcast is delivered only if its sender holds
        // the package's ".permission.BROADCAST" permission.
        registerReceiver(mMessageReceiver, filter, getPackageName() + ".permission.BROADCAST", null);
        String userId= PrefrenceUtils.getStringUser("userId", getApplicationContext());
        if (userId.equals("0")){
            return;
        }
    }

    /**
     * 极光推送的广播类
     *
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered actions that have no case here are received and then ignored.
            switch (intent.getAction()){
                case MESSAGE_RECEIVED_ACTION:
                    String message = intent.getStringExtra(KEY_MESSAGE);
                    // A missing extra does not stop the toast, because string concatenation turns
                    // null into the text "message : null".
                    String messages = "message : " + message + "\n";
                    ToastUtil.showMessage(getApplicationContext(),messages+"");
                    break;
                case SMART_CONTROL:

                    // A missing int extra becomes 0. A missing string extra is null and ends up as
                    // the text "null" in msgContent.
                    int type = intent.getIntExtra("type", 0);
                    String senceName = intent.getStringExtra("senceName");

                    String uid = intent.getStringExtra("uid");
                    int status = intent.getIntExtra("status", 0);
                    String cellStr = intent.getStringExtra("CELLSTR");
                    String NAME = intent.getStringExtra("NAME");
                    String irType = intent.getStringExtra("irType");
                    String mKey = intent.getStringExtra("mKey");
                    String addsenceObj = intent.getStringExtra("addSenceObj");
                    String currentCellid = intent.getStringExtra("currentCellid");
                    String mKeyName = intent.getStringExtra("mKeyName");
                    String remoteName = intent.getStringExtra("remoteName");
                    String remoteType = intent.getStringExtra("remoteType");
                    ChatMessage chatMessage = new SingleChat();
                    String mac= PrefrenceUtils.getStringUser("MAC",getApplicationContext());
                    // Colons are removed from the stored MAC before it is used as the target id,
                    // so "AA:BB:CC" becomes "AABBCC".
                    chatMessage.setTargetId(mac.replaceAll(":",""));

                    chatMessage.setMsgType(MSGTYPE.MSG_DATA_TEXT);
                    // Joins 13 fields with '|' in a fixed order, and the receiver splits them by
                    // position. If a field itself contains '|', every later field shifts one index
                    // when the content is split.
                    String msgContent=type+"|"+senceName+"|"+uid+"|"+status+"|"+cellStr+"|"+NAME+"|"+irType+"|"+mKey+"|"+addsenceObj+"|"+
                            currentCellid+"|"+mKeyName+"|"+remoteName+"|"+remoteType;
                    chatMessage.setContent(msgContent);
                    chatMessage.setFromMyself(true);
                    App.getImManager().sendmessage(chatMessage);
                    break;
                case CALL:
                    ongetMessageYZX();
                    break;
                case NOTIFICATIONMANAGER_CANCEL:
                    cancelNotify();
                    break;
            }

        }
    }


    protected void initHandler(){
        // The no-argument Handler binds to the Looper of the thread that calls onCreate, which is
        // the main thread, so toasts are shown from that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 106:
                        Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_LONG).show();
                        break;
                    // For what 1, arg1 picks the toast: 200 means success, 404 means the indoor
                    // host does not exist, and any other value means the host is offline.
                    case 1:
                        switch (msg.arg1){
                            case 200:
                                ToastUtil.showMessage(getApplicationContext(), "操作成功...");
                                break;
                            case 404:
                                ToastUtil.showMessage(getApplicationContext(), "操作失败，室内主机不存在");
                                break;
                            default:
                                ToastUtil.showMessage(getApplicationContext(), "操作失败，室内主机不在线，请检查网络或重启室内主机");
                                break;
                        }
                        break;

                    case 4:
                        Toast.makeText(getApplicationContext(), "您的帐号在异地登录，请及时更改密码！", Toast.LENGTH_LONG).show();
                        break;

                    case 7:
                        Toast.makeText(getApplicationContext(), "消息发送成功", Toast.LENGTH_SHORT).show();
                        break;

                    case 8:
                        Toast.makeText(getApplicationContext(), "消息发送失败" , Toast.LENGTH_SHORT).show();
                        break;
                }
            }

        };
    }
    /**
     * 取消通知
     */
    public void cancelNotify() {
        // manager is null only if this runs before onCreate.
        if(manager!=null){
            manager.cancelAll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered before the restart, and the new instance registers its own
        // receiver in onCreate.
        unregisterReceiver(mMessageReceiver);
        // Starting the service from onDestroy creates a new instance, which runs onCreate again
        // and so repeats every registration.
        startService(new Intent(getApplicationContext(), MainService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
