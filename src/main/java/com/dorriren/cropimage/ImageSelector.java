/*
 * Runs a one-image pick flow. open starts it for a result with the config's request code, onCreate
 * styles the title bar from ImageConfig and restores state, and the album or camera buttons launch
 * other apps. onActivityResult decodes the returned image at a reduced sample size, optionally
 * center-crops and scales it, writes it as a JPEG into the cache directory and previews it. The
 * submit button is enabled only once a path exists and returns that path. cameraUri and resultPath
 * survive recreation through saved instance state.
 */
package com.dorriren.cropimage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorriren.cropimage.utils.TimeUtils;
import com.jingouyun.tech.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 选择图片：从相册选或拍照，按配置裁剪后存为 JPEG（缓存目录），
 * 以 EXTRA_RESULT（ArrayList&lt;String&gt;，一个路径）和 RESULT_OK 返回给调用页面
 */
public class ImageSelector extends Activity implements View.OnClickListener {

    public static final String EXTRA_RESULT = "select_result";

    /**
     * open stores the config under this key and onCreate reads it back. The activity must be
     * started through open, or config is null and onCreate throws on its first use.
     */
    private static final String EXTRA_CONFIG = "image_config";
    private static final String STATE_CAMERA_URI = "camera_uri";
    private static final String STATE_RESULT_PATH = "result_path";

    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_CAMERA = 2;

    /** 不裁剪时图片长边的上限 */
    private static final int MAX_SIDE = 1280;

    private ImageConfig config;
    private ImageView ivPreview;
    private TextView tvSubmit;
    /**
     * MediaStore entry reserved before the camera is launched. It is kept across recreation so the
     * result can still be read after a rebuild, and it is deleted once that result is handled.
     */
    private Uri cameraUri;
    /**
     * Absolute path of the latest saved JPEG. It stays null until one is produced, which keeps
     * submit disabled.
     */
    private String resultPath;

    public static void open(Activity activity, ImageConfig config) {
        Intent intent = new Intent(activity, ImageSelector.class);
        intent.putExtra(EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, config.getRequestCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ImageConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        setContentView(R.layout.imageselector_activity);
        // Window.setStatusBarColor exists only from API 21.
        getWindow().setStatusBarColor(config.getSteepToolBarColor());

        findViewById(R.id.imageselector_title_bar).setBackgroundColor(config.getTitleBgColor());
        TextView tvBack = (TextView) findViewById(R.id.imageselector_back);
        tvBack.setTextColor(config.getTitleTextColor());
        tvBack.setOnClickListener(this);
        ((TextView) findViewById(R.id.imageselector_title)).setTextColor(config.getTitleTextColor());
        tvSubmit = (TextView) findViewById(R.id.imageselector_submit);
        tvSubmit.setTextColor(config.getTitleSubmitTextColor());
        tvSubmit.setOnClickListener(this);
        ivPreview = (ImageView) findViewById(R.id.imageselector_preview);
        findViewById(R.id.imageselector_album).setOnClickListener(this);
        View camera = findViewById(R.id.imageselector_camera);
        camera.setOnClickListener(this);
        camera.setVisibility(config.isShowCamera() ? View.VISIBLE : View.GONE);

        // State is restored before showResult so a rebuilt page re-enables submit and redraws the
        // preview.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
            resultPath = savedInstanceState.getString(STATE_RESULT_PATH);
        }
        showResult();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAMERA_URI, cameraUri);
        outState.putString(STATE_RESULT_PATH, resultPath);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imageselector_back) {
            finish();
        } else if (id == R.id.imageselector_submit) {
            // The list always holds exactly one path, and submit can only be tapped after
            // resultPath is set.
            ArrayList<String> result = new ArrayList<String>();
            result.add(resultPath);
            Intent data = new Intent();
            data.putStringArrayListExtra(EXTRA_RESULT, result);
            setResult(RESULT_OK, data);
            finish();
        } else if (id == R.id.imageselector_album) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startForResult(intent, REQUEST_ALBUM);
        } else if (id == R.id.imageselector_camera) {
            ContentValues values = new ContentValues();
            // Reserves a MediaStore image entry for the camera to write into, named by
            // newFileName.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, newFileName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            // Grants the camera app permission to write its picture to that URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startForResult(intent, REQUEST_CAMERA);
        }
    }

    private void startForResult(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // Shown when no app handles the intent. In the camera case, cameraUri stays set until
            // the next camera result is handled.
            Toast.makeText(this, "没有可用的应用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored so they don't touch this page's state.
        if (requestCode != REQUEST_ALBUM && requestCode != REQUEST_CAMERA) {
            return;
        }
        Uri source = null;
        if (resultCode == RESULT_OK) {
            // Album picks come from the returned intent's data. Camera shots are read back from
            // cameraUri, because EXTRA_OUTPUT made the camera write there. A cancelled pick leaves
            // source null and keeps the previous result.
            source = requestCode == REQUEST_ALBUM ? (data == null ? null : data.getData()) : cameraUri;
        }
        if (source != null) {
            try {
                Bitmap bitmap = decode(source);
                if (bitmap == null) {
                    Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
                } else {
                    // A new pick replaces resultPath; the earlier cache file is not removed.
                    resultPath = save(config.isCrop() ? crop(bitmap) : bitmap);
                    showResult();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            }
        }
        // This runs for cancelled and failed shots too, so the reserved MediaStore entry is
        // removed in every case.
        if (requestCode == REQUEST_CAMERA && cameraUri != null) {
            // 拍的照片已复制到缓存目录
            getContentResolver().delete(cameraUri, null, null);
            cameraUri = null;
        }
    }

    private void showResult() {
        tvSubmit.setEnabled(resultPath != null);
        if (resultPath != null) {
            config.getImageLoader().displayImage(this, resultPath, ivPreview);
        }
    }

    /** 按需缩小采样后读入图片 */
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only width and height without allocating pixels. That stream is
        // consumed, so the real decode reopens the URI.
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        int width = options.outWidth;
        int height = options.outHeight;
        // The sample size doubles while halving once more would still meet the target. With crop
        // 200×200 and a 4000×3000 image: 2000×1500, 1000×750 and 500×375 all qualify, but 250×187
        // does not, so the sample is 8. Without crop: 4000/2=2000≥1280 but 4000/4=1000<1280, so
        // the sample is 2 and about 2000×1500 is decoded.
        int sample = 1;
        if (config.isCrop()) {
            while (width / (sample * 2) >= config.getOutputX() && height / (sample * 2) >= config.getOutputY()) {
                sample *= 2;
            }
        } else {
            while (Math.max(width, height) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = getContentResolver().openInputStream(uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // Power-of-two sampling can leave the long side above MAX_SIDE, so it is scaled
            // exactly. The 2000×1500 case gets scale 0.64 and becomes 1280×960.
            if (bitmap != null && !config.isCrop() && Math.max(bitmap.getWidth(), bitmap.getHeight()) > MAX_SIDE) {
                float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    /** 按 aspectX:aspectY 取中间部分，再缩放到 outputX × outputY */
    private Bitmap crop(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        // Start from the full width and derive the height from the aspect; if that is taller than
        // the image, use the full height instead. The long cast keeps width × aspectY from
        // overflowing int. Example 500×375 at 1:1: 500 > 375, so a 375×375 region at x=62, y=0 is
        // taken.
        int cropHeight = (int) ((long) width * config.getAspectY() / config.getAspectX());
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * config.getAspectX() / config.getAspectY());
        }
        Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight);
        // The output size comes from the config whatever the crop region, so the output ratio
        // should match aspectX:aspectY to avoid stretching.
        return Bitmap.createScaledBitmap(cropped, config.getOutputX(), config.getOutputY(), true);
    }

    private String save(Bitmap bitmap) throws IOException {
        File file = new File(getCacheDir(), newFileName());
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } finally {
            // Closing in finally releases the file even if compress or flush throws.
            out.close();
        }
        return file.getAbsolutePath();
    }

    private static String newFileName() {
        // The time pattern goes down to milliseconds, so quick successive picks get distinct
        // names. The same name also labels the camera's MediaStore entry.
        return "IMG_" + TimeUtils.timeFormat(System.currentTimeMillis(), "yyyyMMdd_HHmmssSSS") + ".jpg";
    }
}
