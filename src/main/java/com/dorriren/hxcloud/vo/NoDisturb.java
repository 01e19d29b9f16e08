/*
 * Maps the do-not-disturb answer to a list of entries, each holding only a STATUS string that is
 * filled from the JSON key of the same name.
 */
package com.dorriren.hxcloud.vo;

import java.util.List;

/**
 * The user's do-not-disturb setting (appcity/getMyNoDisturbTime.do); STATUS "T" when on.
 */
public class NoDisturb extends BaseModel {

    private List<NoDisturbTime> data;

    public List<NoDisturbTime> getData() {
        return data;
    }

    public static class NoDisturbTime {

        private String STATUS;

        public String getSTATUS() {
            return STATUS;
        }
    }
}
