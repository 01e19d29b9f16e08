/*
 * Adds one field to the common answer: PTNADDUP, which arrives as a string, not a number.
 */
package com.dorriren.hxcloud.vo;

/**
 * Answer to a sign-in (appcity/addPoint.do): PTNADDUP is the member's new points total.
 */
public class RsPtn extends BaseModel {

    private String PTNADDUP;

    public String getPTNADDUP() {
        return PTNADDUP;
    }
}
