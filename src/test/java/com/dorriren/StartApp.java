/*
 * Boots the stub server, then the app's launcher activity, and prints the texts and image
 * descriptions on its screen. The activity class is taken from the package manager's launch
 * intent, so it is whatever the manifest marks as the launcher. print walks the view tree
 * depth-first and skips any view that is not VISIBLE, along with its whole subtree. find searches
 * the tree the same way for the first ViewPager. If one is found, each middle page is selected and
 * the screen is printed again.
 */
package com.dorriren;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The README's start, not a test: starts the stand-in server, then the app's launcher activity
 * under Robolectric (the host), and prints the texts on its screen.
 */
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		StubServer.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> c = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity a = Robolectric.buildActivity(c, launch).setup().visible().get();
		System.out.println("Started " + c.getSimpleName() + "; its screen shows:");
		View root = a.getWindow().getDecorView();
		print(root);
		ViewPager pager = find(root);
		// Pages 1 to count-2 are printed, because page 0 was printed above and the last page is
		// left out; with 4 pages, that means pages 1 and 2.
		for (int i = 1; pager != null && i < pager.getAdapter().getCount() - 1; i++) {
			pager.setCurrentItem(i, false);
			// Idling lets the page switch settle before the tree is printed.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("Page " + i + " of the intro shows:");
			print(root);
		}
	}

	private static ViewPager find(View v) {
		if (v instanceof ViewPager) return (ViewPager) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ViewPager p = find(((ViewGroup) v).getChildAt(i));
			if (p != null) return p;
		}
		return null;
	}

	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) return;
		// A TextView prints only when it has text, and an ImageView only when it has a content
		// description; views of any other kind print nothing themselves.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		} else if (v instanceof ImageView && v.getContentDescription() != null) {
			System.out.println("  [" + v.getContentDescription() + "]");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
		}
	}
}
