/*
 * Wraps an Android ProgressDialog: show builds a fresh non-cancelable spinner with the given or
 * default message, and cancel closes the one made by the latest show, so show must run first.
 */
package com.tortetec.shootballoon.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class UiProgressDialog {
	private ProgressDialog mpDialog;

	private Context context;

	private static final String DEFAULT_MSG = "正在读取数据，请稍候...";

	public UiProgressDialog(Context context) {
		this.context = context;
	}

	public void show() {
		show(DEFAULT_MSG);
	}

	public void show(String msg) {
		mpDialog = new ProgressDialog(context);
		mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mpDialog.setMessage(msg);
		mpDialog.setIndeterminate(false);
		mpDialog.setCancelable(false);
		mpDialog.show();
	}

	public void cancel() {
		mpDialog.cancel();
	}
}
