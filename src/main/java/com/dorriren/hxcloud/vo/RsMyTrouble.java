/*
 * Maps the repair request list answer; each request holds its MEMO, STATE and creation date as
 * strings. Unlike most answers, both the list and each item have setters, so they can be built or
 * changed in code as well as parsed.
 */
package com.dorriren.hxcloud.vo;

import java.util.List;

/**
 * 我的报修列表 (appcity/getMyTrouble.do)
 */
public class RsMyTrouble extends BaseModel {

	private List<Trouble> data;

	public List<Trouble> getData() {
		return data;
	}

	public void setData(List<Trouble> data) {
		this.data = data;
	}

	public static class Trouble {
		private String MEMO;
		private String STATE;
		private String CREDATE;

		public String getMEMO() {
			return MEMO;
		}

		public void setMEMO(String MEMO) {
			this.MEMO = MEMO;
		}

		public String getSTATE() {
			return STATE;
		}

		public void setSTATE(String STATE) {
			this.STATE = STATE;
		}

		public String getCREDATE() {
			return CREDATE;
		}

		public void setCREDATE(String CREDATE) {
			this.CREDATE = CREDATE;
		}
	}
}
