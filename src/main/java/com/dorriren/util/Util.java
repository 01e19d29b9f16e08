/*
 * Collects app-wide helpers that rely on static state: one shared loading dialog, a default house
 * lookup, adding a number to the phone contacts, and logging out through PrefrenceUtils while
 * keeping the login phone and password. Bitmaps are saved as full-quality JPEG under the external
 * storage root. The dialog and its Context live in a static field, so show and dismiss must be
 * called from the main thread.
 */
package com.dorriren.util;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;

import com.dorriren.hxcloud.MainActivity;
import com.dorriren.hxcloud.vo.RsHousing;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class Util {

    /**
     * Static, so it keeps a reference to the activity that showed it until dismissLoadDialog sets
     * it back to null.
     */
    private static ProgressDialog progressDialog;

    /**
     * 显示加载框（全局只有一个）
     */
    public static void showLoadDialog(Context context, String msg) {
        // Closing any earlier dialog first means a second show cannot leave an old dialog on
        // screen that the field no longer points to.
        dismissLoadDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        // A touch outside does not close the dialog, but the back key still can, since
        // setCancelable is left at its default of true.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * 关闭加载框
     */
    public static void dismissLoadDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The field is reset even when the dialog was already hidden, so the next call never
            // touches a stale dialog.
            progressDialog = null;
        }
    }

    /**
     * Answers true when the text has content (not null, not ""). The callers rely on this:
     * MainActivity and GuestLockActivity send COMMUNITYID / BLOCKID / CELLID as saved when this
     * is true and send 0 in their place otherwise.
     */
    public static boolean isNotEmpty(String str) {
        // Whitespace counts as content: " " returns true.
        return str != null && str.length() > 0;
    }

    /**
     * 默认房屋（DEFAULTUNITFLAG 为 "T"）的下标，没有时为 0
     */
    public static int getdefaulthouse(List<RsHousing.Housing> list) {
        // The first match wins, so if two houses are marked "T" the earlier one is returned. An
        // empty list also gives 0, so callers must check the size before indexing, and a null list
        // throws.
        for (int i = 0; i < list.size(); i++) {
            if ("T".equals(list.get(i).getDEFAULTUNITFLAG())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 把号码存入通讯录（已存在则不再添加）
     */
    public static void insertConstacts(Context context, String number) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri lookup = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(number));
            // The lookup matches by phone number, so any existing contact holding this number,
            // under any name, stops the insert.
            Cursor cursor = resolver.query(lookup,
                    new String[]{ContactsContract.PhoneLookup._ID}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
                        // Returning inside the try still runs the finally block below, so the
                        // cursor is closed.
                        return;
                    }
                } finally {
                    cursor.close();
                }
            }
            // An empty RawContacts row is inserted first to obtain the id that the name and phone
            // Data rows point to.
            ContentValues values = new ContentValues();
            Uri rawContactUri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
            if (rawContactUri == null) {
                return;
            }
            long rawContactId = ContentUris.parseId(rawContactUri);

            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            // The contact's name is the app's own label, so the saved number shows up under the
            // app's name.
            values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
            resolver.insert(ContactsContract.Data.CONTENT_URI, values);

            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
            values.put(ContactsContract.CommonDataKinds.Phone.TYPE,
                    ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
            resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        } catch (SecurityException e) {
            // 没有通讯录权限
            e.printStackTrace();
        }
    }

    /**
     * 退出登录：清除用户信息（state 变为 "0"），保留登录手机号和记住的密码
     */
    public static void exit(Context context) {
        // Both values are read before clearing, since clear drops every key. getStringUser_
        // returns "" for a missing key, so a password that was never saved is written back as "".
        String mobile = PrefrenceUtils.getStringUser_("LOGIN_MOBILE", context);
        String pwd = PrefrenceUtils.getStringUser_("LOGIN_PWD", context);
        SharedPreferences.Editor editor = PrefrenceUtils.getUserPreferences(context).edit();
        // On commit, clear is applied before the puts whatever their order, so the two kept keys
        // survive and every other key, such as state, goes.
        editor.clear();
        editor.putString("LOGIN_MOBILE", mobile);
        editor.putString("LOGIN_PWD", pwd);
        editor.commit();
        MainActivity.isgetHous = true;
    }

    /**
     * SD 卡根目录
     */
    public static String getSDCardRoot() {
        // The external storage root. Writing there needs storage permission, and it fails while
        // storage is not mounted.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 保存二维码到 SD 卡根目录的 qrcode.jpg
     */
    public static void saveqrcodebit(Bitmap bitmap) {
        // Any earlier qrcode.jpg is replaced, because FileOutputStream truncates an existing file.
        writeJpeg(bitmap, new File(getSDCardRoot(), "qrcode.jpg"));
    }

    /**
     * 保存图片到 SD 卡 qrcode/<name>.jpg
     */
    public static void saveImage(Bitmap bitmap, String name) {
        // If the folder still cannot be made, opening the file below throws FileNotFoundException,
        // an IOException, which writeJpeg catches and prints.
        File dir = new File(Environment.getExternalStorageDirectory(), "qrcode");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // ".jpg" is appended to name, so "a" becomes qrcode/a.jpg.
        writeJpeg(bitmap, new File(dir, name + ".jpg"));
    }

    private static void writeJpeg(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 gives the least lossy and largest JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing happens in finally, so the file is released even when compress or flush
            // throws. Errors are only printed, so callers receive no failure signal.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
