/*
 * Maps the face record list answer. Each record holds a person's name, ID card number, residence
 * code, type, creation date and image, all kept as strings exactly as the JSON gives them.
 */
package com.dorriren.hxcloud.vo;

import java.util.List;

/**
 * Faces registered for the user's unit (appcity/getFaceFile.do).
 */
public class RsFaceList extends BaseModel {

    private List<FaceList> data;

    public List<FaceList> getData() {
        return data;
    }

    public static class FaceList {

        private String NAME;
        private String IDCARD;
        private String RESIDENCECODE;
        private String TYPE;
        /**
         * A plain string, so any sorting or comparison by date must parse it first and allow for a
         * missing or odd format.
         */
        private String CREATEDATE;
        private String IMAGE;

        public String getNAME() {
            return NAME;
        }

        public String getIDCARD() {
            return IDCARD;
        }

        public String getRESIDENCECODE() {
            return RESIDENCECODE;
        }

        public String getTYPE() {
            return TYPE;
        }

        public String getCREATEDATE() {
            return CREATEDATE;
        }

        public String getIMAGE() {
            return IMAGE;
        }
    }
}
