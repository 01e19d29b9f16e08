/*
 * Maps the guest lock list answer; each lock has a serial number, LOCKSN, and a display name.
 * GuestLock is Serializable, so a chosen lock can be passed whole between screens as an extra.
 */
package com.dorriren.hxcloud.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Locks a guest may be let through (appcity/findLockListByCellId.do).
 */
public class RsGuestLock extends BaseModel {

    private List<GuestLock> data;

    public List<GuestLock> getData() {
        return data;
    }

    public static class GuestLock implements Serializable {

        private String LOCKSN;
        private String LOCKNAME;

        public String getLOCKSN() {
            return LOCKSN;
        }

        public String getLOCKNAME() {
            return LOCKNAME;
        }
    }
}
