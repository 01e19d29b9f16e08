/*
 * Response model, extending BaseModel, whose data list holds Indoor records, each with a creation
 * date, numeric unit id, MAC, state and user id.
 */
package com.dorriren.hxcloud.model;

import com.dorriren.hxcloud.vo.BaseModel;

import java.util.List;

public class RsIndoor extends BaseModel {

    private List<Indoor> data;

    public List<Indoor> getData() {
        return data;
    }

    public void setData(List<Indoor> data) {
        this.data = data;
    }

    /**
     * Indoor is a non-static inner class, so each instance belongs to an RsIndoor, and code
     * outside must create it as rsIndoor.new Indoor().
     */
    public class Indoor {
        private String CREDATE;
        private int INDOORUNITID;
        private String MAC;
        private String STATE;
        private String USERID;

        public String getCREDATE() {
            return CREDATE;
        }

        public void setCREDATE(String CREDATE) {
            this.CREDATE = CREDATE;
        }

        public int getINDOORUNITID() {
            return INDOORUNITID;
        }

        public void setINDOORUNITID(int INDOORUNITID) {
            this.INDOORUNITID = INDOORUNITID;
        }

        public String getMAC() {
            return MAC;
        }

        public void setMAC(String MAC) {
            this.MAC = MAC;
        }

        public String getSTATE() {
            return STATE;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }

        /**
         * USERID is a String here, while INDOORUNITID is an int.
         */
        public String getUSERID() {
            return USERID;
        }

        public void setUSERID(String USERID) {
            this.USERID = USERID;
        }
    }
}
