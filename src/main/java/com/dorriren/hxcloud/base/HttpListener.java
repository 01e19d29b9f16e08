/*
 * Single callback that receives a response body or null, plus the caller's request type.
 */
package com.dorriren.hxcloud.base;

public interface HttpListener {
	public void OnResponse(String json , int type);
}
