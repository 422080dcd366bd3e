/*
 * Shows a given layout in a dialog with the MyDialogStyle theme that does not close when the user
 * touches outside it.
 */
package com.dalleRo.maven.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dalleRo.maven.R;

public class CustomDialog extends Dialog {
	public CustomDialog(Context context, View layout) {
		super(context, R.style.MyDialogStyle);
		setContentView(layout);
		setCanceledOnTouchOutside(false);
	}
}
