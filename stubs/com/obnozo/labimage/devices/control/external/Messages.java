// Stand-in for the host's messages: the strings that the plug-in reads, in plain words.
package com.obnozo.labimage.devices.control.external;

public class Messages {

	public static String ExecutionController_0 = "Starting the camera"; //$NON-NLS-1$
	public static String ErrorConfiguration = "Configuration error"; //$NON-NLS-1$
	public static String HardwareInitialization_7 = "The camera could not be started."; //$NON-NLS-1$
	public static String CompositeSettings_3 = "Capture picture"; //$NON-NLS-1$
	public static String CompositeSettings_4 = "Active"; //$NON-NLS-1$
}
