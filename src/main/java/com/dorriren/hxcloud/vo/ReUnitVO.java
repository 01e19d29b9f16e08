/*
 * Maps the unit list answer to a list of units, each with an int RID, its unit number as a string
 * and the int id of its community. The ints stay 0 when their key is absent.
 */
package com.dorriren.hxcloud.vo;

import java.util.List;

/**
 * Units (rooms) of a block or cell (appcity/getUnit.do).
 */
public class ReUnitVO extends BaseModel {

    private List<UnitVO> data;

    public List<UnitVO> getData() {
        return data;
    }

    public static class UnitVO {

        private int RID;
        private String UNITNO;
        private int COMMUNITYID;

        public int getRID() {
            return RID;
        }

        public String getUNITNO() {
            return UNITNO;
        }

        public int getCOMMUNITYID() {
            return COMMUNITYID;
        }
    }
}
