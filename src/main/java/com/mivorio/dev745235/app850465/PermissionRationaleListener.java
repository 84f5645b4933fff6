package com.mivorio.dev745235.app850465;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class PermissionRationaleListener implements DialogInterface.OnClickListener {
	final Gallery172131 activity;

	/**
	 * Constructor. Just sets the activity.
	 * @param activity
	 */
	PermissionRationaleListener(Gallery172131 activity) { this.activity = activity; }

	/**
	 * Invoked when a dialog button is clicked.
	 * Requests the storage permission when the positive button was clicked.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch(which) {

		// Only accepting the rationale requests the permission, reusing the activity's stored
		// request code.
		case DialogInterface.BUTTON_POSITIVE:
			ActivityCompat.requestPermissions(activity, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, activity.permissionRequest);
			break;

		}
	}

}
