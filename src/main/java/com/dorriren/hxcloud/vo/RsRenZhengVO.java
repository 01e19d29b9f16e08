/*
 * Carries a list of RenZheng rows on top of BaseModel. Each row is a static nested class of
 * strings and ints behind one getter and one setter per field, with no checks or conversions.
 * Values go in only through setters and come out through getters, so calls may come in any order.
 * The list and the row fields stay null or 0 until set. The row has the same fields as
 * RsNotAllowLock.NotAllowLockList, except that CREDATE takes the place of AUDITDATE.
 */
package com.dorriren.hxcloud.vo;

import java.util.List;

public class RsRenZhengVO extends BaseModel{

    /**
     * The list is kept by reference: getData returns exactly what setData stored, with no copy, so
     * later changes to that list are visible here. It is null until set.
     */
    private List<RenZheng> data;

    public List<RenZheng> getData() {
        return data;
    }

    public void setData(List<RenZheng> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created on its own as new RsRenZhengVO.RenZheng() without a
     * wrapper instance.
     */
    public static class RenZheng{

        private String REALNAME;
        private String USERTYPE_DESC;
        private String STATE;
        private String COMMUNITYNAME;
        private String DEFAULTFLAG_DESC;
        private String USERTYPE;
        /**
         * USERID, UNITID, COMMUNITYID, RID and CELLID are primitive ints, so each starts at 0 and
         * cannot hold null. Calling a setter with 0 and never calling it leave the same value.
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
        /**
         * Declared apart from STATE and not linked to it. setSTATE leaves STATE_DESC unchanged, so
         * both must be set when either should change.
         */
        private String STATE_DESC;
        private String CELLNAME;
        private int CELLID;
        private String UNITNO;
        /**
         * A String here, whereas RsHousing.Housing keeps CREDATE as a long. Copying between them
         * needs an explicit conversion such as Long.parseLong, which throws NumberFormatException
         * on text that is not a whole number.
         */
        private String CREDATE;

        /**
         * Each accessor reads or writes its one field directly. Upper-case names keep their case
         * as bean properties, because their first two letters are capitals.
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

        public String getCREDATE() {
            return CREDATE;
        }

        public void setCREDATE(String CREDATE) {
            this.CREDATE = CREDATE;
        }
    }
}
