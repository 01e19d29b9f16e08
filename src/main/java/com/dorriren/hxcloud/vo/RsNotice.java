package com.dorriren.hxcloud.vo;

import java.util.List;

/**
 * Notices listed by NoticeList (appcity/getNotice.do, the same answer RsMsg reads).
 */
public class RsNotice extends BaseModel {

    private List<Notice> data;

    public List<Notice> getData() {
        return data;
    }

    public static class Notice {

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
