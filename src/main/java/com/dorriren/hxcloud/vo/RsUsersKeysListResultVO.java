/*
 * Carries a list of UsersKeys entries on top of BaseModel and declares itself Serializable.
 * Entries are inner objects of strings and ints, read and written through plain accessors with no
 * logic.
 */
package com.dorriren.hxcloud.vo;

import java.io.Serializable;
import java.util.List;

public class RsUsersKeysListResultVO extends BaseModel implements Serializable {

    /**
     * Stored and returned by reference, not copied; null until setData is called.
     */
    private List<UsersKeys> data;

    public List<UsersKeys> getData() {
        return data;
    }

    public void setData(List<UsersKeys> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so entries are created as outer.new UsersKeys() and each holds a
     * reference to its enclosing wrapper.
     */
    public class UsersKeys{

        private String LOCKTYPE;
        private String GAP;
        /**
         * The only lower-case field, so its bean property is state (getState/setState) while the
         * rest keep upper-case names. Both state and RID start at 0 when unset.
         */
        private int state;
        private String LOCKMAC;
        private String LOCKNAME;
        private int RID;

        public String getLOCKTYPE() {
            return LOCKTYPE;
        }

        public void setLOCKTYPE(String LOCKTYPE) {
            this.LOCKTYPE = LOCKTYPE;
        }

        public String getGAP() {
            return GAP;
        }

        public void setGAP(String GAP) {
            this.GAP = GAP;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getLOCKMAC() {
            return LOCKMAC;
        }

        public void setLOCKMAC(String LOCKMAC) {
            this.LOCKMAC = LOCKMAC;
        }

        public String getLOCKNAME() {
            return LOCKNAME;
        }

        public void setLOCKNAME(String LOCKNAME) {
            this.LOCKNAME = LOCKNAME;
        }

        public int getRID() {
            return RID;
        }

        public void setRID(int RID) {
            this.RID = RID;
        }
    }
}
