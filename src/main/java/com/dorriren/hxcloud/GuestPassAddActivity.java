/*
 * Lets a resident create a temporary visitor password for one lock and share it as a QR code
 * image. The lock arrives as a serialized intent extra. On submit the phone number is checked, and
 * ids stored in user preferences are posted with a timestamp and a key derived from it. The HTTP
 * reply comes back through OnResponse, which on code "101" turns the returned message into a
 * captioned QR bitmap with a logo, saves it and opens a share dialog. A contact picker can fill
 * the phone field, and two check boxes are kept mutually exclusive.
 */
package com.dorriren.hxcloud;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lidroid.xutils.http.RequestParams;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.dialog.ToastUtil;
import com.dorriren.hxcloud.vo.BaseModel;
import com.dorriren.hxcloud.vo.RsGuestLock;
import com.dorriren.util.DataPaser;
import com.dorriren.util.PrefrenceUtils;
import com.dorriren.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class GuestPassAddActivity extends MBaseActivity implements View.OnClickListener,HttpListener,CompoundButton.OnCheckedChangeListener{
    public static final String PHONE_PATTERN = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
    private EditText et_number;
    private TextView tvTime;
    private ImageView ivContact;
    private Uri uri_DATA = Uri.parse("content://com.android.contacts/data");
    private CheckBox ckInfinite;
    private CheckBox ckOne;
    private String time;
    private String PASSTYPE;
    private GuestPassAddActivity mContext;
    private C2BHttpRequest c2BHttpRequest;
    /**
     * Read from the "guestLock" extra in initData; submit and the reply handling both read its
     * serial number and name, so the activity must be started with that extra.
     */
    private RsGuestLock.GuestLock guestLock;
    private String number;
    /**
     * Last parsed server reply; its message is the visitor password. OnResponse sets it before
     * showGuestPassDialog reads it again for the dialog text and image path.
     */
    BaseModel guestLockPwd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this call must stay ahead
        // of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题栏
        setContentView(R.layout.guest_pass_add_layout);
        c2BHttpRequest = new C2BHttpRequest(this,this);
        mContext = this;
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        guestLock = (RsGuestLock.GuestLock) intent.getSerializableExtra("guestLock");

    }


    private void initView(){
        et_number =(EditText) findViewById(R.id.et_number);
        tvTime = (TextView) findViewById(R.id.tv_time);
        findViewById(R.id.tv_sumbut).setOnClickListener(this);
        findViewById(R.id.regis_back).setOnClickListener(this);
        ivContact = (ImageView) findViewById(R.id.iv_contact);
        ckInfinite = (CheckBox) findViewById(R.id.ck_infinite);
        ckOne= (CheckBox) findViewById(R.id.ck_one);

        ivContact.setOnClickListener(this);
        ckInfinite.setOnClickListener(this);
        ckOne.setOnClickListener(this);
        ckOne.setOnCheckedChangeListener(this);
        ckInfinite.setOnCheckedChangeListener(this);
        // Listeners are already attached, so this also fires onCheckedChanged, which unchecks
        // ckInfinite and sets the starting state to exactly one box on.
        ckOne.setChecked(true);
        // Matches the thirty-minute validity shown in the success toast.
        tvTime.setText("30");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_sumbut:

                // Kept in a field as well as used here, so the last submitted number stays
                // available after the request is sent.
                number = et_number.getText().toString();
                if (number.equals("")) {
                    ToastUtil.showMessage(mContext,"请输入手机号");
                } else {
                    // Numbers that fail isMobile are rejected here before any preference lookup or
                    // network call.
                    if (isMobile(number)) {
                        String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
                        String blockId = PrefrenceUtils.getStringUser("BLOCKID", mContext);
                        String CELLID = PrefrenceUtils.getStringUser("CELLID", mContext);
                        String UNITID = PrefrenceUtils.getStringUser("UNITID", mContext);
                        String userId = PrefrenceUtils.getStringUser("userId", mContext);

                        // Millisecond time as a string; the same value is sent as TIMESTAMP and
                        // passed to getKey, so FKEY and TIMESTAMP belong together.
                        String timestamp = System.currentTimeMillis()+"";

                        String fkey = c2BHttpRequest.getKey(communityId + "", timestamp);

                        RequestParams params = new RequestParams();
                        params.addBodyParameter("FKEY", fkey);
                        params.addBodyParameter("TIMESTAMP", timestamp);
                        params.addBodyParameter("PHONE", number);
                        params.addBodyParameter("CELLID", CELLID);
                        params.addBodyParameter("UNITID", UNITID);
                        params.addBodyParameter("BLOCKID", blockId);
                        params.addBodyParameter("USERID", userId);
                        params.addBodyParameter("COMMUNITYID", communityId);
                        params.addBodyParameter("LOCKSN", guestLock.getLOCKSN());
                        params.addBodyParameter("LOCKNAME", guestLock.getLOCKNAME());
                        params.addBodyParameter("ISCAR", getIntent().getStringExtra("iscar"));

                        // Request code 1 is passed through to OnResponse, which does not inspect
                        // it.
                        c2BHttpRequest.postHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/createJwsDevPwdByDevSN.do?", params, 1);
                    }else{
                        Toast.makeText(mContext,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.regis_back:
                finish();
                break;

            case R.id.iv_contact:
                Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Request code 1 is what onActivityResult checks before reading the picked
                // contact.
                startActivityForResult(i, 1);
                break;
        }

    }
    private void showGuestPassDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("访客密码分享");
        builder.setMessage(guestLock.getLOCKNAME() + "的访客密码是：" + guestLockPwd.getMsg());
        builder.setPositiveButton("分享", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                //分享二维码
                String imagePath = Environment.getExternalStorageDirectory()+"/qrcode/"+guestLockPwd.getMsg()+".jpg";

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);//设置分享行为
                File file = new File(imagePath);
                // If no file is found, the intent is sent with only a subject and no MIME type or
                // stream.
                if (file.exists() && file.isFile()) {
                    shareIntent.setType("image/jpg");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                }
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "访客通行");
                // Needed because startActivity is called through mContext from inside the dialog
                // callback.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(Intent.createChooser(shareIntent ,"分享二维码"));//设置分享列表的标题，并且每次都显示分享列表
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    @Override
    public void OnResponse(String response, int requestCode) {
        if(response != null){
            guestLockPwd = DataPaser.json2Bean(response, BaseModel.class);


            if (guestLockPwd != null){
                // "101" is the only code treated as success; any other code shows the failure
                // toast, and a null response or failed parse shows nothing.
                if ("101".equals(guestLockPwd.getCode())) {
                    // The password text itself is what the QR code encodes, at 600 by 600 pixels.
                    Bitmap qrCode = generateBitmap(guestLockPwd.getMsg(),600,600);
                    Bitmap qrImage = drawTextAtBitmap(addLogo(qrCode),guestLock.getLOCKNAME() + "的访客密码是：" + guestLockPwd.getMsg());
                    //保存二维码到本地
                    Util.saveImage(qrImage,guestLockPwd.getMsg());
                    ToastUtil.showMessage1(mContext,"访客有效时间为30分钟",ToastUtil.LENGTH_LONG);
                    //弹出对话框提示分享密码
                    showGuestPassDialog();
                } else {
                    ToastUtil.showMessage1(mContext,"获取失败",ToastUtil.LENGTH_LONG);
                }
            }
        }

    }


    /**
     * Encodes content as a QR code of the given size and converts the module matrix into a pixel
     * array in row-major order. Returns null if ZXing throws WriterException.
     */
    private Bitmap generateBitmap(String content, int width, int height) {

        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<>();
        // UTF-8 lets non-ASCII content be encoded instead of failing or being garbled by the
        // default charset.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

        try {
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (encode.get(x, y)) {
                        // Set modules get all-zero colour; RGB_565 has no alpha, so they show as
                        // black against the white background.
                        pixels[y * width + x] = 0x00000000;
                    } else {
                        pixels[y * width + x] = Color.WHITE;
                    }
                }
            }
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the QR bitmap onto a new ARGB canvas and draws the logo at its centre, shrunk by
     * powers of two until it fits within a fifth of each side. Example: a 600x600 code gives a
     * limit of 120; a 400x300 logo needs sx 4, since 400/2 = 200 is still above 120 but 400/4 =
     * 100 and 300/4 = 75 both fit.
     */
    private Bitmap addLogo(Bitmap src) {
        Bitmap logo = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.jgy_logo);
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(src, 0, 0, null);
        // 缩放canvas
        canvas.save(Canvas.ALL_SAVE_FLAG);
        float sx = 1;
        while (true) {
            // Both dimensions must fit, so the larger overshoot decides how many times sx doubles.
            if (((logoWidth / sx) > srcWidth / 5 || (logoHeight / sx) > srcHeight / 5)) {
                sx *= 2;
            } else {
                break;
            }
        }
        // Scaling around the bitmap centre keeps a centred logo centred after it shrinks.
        canvas.scale(1 / sx, 1 / sx, srcWidth / 2, srcHeight / 2);
        // The offsets centre the unscaled logo; with a 600 wide code and a 400 wide logo, x is
        // 100, which the scale then pulls toward 300.
        canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
        canvas.restore();
        return newBitmap;
    }


    //绘制文字到图片上
    private Bitmap drawTextAtBitmap(Bitmap bitmap, String text) {
        // Draws the caption onto a copy of the bitmap, leaving the source bitmap unchanged.
        Bitmap icon = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);  //创建与原图同尺寸的新位图

        Canvas canvas = new Canvas(icon); //以icon创建一个Canvas对象

        Paint photoPaint = new Paint();  //创建画笔
        canvas.drawBitmap(bitmap, 0, 0, photoPaint); //把原图画到画布上

        photoPaint.setColor(Color.BLACK);
        photoPaint.setTextSize(28);
        photoPaint.setTextAlign(Paint.Align.RIGHT);  //设置文字的对齐方式

        // Right alignment makes x the text's right edge, so the caption ends 10 pixels from the
        // right and its baseline sits 10 pixels above the bottom.
        canvas.drawText(text, bitmap.getWidth()-10, bitmap.getHeight()-10, photoPaint);

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        return icon;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()){
            case R.id.ck_one:
                if(ckOne.isChecked()){
                    ckInfinite.setChecked(false);
                }
                if(!ckOne.isChecked()){
                    ckInfinite.setChecked(true);
                }
                break;
            case R.id.ck_infinite:
                if(ckInfinite.isChecked()){
                    ckOne.setChecked(false);
                }
                if(!ckInfinite.isChecked()){
                    ckOne.setChecked(true);
                }
                break;
        }

    }






    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker started with request code 1 is handled; a null data intent leaves the
        // field unchanged.
        if(requestCode == 1){
            Log.i("info", "resultADD");
            String RowPhone = "";
            if (data!= null) {
                Uri contactData = data.getData();
                Log.i("info", contactData.toString());
                Cursor cursor = this.getContentResolver().query(contactData, null,
                        null, null, null);
                // When a contact row yields a phone, RowPhone is overwritten, so with several rows
                // the last one that has a phone wins.
                while (cursor.moveToNext()) {
                    String rawContactId = cursor.getString(cursor.getColumnIndex(
                            "name_raw_contact_id"));
                    // 只取电话号码类型的行
                    Cursor phoneCursor = this.getContentResolver().query(this.uri_DATA, null,
                            ContactsContract.Data.RAW_CONTACT_ID + " = ? and " + ContactsContract.Data.MIMETYPE + " = ?",
                            new String[]{rawContactId, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE}, null);
                    // Only the first phone row of each raw contact is used.
                    if (phoneCursor.moveToFirst()) {
                        RowPhone = phoneCursor.getString(phoneCursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER));
                         RowPhone=RowPhone.replace(" ","");
                         RowPhone=RowPhone.replace("-","");
                        // Removes the first three characters when a plus sign is present, e.g.
                        // "+86 138-0000-0000" becomes "+8613800000000" and then "13800000000".
                        if (RowPhone.contains("+"))
                            RowPhone = RowPhone.substring(3,RowPhone.length());
                    }
                    phoneCursor.close();
                }
                cursor.close();
                 // Runs even when no phone row was found, in which case the field is cleared to
                 // "".
                 et_number.setText(RowPhone);
            }
        }
    }
    /**
     * Empty or null input gives false; otherwise the whole string must be 11 digits, starting with
     * 1 and then one of 3, 4, 5, 7 or 8. Example: "15012345678" passes and "12012345678" fails.
     */
    public static boolean isMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)){
            return false;
        }
        return mobile.matches("[1][34578]\\d{9}");
    }
}
