/*
 * Stand-in for ShareSDK's one-key share cn.sharesdk.onekeyshare.OnekeyShare (a share service, not
 * served here): show() lists the platforms in a plain dialog, lets the callback fill the params for the
 * one picked, and hands the text on through the system share sheet.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {

    private static final String[] PLATFORMS = {"Wechat", "QQ", "ShortMessage"};

    private ShareContentCustomizeCallback customizeCallback;

    /** No authorization happens here, so there is no SSO to turn off. */
    public void disableSSOWhenAuthorize() {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void show(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(PLATFORMS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(context, new Platform(PLATFORMS[which]));
                    }
                })
                .show();
    }

    private void share(Context context, Platform platform) {
        Platform.ShareParams params = new Platform.ShareParams();
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Only text and title go on, to the system chooser; ShareSDK instead shares to the picked
        // platform itself, with the url and image set by the callback.
        intent.putExtra(Intent.EXTRA_TEXT, params.getText());
        if (params.getTitle() != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        }
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
