/*
 * Maps the guest pass list answer. Each pass has an int RID, the STATUE status string, the guest's
 * phone, the lock name and a creation date.
 */
package com.dorriren.hxcloud.vo;

import java.util.List;

/**
 * The user's guests (appcity/getMyGuest.do); STATUE "O" while the guest pass is valid.
 */
public class RsGuestPass extends BaseModel {

    private List<GuestPass> data;

    public List<GuestPass> getData() {
        return data;
    }

    public static class GuestPass {

        private int RID;
        /**
         * The field name has to match the JSON key STATUE exactly, because Gson maps by field
         * name; renaming the field would leave it null after parsing.
         */
        private String STATUE;
        private String PHONE;
        private String LOCKNAME;
        private String CREDATE;

        public int getRID() {
            return RID;
        }

        public String getSTATUE() {
            return STATUE;
        }

        public String getPHONE() {
            return PHONE;
        }

        public String getLOCKNAME() {
            return LOCKNAME;
        }

        public String getCREDATE() {
            return CREDATE;
        }
    }
}
