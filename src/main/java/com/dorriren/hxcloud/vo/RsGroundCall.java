/*
 * Unlike the list answers, the payload sits under the key map as one object holding CALLNO. Both
 * the answer and that object are Serializable, so they can travel as an Intent extra.
 */
package com.dorriren.hxcloud.vo;
import java.io.Serializable;

/**
 * The lobby call number of a unit (appcity/findCallNoByUnitId.do); map is one object.
 */
public class RsGroundCall extends BaseModel {

    private GroundCall map;

    public GroundCall getMap() {
        return map;
    }

    public static class GroundCall implements Serializable {

        private String CALLNO;

        public String getCALLNO() {
            return CALLNO;
        }
    }
}
