/*
 * Maps the upgrade answer to a single version record, not a list. The record holds the version
 * number as a string and the URL to fetch that version from.
 */
package com.dorriren.hxcloud.vo;

/**
 * The latest app version (appcity/getUpgrade.do); data is one object.
 */
public class ReUpdateVO extends BaseModel {

    private UpdateVO data;

    public UpdateVO getData() {
        return data;
    }

    public static class UpdateVO {

        private String VERSIONNUMBER;
        private String URL;

        public String getVERSIONNUMBER() {
            return VERSIONNUMBER;
        }

        public String getURL() {
            return URL;
        }
    }
}
