/*
 * Maps lease offers from both the user's own list and the full list, which share one record shape.
 * Each offer is Serializable, so it can be handed whole to another screen as an extra. RID is the
 * only numeric field.
 */
package com.dorriren.hxcloud.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Lease offers (appcity/getMyLeaseHouse.do, appcity/getAllLeaseHouse.do).
 */
public class RsHouseLease extends BaseModel {

    private List<HouseLease> data;

    public List<HouseLease> getData() {
        return data;
    }

    public static class HouseLease implements Serializable {

        /**
         * Area and rent arrive as strings, so any comparison or sum must parse them first and cope
         * with empty or non-numeric text.
         */
        private int RID;
        private String TITLE;
        private String COMMUNITYNAME;
        private String HOUSETYPE;
        private String UNITAREA;
        private String RENT;
        private String LINKMAN;
        private String MOBILE;
        private String REMARK;
        private String CREDATE;

        public int getRID() {
            return RID;
        }

        public String getTITLE() {
            return TITLE;
        }

        public String getCOMMUNITYNAME() {
            return COMMUNITYNAME;
        }

        public String getHOUSETYPE() {
            return HOUSETYPE;
        }

        public String getUNITAREA() {
            return UNITAREA;
        }

        public String getRENT() {
            return RENT;
        }

        public String getLINKMAN() {
            return LINKMAN;
        }

        public String getMOBILE() {
            return MOBILE;
        }

        public String getREMARK() {
            return REMARK;
        }

        public String getCREDATE() {
            return CREDATE;
        }
    }
}
