/*
 * Maps the banner ad answer to a list of entries, each with a picture URL, a link URL and a title.
 * All of them are read-only strings filled from JSON.
 */
package com.dorriren.hxcloud.vo;

import java.util.List;

/**
 * Ads of the home banner (appcity/getAdByPosition.do).
 */
public class ReAdVO extends BaseModel {

    private List<AdVO> data;

    public List<AdVO> getData() {
        return data;
    }

    public static class AdVO {

        private String PICURL;
        private String ADURL;
        private String TITLE;

        public String getPICURL() {
            return PICURL;
        }

        public String getADURL() {
            return ADURL;
        }

        public String getTITLE() {
            return TITLE;
        }
    }
}
