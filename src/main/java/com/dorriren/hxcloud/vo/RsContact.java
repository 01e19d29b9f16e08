/*
 * Maps the contact list answer; each entry pairs a department name with its telephone number. Both
 * are strings, so a number keeps any leading zeros or separators.
 */
package com.dorriren.hxcloud.vo;

import java.util.List;

/**
 * Property contacts of a community (appcity/getContact.do).
 */
public class RsContact extends BaseModel {

    private List<Contact> data;

    public List<Contact> getData() {
        return data;
    }

    public static class Contact {

        private String DEPARTMENT;
        private String TEL;

        public String getDEPARTMENT() {
            return DEPARTMENT;
        }

        public String getTEL() {
            return TEL;
        }
    }
}
