/*
 * Fetches the user's door QR data on creation, draws it as a 600x600 QR bitmap with a centred
 * logo, shows it and saves it so the share button can send it. OnResponse keeps the parsed reply
 * in qrcodeVO, which onClick reads later to choose how to share. A message containing "http" is
 * shared as text. Otherwise the saved qrcode.jpg under the SD card root is shared as an image. For
 * a non-link message of the form "content|password", the QR encodes the part before the first "|",
 * and the title shows the password. generateBitmap, addLogo and drawTextAtBitmap run in that
 * order, each taking the previous bitmap.
 */
package com.dorriren.hxcloud;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.vo.BaseModel;
import com.dorriren.util.DataPaser;
import com.dorriren.util.PrefrenceUtils;
import com.dorriren.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MyQrCodeActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    private C2BHttpRequest c2BHttpRequest;
    private TextView tvContent;
    /**
     * Parsed server reply; it stays null until a reply parses, and onClick checks for that before
     * sharing.
     */
    BaseModel qrcodeVO;

    //文字和图片合并所需
    private int bitmapWidth;
    private int bitmapHeight;
    private int textColor = Color.BLACK;
    /**
     * Used both as the paint text size in pixels and as the assumed width of one character when
     * drawTextAtBitmap splits text into lines.
     */
    private float textSize = 18f;
    /**
     * padding is the gap between the QR bottom and the first text line; linePadding is added once
     * per line on top of textSize.
     */
    private float padding = 10f;
    private float linePadding = 15.0f;
    private TextView tvTitle;
    private TextView tvShare;
    private ImageView ivOpenDoor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_qr_code);
        // The activity is both context and listener, so every reply arrives in OnResponse with the
        // request code passed to getHttpResponse.
        c2BHttpRequest = new C2BHttpRequest(this, this);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.regis_back).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        ivOpenDoor = (ImageView) findViewById(R.id.iv_opendoor);
        tvShare = (TextView) findViewById(R.id.tv_share);
        tvShare.setOnClickListener(this);
    }


    private void initData() {
        String mobile = PrefrenceUtils.getStringUser("MOBILE", this);
        String userId = PrefrenceUtils.getStringUser("userId", this);
        String timeStamp = "" + System.currentTimeMillis();
        // The same timestamp string goes into getKey and into the TIMESTAMP parameter, so the two
        // must come from one value.
        String fkey = c2BHttpRequest.getKey("" + mobile, timeStamp);
        String url = "http://203.0.113.10:8080/hzccloud/appcity/getMyUnitQr.do?MOBILE=" + mobile + "&USERID=" + userId + "&FKEY=" + fkey + "&TIMESTAMP=" + timeStamp;
        // OnResponse does not look at the request code, so any reply on this listener is treated
        // as QR data.
        c2BHttpRequest.getHttpResponse(url, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.tv_share:
                // 二维码数据尚未加载
                if (qrcodeVO == null) {
                    break;
                }
                // Mirrors the choice in OnResponse: non-link messages were rendered to an image
                // that must already have been saved, and if the file is absent the tap does
                // nothing.
                if (!qrcodeVO.getMsg().contains("http")) {
                    File file = new File(Util.getSDCardRoot() + "/" + "qrcode.jpg");
                    if (file.exists()) {
                        getQrAndShare(file);
                    }
                } else {
                    getQrAndShareLinkAddress();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 分享二维码链接
     */
    private void getQrAndShareLinkAddress() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, "我的二维码");
        intent.setType("text/plain");
        // The link is appended directly after the prompt text with no separator.
        intent.putExtra(Intent.EXTRA_TEXT, "请完善信息后获取开门密码!" + qrcodeVO.getMsg());// 添加分享内容
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    private void getQrAndShare(File imageUrl) {
        // The receiving app gets a file-scheme URI pointing at the saved image.
        Uri imageUri = Uri.fromFile(imageUrl);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    @Override
    public void OnResponse(String response, int requestCode) {
        if (response != null) {
            qrcodeVO = DataPaser.json2Bean(response, BaseModel.class);
            // Only code "101" updates the screen; qrcodeVO is assigned before this check, so a
            // reply with another code still replaces it.
            if (qrcodeVO != null && qrcodeVO.getCode().equals("101")) {
                if (!qrcodeVO.getMsg().contains("http")) {
                    if (qrcodeVO.getMsg().contains("|")) {
                        // Example: msg "ABC|1234|x" splits into ["ABC","1234","x"]; the QR encodes
                        // "ABC", while password takes everything after the first "|", giving
                        // "1234|x".
                        String[] split = qrcodeVO.getMsg().split("\\|");
                        String password = qrcodeVO.getMsg().substring(qrcodeVO.getMsg().indexOf("|") + 1, qrcodeVO.getMsg().length());
                        tvTitle.setVisibility(View.VISIBLE);
                        tvContent.setVisibility(View.VISIBLE);
                        tvTitle.setText("开门密码为：" + password);
                        if (split.length > 0) {
                            // The on-screen image carries no text; only the bitmap passed to
                            // saveqrcodebit gets the password caption.
                            Bitmap qrCode = addLogo(generateBitmap(split[0], 600, 600));
                            ivOpenDoor.setImageBitmap(qrCode);
                            Bitmap bitmap = drawTextAtBitmap(qrCode, "开门密码为：" + password + '\n' + "请妥善保存二维码");
                            Util.saveqrcodebit(bitmap);
                        }
                    }


                } else {
                    // A link message is encoded whole, with no password caption, and saved as
                    // shown.
                    Bitmap qrCode = addLogo(generateBitmap(qrcodeVO.getMsg(), 600, 600));
                    ivOpenDoor.setImageBitmap(qrCode);
                    Util.saveqrcodebit(qrCode);
                    tvTitle.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //产生二维码
    private Bitmap generateBitmap(String content, int width, int height) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            // The UTF-8 hint lets non-ASCII content be encoded; the matrix is produced at the
            // requested width and height.
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // get takes (x, y), so j is the column and i the row; pixels is row-major,
                    // index i*width+j. Dark modules use 0x00000000, which shows black because
                    // RGB_565 keeps no alpha.
                    if (encode.get(j, i)) {
                        pixels[i * width + j] = 0x00000000;
                    } else {
                        pixels[i * width + j] = Color.WHITE;
                    }
                }
            }
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after a WriterException, so the caller receives null.
        return null;
    }

    //二维码中间添加logo
    private Bitmap addLogo(Bitmap mBitmap) {

        // The logo resource is decoded again on every call.
        Bitmap mLogo = BitmapFactory.decodeResource(this.getResources(), R.drawable.jgy_logo);
        int bWidth = mBitmap.getWidth();
        int bHeight = mBitmap.getHeight();
        int lWidth = mLogo.getWidth();
        int lHeight = mLogo.getHeight();
        //创建合成图,使用ARGB_8888图像配置生成一个与二维码同尺寸的mutable Bitmap图像
        Bitmap newMap = Bitmap.createBitmap(bWidth, bHeight, Bitmap.Config.ARGB_8888);
        //创建一个新的画布，新画布放在刚刚的空白图片上面
        Canvas canvas = new Canvas(newMap);
        //先将二维码绘制上去
        canvas.drawBitmap(mBitmap, 0, 0, null);
        //保存所有图层
        canvas.save(Canvas.ALL_SAVE_FLAG);
        //缩放logo，将其放在图片的中间，但是不超过图片的五分之一
        float scaleSize = 1.0f;
        // Halves the logo until both sides fit within a fifth of the QR. Example: a 400x400 logo
        // on a 600 QR has a limit of 120 (integer division). 400 is over it, so the scale becomes
        // 2; 200 is over it, so it becomes 4; 100 fits, so sx is 0.25.
        while ((lWidth / scaleSize) > (bWidth / 5) ||
                (lHeight / scaleSize) > (bHeight / 5)) {
            scaleSize *= 2;
        }
        float sx = 1.0f / scaleSize;
        // Scaling about the centre keeps the logo centred. With a 400px logo it is drawn from 100
        // to 500, which maps to 250 to 350 around centre 300.
        canvas.scale(sx, sx, bWidth / 2, bHeight / 2);
        canvas.drawBitmap(mLogo, (bWidth - lWidth) / 2,
                (bHeight - lHeight) / 2, null);
        // Pops the save above, so the scale does not outlive this drawing.
        canvas.restore();
        return newMap;
    }

    //在二维码下方添加文字
    private Bitmap drawTextAtBitmap(Bitmap mBitmap, String text) {
        bitmapWidth = mBitmap.getWidth();
        bitmapHeight = mBitmap.getHeight();
        int num = 330;
        // Example: width 600 minus the fixed 330 leaves 270, and 270/18 gives 15 characters per
        // line. A 4-character password makes the caption 6+4+1+8 = 19 characters, so line_count is
        // ceil(19/15) = 2.
        int word_count = (int) ((mBitmap.getWidth() - num) / textSize);
        int line_count = (int) Math.ceil(Double.valueOf(text.length()) / Double.valueOf(word_count));
        // For that example the height is 600 + 10 + 18*2 + 15*2 = 676; the text strip grows by
        // textSize plus linePadding per line.
        Bitmap newbitmap = Bitmap.createBitmap(bitmapWidth, (int) (bitmapHeight + padding + textSize * line_count + linePadding * line_count), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newbitmap);
        Paint paint = new Paint();
        // 在 0，0坐标开始画入mBitmap.
        canvas.drawBitmap(mBitmap, 0, 0, paint);
        paint.setColor(Color.WHITE);
        // Paints the strip below the QR white, because a new ARGB_8888 bitmap starts transparent.
        canvas.drawRect(0, mBitmap.getHeight(), mBitmap.getWidth(), mBitmap.getHeight() + padding + textSize * line_count + linePadding * line_count, paint);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        Rect rect = new Rect();
        for (int i = 0; i < line_count; i++) {
            // Every line but the last takes exactly word_count characters; the last takes the
            // remainder.
            String str = i == line_count - 1 ? text.substring(i * word_count, text.length()) :
                    text.substring(i * word_count, (i + 1) * word_count);
            paint.getTextBounds(str, 0, str.length(), rect);
            // Centres each line on its measured bounds. The y position is the QR bottom, plus
            // padding, plus i times (textSize + linePadding), plus half the text height.
            canvas.drawText(str, mBitmap.getWidth() / 2 - rect.width() / 2, mBitmap.getHeight() + padding + textSize * i + i * linePadding + rect.height() / 2, paint);
        }
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return newbitmap;
    }
}
