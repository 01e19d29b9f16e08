/*
 * Wraps a list of NotAllowLockList rows on top of BaseModel. Each row is a static nested class of
 * plain fields with one getter and one setter apiece and no logic between them. The list and every
 * row field stay at their defaults (null for String, 0 for int) until set, and no method depends
 * on another being called first. Its fields overlap those of RsHousing.Housing but some types
 * differ; for example, AUDITDATE is a String here.
 */
package com.dorriren.hxcloud.vo;

import java.util.List;

public class RsNotAllowLock extends BaseModel {
    /**
     * setData stores the given list itself and getData returns it unchanged, so a caller that
     * changes the returned list changes this object's data. A null here means setData was never
     * called or was called with null.
     */
    private List<NotAllowLockList> data;

    public List<NotAllowLockList> getData() {
        return data;
    }

    public void setData(List<NotAllowLockList> data) {
        this.data = data;
    }

    /**
     * Static, so rows can be created without an RsNotAllowLock, as new
     * RsNotAllowLock.NotAllowLockList(). It has the same fields as RsRenZhengVO.RenZheng except
     * that AUDITDATE here takes the place of CREDATE there. A change to one class does not carry
     * over to the other.
     */
    public static class NotAllowLockList{

        private String REALNAME;
        /**
         * USERTYPE_DESC, DEFAULTFLAG_DESC and STATE_DESC are fields apart from USERTYPE,
         * DEFAULTFLAG and STATE. Nothing here keeps each pair in step, so setting one leaves its
         * partner as it was.
         */
        private String USERTYPE_DESC;
        private String STATE;
        private String COMMUNITYNAME;
        private String DEFAULTFLAG_DESC;
        private String USERTYPE;
        /**
         * The int fields (USERID, UNITID, COMMUNITYID, RID, CELLID) read 0 when never set, so 0
         * cannot be told apart from a missing value.
         */
        private int USERID;
        private String USERNAME;
        private String BLOCKNAME;
        private String DEFAULTFLAG;
        private int UNITID;
        private String CELLNO;
        private String MOBILE;
        private int COMMUNITYID;
        private String BLOCKNO;
        private int RID;
        private String STATE_DESC;
        private String CELLNAME;
        /**
         * Held as a String, unlike the long AUDITDATE in RsHousing.Housing, so nothing is parsed
         * or range-checked on set.
         */
        private String AUDITDATE;
        private String UNITNO;
        private int CELLID;

        /**
         * Each accessor reads or writes one field directly, with the same type on getter and
         * setter. The JavaBeans naming rule keeps names such as REALNAME and STATE_DESC as
         * written, because their first two letters are capitals.
         */
        public String getREALNAME() {
            return REALNAME;
        }

        public void setREALNAME(String REALNAME) {
            this.REALNAME = REALNAME;
        }

        public String getUSERTYPE_DESC() {
            return USERTYPE_DESC;
        }

        public void setUSERTYPE_DESC(String USERTYPE_DESC) {
            this.USERTYPE_DESC = USERTYPE_DESC;
        }

        public String getSTATE() {
            return STATE;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }

        public String getSTATE_DESC() {
            return STATE_DESC;
        }

        public void setSTATE_DESC(String STATE_DESC) {
            this.STATE_DESC = STATE_DESC;
        }

        public String getCOMMUNITYNAME() {
            return COMMUNITYNAME;
        }

        public void setCOMMUNITYNAME(String COMMUNITYNAME) {
            this.COMMUNITYNAME = COMMUNITYNAME;
        }

        public String getDEFAULTFLAG_DESC() {
            return DEFAULTFLAG_DESC;
        }

        public void setDEFAULTFLAG_DESC(String DEFAULTFLAG_DESC) {
            this.DEFAULTFLAG_DESC = DEFAULTFLAG_DESC;
        }

        public String getUSERTYPE() {
            return USERTYPE;
        }

        public void setUSERTYPE(String USERTYPE) {
            this.USERTYPE = USERTYPE;
        }

        public int getUSERID() {
            return USERID;
        }

        public void setUSERID(int USERID) {
            this.USERID = USERID;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public void setUSERNAME(String USERNAME) {
            this.USERNAME = USERNAME;
        }

        public String getBLOCKNAME() {
            return BLOCKNAME;
        }

        public void setBLOCKNAME(String BLOCKNAME) {
            this.BLOCKNAME = BLOCKNAME;
        }

        public String getDEFAULTFLAG() {
            return DEFAULTFLAG;
        }

        public void setDEFAULTFLAG(String DEFAULTFLAG) {
            this.DEFAULTFLAG = DEFAULTFLAG;
        }

        public int getUNITID() {
            return UNITID;
        }

        public void setUNITID(int UNITID) {
            this.UNITID = UNITID;
        }

        public String getCELLNO() {
            return CELLNO;
        }

        public void setCELLNO(String CELLNO) {
            this.CELLNO = CELLNO;
        }

        public int getCOMMUNITYID() {
            return COMMUNITYID;
        }

        public void setCOMMUNITYID(int COMMUNITYID) {
            this.COMMUNITYID = COMMUNITYID;
        }

        public String getBLOCKNO() {
            return BLOCKNO;
        }

        public void setBLOCKNO(String BLOCKNO) {
            this.BLOCKNO = BLOCKNO;
        }

        public int getRID() {
            return RID;
        }

        public void setRID(int RID) {
            this.RID = RID;
        }

        public String getCELLNAME() {
            return CELLNAME;
        }

        public void setCELLNAME(String CELLNAME) {
            this.CELLNAME = CELLNAME;
        }

        public String getAUDITDATE() {
            return AUDITDATE;
        }

        public void setAUDITDATE(String AUDITDATE) {
            this.AUDITDATE = AUDITDATE;
        }

        public int getCELLID() {
            return CELLID;
        }

        public void setCELLID(int CELLID) {
            this.CELLID = CELLID;
        }

        public String getUNITNO() {
            return UNITNO;
        }

        public void setUNITNO(String UNITNO) {
            this.UNITNO = UNITNO;
        }

        public String getMOBILE() {
            return MOBILE;
        }

        public void setMOBILE(String MOBILE) {
            this.MOBILE = MOBILE;
        }
    }
}
