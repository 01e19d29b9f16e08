/*
 * Hosts the three bottom-tab fragments after login and starts MainService. showTab hides the
 * current fragment, shows or adds the chosen one in one transaction, recolours the tabs and
 * records the index in current. A fragment's refresh is called when it is shown again and whenever
 * the activity resumes.
 */
package com.dorriren.hxcloud;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorriren.hxcloud.service.MainService;

/**
 * 登录后的主界面：底部三个标签（首页、联系我们、我的）
 */
public class Start_Main extends BaseActivity implements View.OnClickListener {

	private Fragment[] fragments;
	private TextView[] tabs;
	/**
	 * A value of -1 means no tab has been shown yet, so the first showTab has nothing to hide.
	 * onResume indexes fragments with this value and relies on onCreate having set it to 0.
	 */
	private int current = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.start_main);
		startService(new Intent(this, MainService.class));
		// The fragments are created once and kept, so switching tabs hides and shows the same
		// instances instead of rebuilding them.
		fragments = new Fragment[] { new MainActivity(), new ContactUs_Activity(), new Me_Activity() };
		tabs = new TextView[] { (TextView) findViewById(R.id.tab_home),
				(TextView) findViewById(R.id.tab_contact), (TextView) findViewById(R.id.tab_me) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		showTab(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refresh(fragments[current]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_home:
			showTab(0);
			break;
		case R.id.tab_contact:
			showTab(1);
			break;
		case R.id.tab_me:
			showTab(2);
			break;
		}
	}

	private void showTab(int index) {
		// Tapping the active tab does nothing, not even a refresh.
		if (index == current) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (current >= 0) {
			transaction.hide(fragments[current]);
		}
		Fragment fragment = fragments[index];
		// refresh is called only for a fragment that was already added; a fragment being added for
		// the first time is not refreshed here.
		if (fragment.isAdded()) {
			transaction.show(fragment);
			refresh(fragment);
		} else {
			transaction.add(R.id.main_content, fragment);
		}
		transaction.commit();
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
			// The selected tab gets text colour 0xFF2C9BF0 and the others get 0xFF666666, both as
			// ARGB values.
			tabs[i].setTextColor(i == index ? 0xFF2C9BF0 : 0xFF666666);
		}
		current = index;
	}

	/**
	 * Each fragment type is checked and cast separately to call its own refresh; any other
	 * fragment is ignored.
	 */
	private void refresh(Fragment fragment) {
		if (fragment instanceof MainActivity) {
			((MainActivity) fragment).refresh();
		} else if (fragment instanceof ContactUs_Activity) {
			((ContactUs_Activity) fragment).refresh();
		} else if (fragment instanceof Me_Activity) {
			((Me_Activity) fragment).refresh();
		}
	}
}
