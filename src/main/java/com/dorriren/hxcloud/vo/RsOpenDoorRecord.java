/*
 * Maps the door opening record answer; each record holds a lock name, OPENTYPE and a creation date
 * as strings. Setters on the list and on each record let them be built in code as well as parsed
 * from JSON.
 */
package com.dorriren.hxcloud.vo;

import java.util.List;

/**
 * 开门记录 (appcity/getOpenDoorRecord.do)
 */
public class RsOpenDoorRecord extends BaseModel {

	private List<OpenDoorRecord> data;

	public List<OpenDoorRecord> getData() {
		return data;
	}

	public void setData(List<OpenDoorRecord> data) {
		this.data = data;
	}

	public static class OpenDoorRecord {
		private String LOCKNAME;
		private String OPENTYPE;
		private String CREDATE;

		public String getLOCKNAME() {
			return LOCKNAME;
		}

		public void setLOCKNAME(String LOCKNAME) {
			this.LOCKNAME = LOCKNAME;
		}

		public String getOPENTYPE() {
			return OPENTYPE;
		}

		public void setOPENTYPE(String OPENTYPE) {
			this.OPENTYPE = OPENTYPE;
		}

		public String getCREDATE() {
			return CREDATE;
		}

		public void setCREDATE(String CREDATE) {
			this.CREDATE = CREDATE;
		}
	}
}
