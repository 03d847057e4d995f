/*
 * Shares one image file by sending an ACTION_SEND intent with type image/jpeg and the file as
 * EXTRA_STREAM. Each targeted method first asks isPackageInstalled about a fixed package name. If
 * that app is present, the method pins the intent to it and shows a chooser. If not, it shows a
 * long Toast instead. shareImageMore skips the check and offers every app that accepts the intent.
 * The context and file passed to the constructor are shared by all calls.
 */
package com.galnovik.Black.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

public class SocialShare {

	/**
	 * The file sent by every share method; a null here makes Uri.fromFile throw when a share is
	 * attempted.
	 */
	private File ImageFile;
	/**
	 * Used for the package lookup, for starting the chooser and for showing the Toast.
	 */
	private Context mContext;

	public SocialShare(Context c, File Image) {
		this.mContext = c;
		this.ImageFile = Image;
	}

	/**
	 * Like the other targeted methods, it builds the intent before checking the package, so a
	 * missing app costs only an unused intent.
	 */
	public void shareImageInstagram() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(ImageFile));			
		if (isPackageInstalled("com.instagram.android", mContext)) {
			share.setPackage("com.instagram.android");
			// With setPackage applied, the chooser lists only activities of that one app, so it
			// may still ask the user to pick when the app has several share targets.
			mContext.startActivity(Intent.createChooser(share, "Share Image"));
		} else
			Toast.makeText(mContext,
					"Please Install Instagram", Toast.LENGTH_LONG).show();
	}

	public void shareImageTwitter() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(ImageFile));
		if (isPackageInstalled("com.twitter.android", mContext)) {
			share.setPackage("com.twitter.android");
			mContext.startActivity(Intent.createChooser(share, "Share Image"));
		} else
			Toast.makeText(mContext,
					"Please Install Twitter", Toast.LENGTH_LONG).show();
	}

	/**
	 * There is no setPackage or install check here, so the chooser lists any installed app that
	 * accepts an image/jpeg ACTION_SEND.
	 */
	public void shareImageMore() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		Uri uri = Uri.fromFile(ImageFile);
		share.putExtra(Intent.EXTRA_STREAM, uri);			
		mContext.startActivity(Intent.createChooser(share, "Share to"));
	}

	public void shareImageLine() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(ImageFile));
		if (isPackageInstalled("jp.naver.line.android", mContext)) {
			share.setPackage("jp.naver.line.android");
			mContext.startActivity(Intent.createChooser(share, "Share Image"));
		} else
			Toast.makeText(mContext,
					"Please Install Line", Toast.LENGTH_LONG).show();
	}

	public void shareImageFB() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(ImageFile));
		if (isPackageInstalled("com.facebook.katana",
				mContext)) {
			share.setPackage("com.facebook.katana");
			mContext.startActivity(Intent.createChooser(share, "Share Image"));
		} else
			Toast.makeText(
					mContext,
					"Please Install Facebook",
					Toast.LENGTH_LONG).show();
	}

	public void shareImageWhatsApp() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(ImageFile));
		if (isPackageInstalled("com.whatsapp", mContext)) {
			share.setPackage("com.whatsapp");
			mContext.startActivity(Intent.createChooser(share, "Share Image"));
		} else
			Toast.makeText(mContext,
					"Please Install Whatsapp", Toast.LENGTH_LONG).show();
	}

	/**
	 * Treats the package as installed unless getPackageInfo throws NameNotFoundException; for
	 * example, "com.whatsapp" on a device without it returns false. The GET_ACTIVITIES flag only
	 * adds activity data to the result, and the return value is ignored.
	 */
	private boolean isPackageInstalled(String packagename, Context context) {
		boolean appCheck = true;
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			appCheck = false;
		}
		return appCheck;
	}
}
