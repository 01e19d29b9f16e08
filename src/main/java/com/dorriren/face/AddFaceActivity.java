/*
 * Collects a person's name, a type from a radio group and a face photo, then uploads them as a
 * multipart POST with the user's saved community, block, cell and unit ids. Tapping the image
 * opens ImageSelector set for a 200×200 square crop with the camera allowed. The returned cache
 * path becomes faceFile and is previewed with Glide. submit validates the input and signs the
 * request with a key from the community id and timestamp. OnResponse closes the page on code "101"
 * after setting FaceListActivity.isRefresh.
 */
package com.dorriren.face;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jingouyun.tech.R;
import com.lidroid.xutils.http.RequestParams;
import com.dorriren.cropimage.ImageConfig;
import com.dorriren.cropimage.ImageSelector;
import com.dorriren.hxcloud.BaseActivity;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.vo.BaseModel;
import com.dorriren.util.DataPaser;
import com.dorriren.util.GlideLoader;
import com.dorriren.util.PrefrenceUtils;

import java.io.File;
import java.util.List;

/**
 * 添加人脸
 */
public class AddFaceActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    /**
     * ImageSelector is opened with this same code through ImageConfig.requestCode, so
     * onActivityResult can match it.
     */
    private static final int REQUEST_IMAGE = 1;

    private EditText etName;
    private RadioGroup rgType;
    private ImageView ivFace;
    /**
     * Null until a photo is picked, and replaced on each new pick.
     */
    private File faceFile;
    private C2BHttpRequest c2BHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_face);

        c2BHttpRequest = new C2BHttpRequest(this, this);

        etName = (EditText) findViewById(R.id.et_name);
        rgType = (RadioGroup) findViewById(R.id.rg_type);
        ivFace = (ImageView) findViewById(R.id.iv_face);

        findViewById(R.id.regis_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        ivFace.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.iv_face:
                ImageConfig imageConfig = new ImageConfig.Builder(new GlideLoader())
                        .singleSelect()
                        .crop(1, 1, 200, 200)
                        .showCamera()
                        .requestCode(REQUEST_IMAGE)
                        .build();
                ImageSelector.open(this, imageConfig);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // With RESULT_OK, ImageSelector always sends a one-element list, so index 0 is the
            // single path.
            List<String> pathList = data.getStringArrayListExtra(ImageSelector.EXTRA_RESULT);
            faceFile = new File(pathList.get(0));
            Glide.with(this).load(faceFile).centerCrop().into(ivFace);
        }
    }

    private void submit() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The existence check also catches a cache file that was removed after it was picked.
        if (faceFile == null || !faceFile.exists()) {
            Toast.makeText(this, "请选择人脸照片", Toast.LENGTH_SHORT).show();
            return;
        }
        // The checked button's visible label is sent as TYPE. getCheckedRadioButtonId returns -1
        // when nothing is checked, so the layout must keep one button checked.
        String type = ((RadioButton) findViewById(rgType.getCheckedRadioButtonId())).getText().toString();

        String COMMUNITYID = PrefrenceUtils.getStringUser_("COMMUNITYID", this);
        String BLOCKID = PrefrenceUtils.getStringUser_("BLOCKID", this);
        String CELLID = PrefrenceUtils.getStringUser_("CELLID", this);
        String UNITID = PrefrenceUtils.getStringUser_("UNITID", this);
        String TIMESTAMP = "" + System.currentTimeMillis();
        // FKEY is derived from COMMUNITYID and the same TIMESTAMP string that is sent with it.
        String FKEY = c2BHttpRequest.getKey(COMMUNITYID, TIMESTAMP);

        RequestParams params = new RequestParams();
        params.addBodyParameter("COMMUNITYID", COMMUNITYID);
        params.addBodyParameter("BLOCKID", BLOCKID);
        params.addBodyParameter("CELLID", CELLID);
        params.addBodyParameter("UNITID", UNITID);
        params.addBodyParameter("NAME", name);
        params.addBodyParameter("TYPE", type);
        params.addBodyParameter("FKEY", FKEY);
        params.addBodyParameter("TIMESTAMP", TIMESTAMP);
        // The file part gets an explicit JPEG content type, matching what ImageSelector writes.
        params.addBodyParameter("file", faceFile, "image/jpeg");
        c2BHttpRequest.postHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/addFaceFile.do", params, 1);
    }

    @Override
    public void OnResponse(String response, int requestCode) {
        if (response == null) return;
        BaseModel baseModel = DataPaser.json2Bean(response, BaseModel.class);
        if (baseModel != null) {
            Toast.makeText(this, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
            // Only "101" counts as success. Any other code just toasts the message and leaves the
            // form open for another try.
            if ("101".equals(baseModel.getCode())) {
                FaceListActivity.isRefresh = true;
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
