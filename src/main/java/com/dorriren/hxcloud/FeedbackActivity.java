/*
 * Collects a feedback message, an optional contact and a type, and posts them to the server. The
 * two type tabs set pos to 0 or 1 and swap their highlight, and pos is sent as TYPE. A TextWatcher
 * on the content field keeps a live character count in number_tx and cuts input past 200
 * characters. OnResponse closes the screen only when the reply code is "101", and shows the server
 * message either way.
 */
package com.dorriren.hxcloud;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.dialog.ToastUtil;
import com.dorriren.hxcloud.vo.BaseModel;
import com.dorriren.util.DataPaser;
import com.dorriren.util.PrefrenceUtils;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, HttpListener {

	private EditText et_content, et_contact,et_title;
	private TextView tx_complaints, tx_suggestion,number_tx;
	/**
	 * 0 for the suggestion tab and 1 for complaints. It starts at 0, so a form whose tabs were
	 * never touched is sent as a suggestion.
	 */
	private int pos = 0;
	/**
	 * Created when the field is initialised, before onCreate runs, with this activity as both
	 * context and listener.
	 */
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.set_feedback_activity_layout);
		initView();
	}

	protected void initView() {

		et_content = (EditText) findViewById(R.id.et_content);
		et_contact = (EditText) findViewById(R.id.et_contact);

		tx_complaints = (TextView) findViewById(R.id.tx_complaints);
		tx_suggestion = (TextView) findViewById(R.id.tx_suggestion);
		 et_title  = (EditText) findViewById(R.id.et_title);
		number_tx = (TextView) findViewById(R.id.number_tx);

		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.tv_submit).setOnClickListener(this);
		tx_complaints.setOnClickListener(this);
		tx_suggestion.setOnClickListener(this);

		et_content.addTextChangedListener(mTextWatcher);

	}
	
	// 内容超过200字时删除多出的字符
	TextWatcher mTextWatcher = new TextWatcher() {   
 
        // Removes the character before the cursor. With the cursor at 201, delete(200, 201) drops
        // the character just typed; the text is then set back and the cursor restored to
        // editStart.
        public void afterTextChanged(Editable s) {
            editStart = et_content.getSelectionStart();   
            editEnd = et_content.getSelectionEnd();   
            if (temp.length() > 200) {   
                DisplayToast("你输入的字数已经超过了限制！");   
                s.delete(editStart-1, editEnd);   
                int tempSelection = editStart;   
                et_content.setText(s);   
                et_content.setSelection(tempSelection);   
            }   
        }   
 
        private CharSequence temp;   
 
        public void beforeTextChanged(CharSequence s, int start, int count,   
                int after) {   
            // Keeps the text reference that afterTextChanged measures against the 200 limit.
            temp = s;   
        }   
 
        public void onTextChanged(CharSequence s, int start, int before,   
                int count) {   
        	// Shows the current length after every change, so the counter follows both typing and
        	// the trim.
        	number_tx.setText(String.valueOf(s.length()));   
        }   
    };  
    private int editStart ;   
    private int editEnd ;   

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.regis_back:
			FeedbackActivity.this.finish();
			break;
			
		case R.id.tv_submit:
			String content = et_content.getText().toString();
			String contact = et_contact.getText().toString();
			
			// The content is not trimmed, so only a truly empty field is rejected. The contact
			// field may be empty.
			if (content.equals("")) {
				ToastUtil.showMessage(this, "内容不能为空");
				return;
			}
			
			RequestParams params = new RequestParams();
			String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", this);
			// The same timestamp goes into FKEY through getKey and into TIMESTAMP.
			String longTimeMM = System.currentTimeMillis() + "";
			params.addBodyParameter("FKEY", c2BHttpRequest.getKey(COMMUNITYID + "", longTimeMM));
			params.addBodyParameter("TIMESTAMP", longTimeMM);
			params.addBodyParameter("MEMO", content);
			params.addBodyParameter("CONTACT", contact);
			params.addBodyParameter("TYPE", pos + "");
			params.addBodyParameter("USERID", PrefrenceUtils.getStringUser("userId", this));
			params.addBodyParameter("COMMUNITYID", COMMUNITYID);
			c2BHttpRequest.postHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/addSuggestion.do", params, 1);
			break;
		case R.id.tx_suggestion:
			pos = 0;
			tx_suggestion.setTextColor(getResources().getColor(R.color.fd01));
			tx_suggestion.setBackgroundResource(R.drawable.feedbackbtn1);
			tx_complaints.setTextColor(getResources().getColor(R.color.grey));
			tx_complaints.setBackgroundResource(R.drawable.feedbackbtn3);

			break;
		case R.id.tx_complaints:
			pos = 1;
			tx_complaints.setTextColor(getResources().getColor(R.color.fd01));
			tx_complaints.setBackgroundResource(R.drawable.feedbackbtn1);
			tx_suggestion.setTextColor(getResources().getColor(R.color.grey));
			tx_suggestion.setBackgroundResource(R.drawable.feedbackbtn3);

			break;
		default:
			break;
		}
	}

	@Override
	public void OnResponse(String json, int reques_code) {
		if (json != null) {
			BaseModel result = DataPaser.json2Bean(json, BaseModel.class);
			if (result != null) {
				// Any other code keeps the form open so the user can retry, with the server's
				// message shown.
				if ("101".equals(result.getCode())) {
					FeedbackActivity.this.finish();
					ToastUtil.showMessage(this, result.getMsg());
				} else {
					ToastUtil.showMessage(this, result.getMsg());
				}
			}
		}
	}

}
