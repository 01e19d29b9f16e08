/*
 * Adds one field, rid, the stored image path, to the common code and msg of an upload answer.
 */
package com.dorriren.hxcloud.vo;

/**
 * Answer to a head image upload (appcity/addUserHeader.do): rid is the stored image's path under
 * images/.
 */
public class MemberInfoModel extends BaseModel {

    private String rid;

    public String getRid() {
        return rid;
    }
}
