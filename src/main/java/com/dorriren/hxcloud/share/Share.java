/*
 * A lazily created singleton that wraps the WeChat open SDK. The constructor creates the API and
 * registers the app id once. share2weixin then builds a webpage message with a title, a
 * description and the logo thumbnail, and sends it to the chosen scene.
 */
package com.dorriren.hxcloud.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.dorriren.hxcloud.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class Share {

	private Context context;
	private IWXAPI api;
	public static Share share;
	/**
	 * The context from the first call is kept for good. Later calls return that same instance
	 * whatever arguments they pass.
	 */
	public static Share getInstance(Context context, Intent intent){
		if(share == null){
			share = new Share(context, intent);
		}
		return share;
	}
	private Share(Context context, Intent intent){
		this.context = context;
		api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}
	/* scene:分享场景，0为分享到会话，1为分享到朋友圈
	 * title:分享标题
	 * description:分享描述 */
	public void share2weixin(int scene, String title , String description ){
		// If the client is missing, a toast is shown and no request is built or sent.
		if(!api.isWXAppInstalled()){
			Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
			return;
		}
		WXWebpageObject webpageObject = new WXWebpageObject();
		WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
		mediaMessage.title = title;
		mediaMessage.description = description;
		mediaMessage.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.jgy_logo));

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds tags each request, so shares made in different
		// milliseconds get distinct transaction ids.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = mediaMessage;
		req.scene = scene;
		api.sendReq(req);
	}
}
