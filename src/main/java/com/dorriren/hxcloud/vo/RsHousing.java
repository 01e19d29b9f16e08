/*
 * Holds a list of Housing records on top of whatever BaseModel carries. Housing is a plain bag of
 * fields, each read and written through its own getter and setter with no checks, conversion or
 * copying. No method depends on another being called first. The data list is null until setData
 * runs, and every Housing field keeps its Java default (null, 0, 0L or 0.0) until its setter is
 * called. Housing is a static nested class, so it can be built on its own as new
 * RsHousing.Housing(). RsSUserVO reuses it as the element type of its data list, so a change to
 * Housing changes that class too.
 */
package com.dorriren.hxcloud.vo;

import java.util.List;

public class RsHousing extends BaseModel{
    /**
     * Stored by reference: setData keeps the caller's list and getData returns that same list.
     * Edits made through either side show up in the other. A null here means no list was ever set,
     * which is not the same as an empty list.
     */
    private List<Housing> data;

    public List<Housing> getData() {
        return data;
    }

    public void setData(List<Housing> data) {
        this.data = data;
    }

    /**
     * Static, so it needs no enclosing RsHousing instance. Under the JavaBeans rule, a name whose
     * first two letters are capitals keeps its case, so getSTARTDATE maps to the property
     * STARTDATE rather than sTARTDATE and property names match the field names as written.
     */
    public static class Housing{

        /**
         * Typed Object, so it takes any value, including null, a number or a string. Readers must
         * check the runtime type before casting, unlike AUDITDATE and CREDATE, which are fixed to
         * long.
         */
        private Object STARTDATE;

        public Object getSTARTDATE() {
            return STARTDATE;
        }

        public void setSTARTDATE(Object STARTDATE) {
            this.STARTDATE = STARTDATE;
        }
        /**
         * The order of declarations has no effect on behaviour. String and Object fields start as
         * null, while the int, long and double fields start at zero and so cannot show that a
         * value was never set: a USERID of 0 looks the same whether it was set to 0 or not set at
         * all.
         */
        private String IDCARD;
        private String REALNAME;
        private String STATE;
        /**
         * Like STARTDATE, this is typed Object, and so are MAC, ENDDATE and RENTERNAME; any value
         * passes through their setters unchanged.
         */
        private Object RENTERID;
        private int BLOCKID;
        private String COMMUNITYNAME;
        private String LOGINTOKEN;
        private String USERTYPE;
        private int USERID;
        private String BLOCKNAME;
        private String DEFAULTFLAG;
        private String RESIDENCECODE;
        private int UNITID;
        private String CELLNO;
        private String CALLORDERSTR;
        private int COMMUNITYID;
        private String BLOCKNO;
        /**
         * A double, so fractional values are kept. Reading it as an int needs an explicit cast
         * that drops the fraction, so 52.7 becomes 52.
         */
        private double UNITAREA;
        private int RID;
        private String CELLNAME;
        private Object MAC;
        private Object ENDDATE;
        /**
         * A long rather than an int, so values above 2147483647 fit. NotAllowLockList and RenZheng
         * keep their date fields as String instead, so moving a value between these types needs a
         * conversion.
         */
        private long AUDITDATE;
        private Object RENTERNAME;
        private int CELLID;
        private String UNITNO;
        private String DEFAULTUNITFLAG;
        private String MOBILE;
        private int OPERID;
        private long CREDATE;
        private String IDCARDFLAG;
        private String VISITORAUTH;

        /**
         * Each accessor below returns or replaces one field directly. Setters accept null for
         * reference types and any in-range value for primitives, with no validation.
         */
        public String getIDCARD() {
            return IDCARD;
        }

        public void setIDCARD(String IDCARD) {
            this.IDCARD = IDCARD;
        }

        public String getREALNAME() {
            return REALNAME;
        }

        public void setREALNAME(String REALNAME) {
            this.REALNAME = REALNAME;
        }

        public String getSTATE() {
            return STATE;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }

        public Object getRENTERID() {
            return RENTERID;
        }

        public void setRENTERID(Object RENTERID) {
            this.RENTERID = RENTERID;
        }

        public int getBLOCKID() {
            return BLOCKID;
        }

        public void setBLOCKID(int BLOCKID) {
            this.BLOCKID = BLOCKID;
        }

        public String getCOMMUNITYNAME() {
            return COMMUNITYNAME;
        }

        public void setCOMMUNITYNAME(String COMMUNITYNAME) {
            this.COMMUNITYNAME = COMMUNITYNAME;
        }

        public String getLOGINTOKEN() {
            return LOGINTOKEN;
        }

        public void setLOGINTOKEN(String LOGINTOKEN) {
            this.LOGINTOKEN = LOGINTOKEN;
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

        public String getRESIDENCECODE() {
            return RESIDENCECODE;
        }

        public void setRESIDENCECODE(String RESIDENCECODE) {
            this.RESIDENCECODE = RESIDENCECODE;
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

        public String getCALLORDERSTR() {
            return CALLORDERSTR;
        }

        public void setCALLORDERSTR(String CALLORDERSTR) {
            this.CALLORDERSTR = CALLORDERSTR;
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

        public double getUNITAREA() {
            return UNITAREA;
        }

        public void setUNITAREA(double UNITAREA) {
            this.UNITAREA = UNITAREA;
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

        public Object getMAC() {
            return MAC;
        }

        public void setMAC(Object MAC) {
            this.MAC = MAC;
        }

        public Object getENDDATE() {
            return ENDDATE;
        }

        public void setENDDATE(Object ENDDATE) {
            this.ENDDATE = ENDDATE;
        }

        public long getAUDITDATE() {
            return AUDITDATE;
        }

        public void setAUDITDATE(long AUDITDATE) {
            this.AUDITDATE = AUDITDATE;
        }

        public Object getRENTERNAME() {
            return RENTERNAME;
        }

        public void setRENTERNAME(Object RENTERNAME) {
            this.RENTERNAME = RENTERNAME;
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

        public String getDEFAULTUNITFLAG() {
            return DEFAULTUNITFLAG;
        }

        public void setDEFAULTUNITFLAG(String DEFAULTUNITFLAG) {
            this.DEFAULTUNITFLAG = DEFAULTUNITFLAG;
        }

        public String getMOBILE() {
            return MOBILE;
        }

        public void setMOBILE(String MOBILE) {
            this.MOBILE = MOBILE;
        }

        public int getOPERID() {
            return OPERID;
        }

        public void setOPERID(int OPERID) {
            this.OPERID = OPERID;
        }

        public long getCREDATE() {
            return CREDATE;
        }

        public void setCREDATE(long CREDATE) {
            this.CREDATE = CREDATE;
        }

        public String getIDCARDFLAG() {
            return IDCARDFLAG;
        }

        public void setIDCARDFLAG(String IDCARDFLAG) {
            this.IDCARDFLAG = IDCARDFLAG;
        }

        public String getVISITORAUTH() {
            return VISITORAUTH;
        }

        public void setVISITORAUTH(String VISITORAUTH) {
            this.VISITORAUTH = VISITORAUTH;
        }
    }
}
