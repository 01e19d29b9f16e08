/*
 * Maps the community list answer to a list of communities, each with an int RID, a name and
 * IDCARDFLAG, a string flag that this class does not interpret. setData lets the parsed list be
 * replaced.
 */
package com.dorriren.hxcloud.vo;

import java.util.List;

/**
 * Communities of a city (appcity/getCommunity.do).
 */
public class ReCommunityVO extends BaseModel {

    private List<CommunityVO> data;

    public List<CommunityVO> getData() {
        return data;
    }

    public void setData(List<CommunityVO> data) {
        this.data = data;
    }

    public static class CommunityVO {

        private int RID;
        private String COMMUNITYNAME;
        private String IDCARDFLAG;

        public int getRID() {
            return RID;
        }

        public String getCOMMUNITYNAME() {
            return COMMUNITYNAME;
        }

        public String getIDCARDFLAG() {
            return IDCARDFLAG;
        }
    }
}
