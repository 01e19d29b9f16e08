/*
 * Fragment that shows an HTML page bundled in the app's assets, in a WebView inside a scroll view.
 */
package com.dorriren.hxcloud;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

public class ContactUs_Activity extends Fragment {
	private WebView showContent;
	private View mView;
	private Context mContext;
	private ScrollView scrollView_showMessages;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept in mView and returned on later calls, so the layout is
		// inflated and the asset page loaded only once per fragment instance.
		if (mView == null) {
			mContext = getActivity();
			mView = inflater.inflate(R.layout.fragment_contact_us_, container, false);
			initView();
			return mView;
		} else {
			return mView;
		}

	}

	private void initView() {
		scrollView_showMessages = (ScrollView) mView.findViewById(R.id.scrollView_showMessages);
		showContent = (WebView) mView.findViewById(R.id.show_content);
		showContent.loadUrl("file:///android_asset/contactUs.html");
		scrollView_showMessages.smoothScrollTo(0, 0);

	}

	public void refresh() {

	}
}
