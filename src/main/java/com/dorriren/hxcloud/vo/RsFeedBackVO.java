/*
 * Maps the feedback list answer; each entry holds the text the user sent and its creation date.
 * Both stay strings, and no date is parsed.
 */
package com.dorriren.hxcloud.vo;

import java.util.List;

/**
 * The user's feedback (appcity/getMySuggestion.do).
 */
public class RsFeedBackVO extends BaseModel {

    private List<FeedBack> data;

    public List<FeedBack> getData() {
        return data;
    }

    public static class FeedBack {

        private String MEMO;
        private String CREDATE;

        public String getMEMO() {
            return MEMO;
        }

        public String getCREDATE() {
            return CREDATE;
        }
    }
}
