/*
 * Maps a JSON response onto plain objects through Gson. Each objectFromData builds a fresh Gson
 * and fills fields by name, so every private field name is also the JSON key it reads. Renaming a
 * field silently drops that value. The top-level data list holds DataBean entries, and each entry
 * pairs one MasterBean post with its Detail replies and LikeDetail likes.
 */
package com.dorriren.hxcloud.model;

import com.google.gson.Gson;
import com.dorriren.hxcloud.vo.BaseModel;

import java.util.List;

/**
 * 邻里列表和圈子详细列表
 */
public class Neighborhood  extends BaseModel {

    private List<DataBean> data;

    /**
     * Parses a whole response. A key missing from the JSON leaves its field null or 0, an empty
     * string yields null instead of an object, and malformed JSON makes Gson throw.
     */
    public static Neighborhood objectFromData(String str) {

        return new Gson().fromJson(str, Neighborhood.class);
    }

    /**
     * Returns the parsed list itself, so edits to it change this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so Gson and callers can build it without a Neighborhood instance; the same holds for
     * its three nested classes.
     */
    public static class DataBean {
        private MasterBean master;
        /**
         * Null rather than empty when the response omits the key; the same is true of likeDetail.
         */
        private List<Detail> detail;
        private List<LikeDetail> likeDetail;

        /**
         * Parses a single entry from its own JSON object, under the same rule that the key equals
         * the field name.
         */
        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        public MasterBean getMaster() {
            return master;
        }

        public void setMaster(MasterBean master) {
            this.master = master;
        }

        public List<Detail> getDetail() {
            return detail;
        }

        public void setDetail(List<Detail> detail) {
            this.detail = detail;
        }

        public List<LikeDetail> getLikeDetail() {
            return likeDetail;
        }

        public void setLikeDetail(List<LikeDetail> likeDetail) {
            this.likeDetail = likeDetail;
        }

        /**
         * One reply. Int fields absent from the JSON stay 0 and string fields stay null, so
         * callers can't tell a missing TAG or TOREPLYUSERID from a zero one.
         */
        public static class Detail {
            private String ADDDATE;
            private int TOREPLYUSERID;
            private int USERID;
            private String USERNAME;
            private int ID;
            private int TAG;
            private String CONTENTINFO;
            private String TOREPLYUSERNAME;
            private String FRIENDDATASID;

            public String getADDDATE() {
                return ADDDATE;
            }

            public void setADDDATE(String ADDDATE) {
                this.ADDDATE = ADDDATE;
            }

            public int getTOREPLYUSERID() {
                return TOREPLYUSERID;
            }

            public void setTOREPLYUSERID(int TOREPLYUSERID) {
                this.TOREPLYUSERID = TOREPLYUSERID;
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

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getTAG() {
                return TAG;
            }

            public void setTAG(int TAG) {
                this.TAG = TAG;
            }

            public String getCONTENTINFO() {
                return CONTENTINFO;
            }

            public void setCONTENTINFO(String CONTENTINFO) {
                this.CONTENTINFO = CONTENTINFO;
            }

            public String getTOREPLYUSERNAME() {
                return TOREPLYUSERNAME;
            }

            public void setTOREPLYUSERNAME(String TOREPLYUSERNAME) {
                this.TOREPLYUSERNAME = TOREPLYUSERNAME;
            }

            public String getFRIENDDATASID() {
                return FRIENDDATASID;
            }

            public void setFRIENDDATASID(String FRIENDDATASID) {
                this.FRIENDDATASID = FRIENDDATASID;
            }
        }

        /**
         * The post itself; its ID is a String here, unlike the int ID of Detail and LikeDetail.
         */
        public static class MasterBean {
            private int COMMENTCOUNT;
            private String RESPATH;
            private String HEADIMGURL;
            private String ADDDATE;
            private int USERID;
            private int LIKECOUNT;
            private String USERNAME;
            private int OPERAUTH;
            /**
             * Initialised to empty, so a response without AGREE leaves "" instead of null; Gson
             * keeps field initialisers because this class has a usable no-argument constructor.
             */
            private String AGREE = "";
            private String ID;
            private String CONTENTINFO;
            /**
             * Read from the JSON key STATAUS exactly as written here.
             */
            private int STATAUS;
            private int TYPE;

            public String getAGREE() {
                return AGREE;
            }

            public void setAGREE(String AGREE) {
                this.AGREE = AGREE;
            }

            /**
             * Parses just a post object, for callers that hold its JSON alone.
             */
            public static MasterBean objectFromData(String str) {

                return new Gson().fromJson(str, MasterBean.class);
            }

            public int getCOMMENTCOUNT() {
                return COMMENTCOUNT;
            }

            public void setCOMMENTCOUNT(int COMMENTCOUNT) {
                this.COMMENTCOUNT = COMMENTCOUNT;
            }

            public String getRESPATH() {
                return RESPATH;
            }

            public void setRESPATH(String RESPATH) {
                this.RESPATH = RESPATH;
            }

            public String getHEADIMGURL() {
                return HEADIMGURL;
            }

            public void setHEADIMGURL(String HEADIMGURL) {
                this.HEADIMGURL = HEADIMGURL;
            }

            public String getADDDATE() {
                return ADDDATE;
            }

            public void setADDDATE(String ADDDATE) {
                this.ADDDATE = ADDDATE;
            }

            /**
             * The accessor names say USERSID, but they read and write the USERID field, so the
             * JSON key remains USERID.
             */
            public int getUSERSID() {
                return USERID;
            }

            public void setUSERSID(int USERSID) {
                this.USERID = USERSID;
            }

            public int getLIKECOUNT() {
                return LIKECOUNT;
            }

            public void setLIKECOUNT(int LIKECOUNT) {
                this.LIKECOUNT = LIKECOUNT;
            }

            public String getUSERNAME() {
                return USERNAME;
            }

            public void setUSERNAME(String USERNAME) {
                this.USERNAME = USERNAME;
            }

            public int getOPERAUTH() {
                return OPERAUTH;
            }

            public void setOPERAUTH(int OPERAUTH) {
                this.OPERAUTH = OPERAUTH;
            }


            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getCONTENTINFO() {
                return CONTENTINFO;
            }

            public void setCONTENTINFO(String CONTENTINFO) {
                this.CONTENTINFO = CONTENTINFO;
            }

            public int getSTATAUS() {
                return STATAUS;
            }

            public void setSTATAUS(int STATAUS) {
                this.STATAUS = STATAUS;
            }

            public int getTYPE() {
                return TYPE;
            }

            public void setTYPE(int TYPE) {
                this.TYPE = TYPE;
            }
        }

        /**
         * One like, with the same ADDDATE, USERID, USERNAME, ID and FRIENDDATASID keys as Detail
         * but no reply target or TAG.
         */
        public static class LikeDetail {
            private String ADDDATE;
            private int USERID;
            private String USERNAME;
            private int ID;
            private String FRIENDDATASID;

            public String getADDDATE() {
                return ADDDATE;
            }

            public void setADDDATE(String ADDDATE) {
                this.ADDDATE = ADDDATE;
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

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            /**
             * FRIENDDATASID is a String here and in Detail, so a numeric JSON value is read as its
             * text.
             */
            public String getFRIENDDATASID() {
                return FRIENDDATASID;
            }

            public void setFRIENDDATASID(String FRIENDDATASID) {
                this.FRIENDDATASID = FRIENDDATASID;
            }
        }
    }
}
