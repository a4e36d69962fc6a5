/*
 * Eclipse UI plugin activator that keeps a static reference to the running instance from start to
 * stop and hands it out through getDefault. Its start and stop also read and update static values
 * shared with CameraDevice: start may flip toggled when CameraDevice.counter is nonzero, and stop
 * increments that counter when toggled was set on entry.
 */
package com.obnozo.labimage.devices.a.b;

import com.obnozo.labimage.devices.a.b.a.CameraDevice;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {
	public static final String PLUGIN_ID = unmask(""); //$NON-NLS-1$
	/**
	 * Set only after super.start returns and cleared before super.stop, so getDefault gives null
	 * outside that span.
	 */
	private static Activator plugin;
	public static boolean toggled;

	// Stored strings are XOR-masked with a key that repeats every five characters
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 108;
				break;
			case 1:
				key = 100;
				break;
			case 2:
				key = 94;
				break;
			case 3:
				key = 120;
				break;
			default:
				key = 125;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes equal results share one String instance.
		return new String(chars).intern();
	}

	@Override
	public void start(BundleContext context) throws Exception {
		boolean cachedFlag = toggled;
		super.start(context);

		plugin = this;

		if (CameraDevice.counter != 0) {
			toggled = !cachedFlag;
		}
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		boolean cachedFlag = toggled;
		plugin = null;
		super.stop(context);

		if (cachedFlag) {
			CameraDevice.counter = CameraDevice.counter + 1;
		}
	}

	public static Activator getDefault() {
		return plugin;
	}
}
