/*
 * Pairs a list of RsHousing.Housing records with one WXMap of strings and an int rid, on top of
 * BaseModel, and declares itself Serializable. All three members are plain fields set and read
 * through their own accessors, with no checks and no link between them. This rid is an int, while
 * WXMap has its own String RID, and setting one does not touch the other. WXMap is an inner
 * (non-static) class, so each of its instances belongs to an enclosing RsSUserVO.
 */
package com.dorriren.hxcloud.vo;

import java.io.Serializable;
import java.util.List;

public class RsSUserVO extends BaseModel implements Serializable {

    /**
     * Reuses the Housing row type from RsHousing, so both classes hold rows of one shape. The list
     * is stored and returned by reference and is null until setData is called.
     */
    private List<RsHousing.Housing> data;

    /**
     * Null until setMap is called. setMap accepts any WXMap, including one created through a
     * different RsSUserVO, and does not check which instance encloses it.
     */
    private WXMap map;

    public WXMap getMap() {
        return map;
    }

    public void setMap(WXMap map) {
        this.map = map;
    }

    public List<RsHousing.Housing> getData() {
        return data;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    /**
     * Declared below its accessors, which has no effect on behaviour. As an int it starts at 0 and
     * cannot be null, so 0 reads the same as never set.
     */
    private int rid;
    public void setData(List<RsHousing.Housing> data) {
        this.data = data;
    }

    /**
     * Not static, so it must be created through an existing wrapper, as outer.new WXMap(). Each
     * instance keeps a reference to that wrapper, and its constructor implicitly takes the
     * enclosing instance as well as any declared arguments.
     */
    public class WXMap{

        /**
         * Every field, including RID, is a String, so values pass through unparsed and each starts
         * as null.
         */
        private String ABOUT;
        private String COMPANYNAME;
        private String COPYRIGHT;
        private String TELPHONE;
        private String SERVICEPHONE;
        private String PTNADDUP;
        private String USERNAME;
        private String SEX;
        private String EDUCATION;
        private String SIGNATURE;
        private String BIRTHDATE;
        private String JOB;
        private String REALNAME;
        private String OPENID;
        private String LOGINTOKEN;
        private String HEADIMGURL;
        private String RID;
        private String MOBILE;
        private String DEFAULTUNITFLAG;

        /**
         * Each accessor reads or writes one field directly. Names such as ABOUT and OPENID keep
         * their case as bean properties, because their first two letters are capitals.
         */
        public String getABOUT() {
            return ABOUT;
        }

        public void setABOUT(String ABOUT) {
            this.ABOUT = ABOUT;
        }

        public String getCOMPANYNAME() {
            return COMPANYNAME;
        }

        public void setCOMPANYNAME(String COMPANYNAME) {
            this.COMPANYNAME = COMPANYNAME;
        }

        public String getCOPYRIGHT() {
            return COPYRIGHT;
        }

        public void setCOPYRIGHT(String COPYRIGHT) {
            this.COPYRIGHT = COPYRIGHT;
        }

        public String getTELPHONE() {
            return TELPHONE;
        }

        public void setTELPHONE(String TELPHONE) {
            this.TELPHONE = TELPHONE;
        }

        public String getSERVICEPHONE() {
            return SERVICEPHONE;
        }

        public void setSERVICEPHONE(String SERVICEPHONE) {
            this.SERVICEPHONE = SERVICEPHONE;
        }

        public String getPTNADDUP() {
            return PTNADDUP;
        }

        public void setPTNADDUP(String PTNADDUP) {
            this.PTNADDUP = PTNADDUP;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public void setUSERNAME(String USERNAME) {
            this.USERNAME = USERNAME;
        }

        public String getSEX() {
            return SEX;
        }

        public void setSEX(String SEX) {
            this.SEX = SEX;
        }

        public String getEDUCATION() {
            return EDUCATION;
        }

        public void setEDUCATION(String EDUCATION) {
            this.EDUCATION = EDUCATION;
        }

        public String getSIGNATURE() {
            return SIGNATURE;
        }

        public void setSIGNATURE(String SIGNATURE) {
            this.SIGNATURE = SIGNATURE;
        }

        public String getBIRTHDATE() {
            return BIRTHDATE;
        }

        public void setBIRTHDATE(String BIRTHDATE) {
            this.BIRTHDATE = BIRTHDATE;
        }

        public String getJOB() {
            return JOB;
        }

        public void setJOB(String JOB) {
            this.JOB = JOB;
        }

        public String getREALNAME() {
            return REALNAME;
        }

        public void setREALNAME(String REALNAME) {
            this.REALNAME = REALNAME;
        }

        public String getOPENID() {
            return OPENID;
        }

        public void setOPENID(String OPENID) {
            this.OPENID = OPENID;
        }

        public String getLOGINTOKEN() {
            return LOGINTOKEN;
        }

        public void setLOGINTOKEN(String LOGINTOKEN) {
            this.LOGINTOKEN = LOGINTOKEN;
        }

        public String getHEADIMGURL() {
            return HEADIMGURL;
        }

        public void setHEADIMGURL(String HEADIMGURL) {
            this.HEADIMGURL = HEADIMGURL;
        }

        public String getRID() {
            return RID;
        }

        public void setRID(String RID) {
            this.RID = RID;
        }

        public String getMOBILE() {
            return MOBILE;
        }

        public void setMOBILE(String MOBILE) {
            this.MOBILE = MOBILE;
        }

        public String getDEFAULTUNITFLAG() {
            return DEFAULTUNITFLAG;
        }

        public void setDEFAULTUNITFLAG(String DEFAULTUNITFLAG) {
            this.DEFAULTUNITFLAG = DEFAULTUNITFLAG;
        }
    }
}
