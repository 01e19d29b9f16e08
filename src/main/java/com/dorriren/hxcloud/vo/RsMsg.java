/*
 * Maps the notice list answer; each notice carries a title, its REMARK text and a creation date.
 * All three are kept as strings, with no parsing.
 */
package com.dorriren.hxcloud.vo;

import java.util.List;

/**
 * Notices (appcity/getNotice.do): the home headline and NoticeList.
 */
public class RsMsg extends BaseModel {

    private List<Msg> data;

    public List<Msg> getData() {
        return data;
    }

    public static class Msg {

        private String TITLE;
        private String REMARK;
        private String CREDATE;

        public String getTITLE() {
            return TITLE;
        }

        public String getREMARK() {
            return REMARK;
        }

        public String getCREDATE() {
            return CREDATE;
        }
    }
}
