// Stand-in for the host's platform helper: the SWT display.
package com.obnozo.labimage.core.helper.external;

import org.eclipse.swt.widgets.Display;

public class LIHelperPlatform {

	public static Display getDisplay() {
		return Display.getDefault();
	}
}
