/*
 * Sends HTTP requests through RequestUtil and hands each result to one HttpListener as
 * OnResponse(body, type), with body null on any failure. postHttpResponse, getHttpResponse and
 * getHttpResponseByHead can first show a loading dialog on the Activity. All three then finish in
 * disposeResponse, which closes that dialog before calling the listener. request shows no dialog
 * and calls the listener straight from its callback. The int passed with each call comes back
 * unchanged, so one listener can tell several requests apart; getKey is a separate helper that
 * builds an MD5 signature.
 */
package com.dorriren.hxcloud.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorriren.util.MD5Util;
import com.dorriren.util.Util;

/**
 * Suppresses lint's NewApi check, which would flag the Activity.isDestroyed calls below as needing
 * API level 17.
 */
@SuppressLint("NewApi")
public class C2BHttpRequest
{
    private HttpListener listener;
    private Activity context;
    private boolean isShow = true;
    /**
     * Holds only the latest type. Each callback below reads the parameter captured for its own
     * call, so overlapping requests still report their own type.
     */
    private int type;

    public static final int NETWORK_SUCCESS = 101;
    public static final int NETWORK_FAIL = 102;
    
    public static int RES_OK = 1;
    public static int RES_ERROR = 2;
    public static int RES_OUT = 3;
    private String url = "";
    
    String httpUrl;
    
    public C2BHttpRequest(Activity context , HttpListener listener)
    {
        this.context = context;
        this.listener = listener;
    }
    
    /**
     * Leaves context null, so setShow(true) must not be called on such an instance: the dialog
     * paths pass context on and call isDestroyed on it.
     */
    public C2BHttpRequest(HttpListener listener)
    {
    	this.listener = listener;
    	this.isShow = false; // 没有页面可显示加载框
    }
    
    public void setShow(boolean isShow)
    {
    	this.isShow = isShow;
    }
    
    /**
     * Appends timestamp and then a fixed suffix to key, reading a null key as empty, and returns
     * MD5Encode of the whole; for key "abc" and timestamp "1700" the hashed text is "abc1700"
     * followed by the suffix.
     */
    public String getKey(String key ,String timestamp)
    {
        if (key == null) {
          key = "";
        }
        String md5params = key + timestamp;
        md5params += "YOUR_SIGN_SALT";
        return MD5Util.MD5Encode(md5params);
    }
    
    public void postHttpResponse(String url ,RequestParams params ,int type)
    {
        this.type = type;
        if (isShow) {
        	Util.showLoadDialog(context, "请求中,请稍候...");
        }
        
        RequestUtil.requestOnSession(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>()
        {
            @Override
            public void onSuccess (ResponseInfo<String> responseInfo)
            {
            	disposeResponse(NETWORK_SUCCESS, responseInfo.result,type);
            }
            
            @Override
            public void onFailure (HttpException error, String msg)
            {
            	disposeResponse(NETWORK_FAIL, null,type);
            }
        });
    }
    
    public void getHttpResponse(String url ,int type)
    {
    	this.url = url;
        this.type = type;
        
        if (isShow) {
        	// A dialog is shown only on a live Activity, and any exception from showing it is
        	// printed rather than thrown, so the request below is always sent.
        	if (context.isDestroyed()) {
        		
			}else {
				try {
	        		Util.showLoadDialog(context, "请求中,请稍候...");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
        }
        
        RequestUtil.requestOnSession(HttpRequest.HttpMethod.GET, url, null, new RequestCallBack<String>()
        {
            @Override
            public void onFailure (HttpException error, String msg)
            {
            	disposeResponse(NETWORK_FAIL, null,type);
            }
            
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				disposeResponse(NETWORK_SUCCESS, responseInfo.result,type);
			}
        });
    }
    
    public void getHttpResponseByHead(String url ,int type ,RequestParams params)
    {
    	this.url = url;
        this.type = type;
        
        if (isShow) {
        	if (context.isDestroyed()) {
        		
			}else {
				try {
	        		Util.showLoadDialog(context, "请求中,请稍候...");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
        }
        
        // Unlike getHttpResponse, this GET goes through requestWithHeaders and passes params
        // along.
        RequestUtil.requestWithHeaders(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>()
        {
            @Override
            public void onFailure (HttpException error, String msg)
            {
            	disposeResponse(NETWORK_FAIL, null,type);
            }
            
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				disposeResponse(NETWORK_SUCCESS, responseInfo.result,type);
			}
        });
    }
    
    /**
     * Closes the dialog first on every path, even when none was shown. It then forwards json on
     * success (null if the body was null) and null for NETWORK_FAIL; a status matching no case
     * reaches no listener.
     */
    private void disposeResponse(int status ,String json,int requestType)
    {
    	
    	Util.dismissLoadDialog();
        switch (status)
        {
            case NETWORK_SUCCESS:
                if (json == null) {
					listener.OnResponse(null, requestType);
				}else {
					listener.OnResponse(json, requestType);
				}
                break;
            case NETWORK_FAIL:
				listener.OnResponse(null, requestType);
            	break;
            case 103:
				listener.OnResponse(null, requestType);
            	break;
            default:
                break;
        }
    }
    
    /**
     * Joins params onto httpUrl after a "?" unless params is null or empty, so "a.do" and "id=5"
     * give "a.do?id=5", then POSTs with no body. It bypasses disposeResponse, so it never
     * dismisses a dialog.
     */
    public void request(String httpUrl, String params , int reqId)
    {
    	if (TextUtils.isEmpty(params)) {
    		this.httpUrl = httpUrl;
		}else {
	    	this.httpUrl = httpUrl + "?" + params;
		}
    	RequestUtil.requestOnSession(HttpRequest.HttpMethod.POST, this.httpUrl, null, new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                listener.OnResponse(responseInfo.result , reqId);
            }
            
            @Override
            public void onFailure(HttpException error, String msg) {
            	listener.OnResponse(null, reqId);
            }
        });
    }
    
}
