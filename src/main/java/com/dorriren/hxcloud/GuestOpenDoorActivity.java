/*
 * Fetches a visitor door-opening code for the signed-in user, draws it as a QR image with a
 * centred logo, and lets the user share the link part of it. onCreate builds the request helper
 * before initData sends the signed request. OnResponse parses the reply into guestOpenDoor, and
 * the share button reads that field later, so sharing does nothing until a reply with code "101"
 * has arrived. generateBitmap feeds addLogo, and drawTextAtBitmap can add wrapped caption text
 * below a bitmap using the caption fields.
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.vo.BaseModel;
import com.dorriren.hxcloud.vo.RsGuestLock;
import com.dorriren.util.DataPaser;
import com.dorriren.util.PrefrenceUtils;
import com.dorriren.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 访客开门码
 */
public class GuestOpenDoorActivity extends BaseActivity implements View.OnClickListener, HttpListener {

	private TextView tvTitle;
	private TextView tvContent;
	private ImageView ivOpenDoor;
	private TextView tvTips;
	private TextView tvShare;

	/**
	 * Last parsed server reply; it stays null until OnResponse parses one, and the share button
	 * reads it.
	 */
	BaseModel guestOpenDoor;
	private C2BHttpRequest c2BHttpRequest;
	/**
	 * Set only by drawTextAtBitmap from the bitmap it is given.
	 */
	private int bitmapWidth;
	private int bitmapHeight;

	/**
	 * Caption style for drawTextAtBitmap, in pixels: textSize is both the font size and the width
	 * per character used for wrapping, padding sits above the first line, and linePadding is added
	 * once per line.
	 */
	private int textColor = Color.BLACK;
	private float textSize = 18;
	private float padding = 10;
	private float linePadding = 15;

	private RsGuestLock.GuestLock guestLock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guest_open_door);
		// Created before initData, which needs it for both the key and the request; this activity
		// receives the reply through OnResponse.
		c2BHttpRequest = new C2BHttpRequest(this, this);

		// Null when the starting intent carries no "guestLock" extra.
		guestLock = (RsGuestLock.GuestLock) getIntent().getSerializableExtra("guestLock");

		initView();
		initData();
	}

	private void initData() {
		// Mobile, user id and unit user id come from stored user preferences; a missing mobile
		// becomes the text "null" through the string concatenation used for the key.
		String mobile = PrefrenceUtils.getStringUser("MOBILE", this);
		String userId = PrefrenceUtils.getStringUser("userId", this);
		String unitUserId = PrefrenceUtils.getStringUser("HOUSERID", this);
		String TIMESTAMP = System.currentTimeMillis() + "";

		// The same TIMESTAMP value goes into the key and into the URL, so the two agree.
		String FKEY = c2BHttpRequest.getKey("" + mobile, TIMESTAMP);

		// Request id 1; OnResponse here ignores the id and treats every reply as the visitor code.
		c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/getNewVisitorQr.do?" + "&MOBILE=" + mobile + "&USERID="
				+ userId + "&UNITUSERID=" + unitUserId + "&FKEY=" + FKEY + "&TIMESTAMP=" + TIMESTAMP, 1);
	}

	private void initView() {
		findViewById(R.id.regis_back).setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvContent = (TextView) findViewById(R.id.tv_content);
		ivOpenDoor = (ImageView) findViewById(R.id.iv_opendoor);
		tvTips = (TextView) findViewById(R.id.tv_tips);
		tvShare = (TextView) findViewById(R.id.tv_share);
		tvShare.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.tv_share:
			// 访客码尚未获取或获取失败
			if (guestOpenDoor == null || !"101".equals(guestOpenDoor.getCode())) {
				break;
			}
			getQrAndShareLinkAddress();
			break;
		default:
			break;
		}
	}

	/**
	 * Fills platform-specific fields just before each share, each time taking the text after the
	 * last "|" in the reply message: "abc|xyz" yields "xyz", and a message without "|" is used
	 * whole because lastIndexOf returns -1.
	 */
	private void getQrAndShareLinkAddress() {
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				// For Wechat the extracted part becomes the page URL; QQ uses setTitleUrl instead,
				// and ShortMessage puts it in both the body and the address field.
				if ("Wechat".equals(platform.getName())) {// 微信
					paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
					paramsToShare.setImageUrl("https://mmbiz.qlogo.cn/mmbiz_png/zaAqw9uh92XvNmtJDSshFociaIquqmzibSMI1XvThHicVwuT2c7SQdqFnz3Dae9BPVeW6tGHK8I6lUTgpicNeeRwXA/0?wx_fmt=png");
					paramsToShare.setTitle("欢迎您使用金狗卫士智慧开门系统");
					paramsToShare.setText("点击获取访客授权码："
							+ guestOpenDoor.getMsg().substring(guestOpenDoor.getMsg().lastIndexOf("|") + 1,
									guestOpenDoor.getMsg().length()));
					paramsToShare.setUrl(guestOpenDoor
							.getMsg()
							.substring(guestOpenDoor.getMsg().lastIndexOf("|") + 1,
									guestOpenDoor.getMsg().length()));
				}
				if ("QQ".equals(platform.getName())) {
					paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
					paramsToShare.setImageUrl("https://mmbiz.qlogo.cn/mmbiz_png/zaAqw9uh92XvNmtJDSshFociaIquqmzibSMI1XvThHicVwuT2c7SQdqFnz3Dae9BPVeW6tGHK8I6lUTgpicNeeRwXA/0?wx_fmt=png");
					paramsToShare.setTitle("欢迎您使用金狗卫士智慧开门系统");
					paramsToShare.setText("点击获取访客授权码："
							+ guestOpenDoor.getMsg().substring(guestOpenDoor.getMsg().lastIndexOf("|") + 1,
									guestOpenDoor.getMsg().length()));
					paramsToShare.setTitleUrl(guestOpenDoor.getMsg().substring(
							guestOpenDoor.getMsg().lastIndexOf("|") + 1, guestOpenDoor.getMsg().length()));
				}
				if ("ShortMessage".equals(platform.getName())) {
					paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
					paramsToShare.setText("欢迎您使用金狗卫士智慧开门系统\n"
							+ "点击获取访客授权码："
							+ guestOpenDoor.getMsg().substring(guestOpenDoor.getMsg().lastIndexOf("|") + 1,
									guestOpenDoor.getMsg().length()));
					paramsToShare.setAddress(guestOpenDoor.getMsg().substring(guestOpenDoor.getMsg().lastIndexOf("|") + 1,
							guestOpenDoor.getMsg().length()));
				}

			}
		});
		oks.show(GuestOpenDoorActivity.this);
	}

	private void getQrAndShare(File file) {
		Uri uri = Uri.fromFile(file);
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.setType("image/*");
		startActivity(Intent.createChooser(intent, "分享到"));
	}

	@Override
	public void OnResponse(String message, int num) {
		if (null == message) {
			return;
		}
		// Replacing guestOpenDoor here is what enables the share button; a failed parse leaves it
		// null, and the button keeps doing nothing.
		guestOpenDoor = DataPaser.json2Bean(message, BaseModel.class);
		if (guestOpenDoor == null) {
			return;
		}
		// Only code "101" produces an image and reveals the title and tips; any other code leaves
		// the views unchanged.
		if (guestOpenDoor.getCode().equals("101")) {
			// The whole message, including any part before the last "|", is encoded at 600 by 600
			// pixels.
			Bitmap qrCode = generateBitmap(guestOpenDoor.getMsg(), 600, 600);
			Bitmap logoQrBitmap = addLogo(qrCode);

			ivOpenDoor.setImageBitmap(logoQrBitmap);
			// The logo version, not the bare QR, is the bitmap handed to Util.saveqrcodebit.
			Util.saveqrcodebit(logoQrBitmap);

			tvTitle.setVisibility(View.VISIBLE);
			tvTips.setVisibility(View.VISIBLE);
		}
	}

	/* 生成二维码 */
	private Bitmap generateBitmap(String content, int width, int height) {
		QRCodeWriter qrCodeWriter = new QRCodeWriter();
		Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		try {
			BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
			// Row-major layout: pixel (x=j, y=i) sits at index i*width+j, so with width 600 the
			// pixel at column 5, row 2 is index 1205.
			int[] pixels = new int[width * height];
			for (int i = 0; i < height; i++) {
				for (int j = 0; j < width; j++) {
					if (encode.get(j, i)) {
						// RGB_565 drops the alpha byte, so this zero value shows as black.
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
		// Reached only when encoding throws WriterException.
		return null;
	}

	/**
	 * 生成带logo的二维码图片
	 */
	private Bitmap addLogo(Bitmap src) {
		Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.jgy_logo);

		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();
		int logoWidth = logo.getWidth();
		int logoHeight = logo.getHeight();

		// Drawing onto a new ARGB_8888 bitmap leaves the RGB_565 source unchanged.
		Bitmap newBmp = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(newBmp);

		cv.drawBitmap(src, 0, 0, null);// 在 0，0坐标开始画入src

		// 当前最大边不能超过原图的20%范围内，可以等比缩放
		float scale = 1;
		// Halves the logo until both sides fit within a fifth of the QR, using integer division on
		// the QR side. For a 600-pixel QR the limit is 120, so a 300-pixel logo goes 300, 150,
		// then 75 at scale 4; the factor only grows in powers of two.
		while (logoWidth / scale > srcWidth / 5 || logoHeight / scale > srcHeight / 5) {
			scale *= 2;
		}

		cv.save(Canvas.ALL_SAVE_FLAG);
		float sx = 1.0f / scale;
		// Scaling about the centre keeps anything centred in unscaled coordinates centred after it
		// shrinks, which is why the logo is positioned with its unscaled size.
		cv.scale(sx, sx, srcWidth / 2, srcHeight / 2);// 设置缩放倍数
		// 把logo画到中央
		cv.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);

		// Restores the state saved before scaling, so the scale applies only to the logo.
		cv.restore();
		return newBmp;
	}

	private Bitmap drawTextAtBitmap(Bitmap bitmap, String text) {
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
		// Characters per line are the width less 222 pixels, divided by textSize: (600-222)/18
		// gives 21.
		int mLineBreak = (int) ((bitmap.getWidth() - 222) / textSize);
		// Lines needed, rounded up: 50 characters at 21 per line gives 3.
		int mLine = (int) Math.ceil((Double.valueOf(text.length()) / Double.valueOf(mLineBreak)));
		// The target grows by padding plus textSize and linePadding for each line, so 600 + 10 +
		// 18*3 + 15*3 = 709 pixels high.
		Bitmap target = Bitmap.createBitmap(bitmapWidth, (int) (bitmapHeight + padding + textSize * mLine + linePadding
				* mLine), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);
		Paint paint = new Paint();

		canvas.drawBitmap(bitmap, 0, 0, paint);

		paint.setColor(Color.WHITE);
		// White strip under the copied bitmap, the same height that was added to the target.
		canvas.drawRect(0, bitmap.getHeight(), bitmap.getWidth(),
				bitmap.getHeight() + padding + textSize * mLine + linePadding * mLine, paint);

		paint.setColor(textColor);
		paint.setTextSize(textSize);
		String line = "";
		Rect bound = new Rect();
		for (int i = 0; i < mLine; i++) {
			// The last line takes whatever remains, which may be shorter than mLineBreak.
			if (i == mLine - 1) {
				line = text.substring(i * mLineBreak, text.length());
			} else {
				line = text.substring(i * mLineBreak, (i + 1) * mLineBreak);
			}
			paint.getTextBounds(line, 0, line.length(), bound);

			// Centres each line horizontally by its measured width; top stacks lines by textSize
			// plus linePadding and adds half the measured text height.
			float left = bitmap.getWidth() / 2 - bound.width() / 2;
			float top = bitmap.getHeight() + padding + textSize * i + i * linePadding + bound.height() / 2;

			canvas.drawText(line, left, top, paint);
		}
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return target;
	}


}
