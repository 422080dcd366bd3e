/*
 * Keeps at most one progress dialog in a static field. show first dismisses and drops any dialog
 * still held, then inflates the layout with the message and shows a new dialog bound to the given
 * context.
 */
package com.dalleRo.maven.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalleRo.maven.R;
import com.dalleRo.maven.views.CustomDialog;

/**
 * The one progress dialog shown while a request runs. A second dismiss does nothing.
 */
public final class ProgressDialogUtil {

	private static CustomDialog dialog;

	private ProgressDialogUtil() {
	}

	public static void show(Context context, String message) {
		dismiss();
		View layout = LayoutInflater.from(context).inflate(R.layout.layout_progress_dialog, null);
		((TextView) layout.findViewById(R.id.progress_message)).setText(message);
		dialog = new CustomDialog(context, layout);
		dialog.show();
	}

	public static void dismiss() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}
}
