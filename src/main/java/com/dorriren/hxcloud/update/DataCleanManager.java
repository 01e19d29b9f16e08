/*
 * Turns a byte count into short text using the largest unit that keeps the number below 1024, with
 * GB as the top unit.
 */
package com.dorriren.hxcloud.update;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DataCleanManager {

    /**
     * 字节数格式化为 B / KB / MB / GB（保留两位小数）
     */
    public static String getFormatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        // E.g. 1536 bytes gives 1.5, printed as "1.50KB"; anything under 1024 stays whole bytes,
        // like "512B".
        double kiloByte = size / 1024d;
        if (kiloByte < 1024) {
            return format(kiloByte) + "KB";
        }
        double megaByte = kiloByte / 1024d;
        if (megaByte < 1024) {
            return format(megaByte) + "MB";
        }
        double gigaByte = megaByte / 1024d;
        return format(gigaByte) + "GB";
    }

    private static String format(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
