// Stand-in for the host's hardware helpers: an error dialog.
package com.obnozo.labimage.devices.control.external;

import com.obnozo.labimage.core.helper.external.LIHelperPlatform;

import org.eclipse.jface.dialogs.MessageDialog;

public class LIHelperHardware {

	public static void openErrorMessage(String title, String message, Throwable throwable) {
		MessageDialog.openError(LIHelperPlatform.getDisplay().getActiveShell(), title, throwable == null ? message : message + "\n" + throwable); //$NON-NLS-1$
	}
}
