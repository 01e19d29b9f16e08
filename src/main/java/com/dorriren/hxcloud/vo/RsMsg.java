package com.dorriren.hxcloud.vo;

import java.util.List;

/**
 * Notices shown in the home headline (appcity/getNotice.do).
 */
public class RsMsg extends BaseModel {

    private List<Msg> data;

    public List<Msg> getData() {
        return data;
    }

    public static class Msg {

        private String REMARK;

        public String getREMARK() {
            return REMARK;
        }
    }
}
