/*
 * Holds four public strings, ETKEY, NAME, UID and STATE, all set by the one constructor.
 */
package com.dorriren.hxcloud.model;

public class KeyModelDetail {
	public String ETKEY;
	public String NAME;
	public String UID;
	public String STATE;
	
	public KeyModelDetail(String etKey, String name, String uid, String state) {
		this.ETKEY = etKey;
		this.NAME = name;
		this.UID = uid;
		this.STATE = state;
	}
}
