/*
 * Converts millisecond timestamps, or a file's last-modified time, into date strings; the path
 * overload falls back to a fixed date string when the file does not exist.
 */
package com.dorriren.cropimage.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static final String TAG = "TimeUtils";

    private static final String PATTERN = "yyyy-MM-dd";

    /**
     * 根据时间戳格式化时间
     *
     * @param millis
     *     毫秒值
     * @param pattern
     *     格式化字符串
     *
     * @return 对应格式的String 时间
     */
    public static String timeFormat(long millis, String pattern) {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between callers; the default time zone applies.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        Date date = new Date(millis);
        return sdf.format(date);
    }

    /**
     * 获取照片格式化日期
     */
    public static String formatPhotoDate(long lastTime) {
        return timeFormat(lastTime, PATTERN);
    }

    /**
     * 获取照片格式化日期
     */
    public static String formatPhotoDate(String path) {
        File file = new File(path);
        if (file.exists()) {
            long lastTime = file.lastModified();
            return formatPhotoDate(lastTime);
        }
        // Existence is checked first because File.lastModified returns 0 for a missing file; that
        // case gets this fixed string instead.
        return "1970-01-01";
    }
}
