/*
 * Starts an OSGi framework with its storage in a new temporary directory, then checks that
 * Activator.start makes that instance the default and stop clears it.
 */
package com.obnozo.labimage.devices.a.b;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.nio.file.Files;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.Test;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

public class ActivatorTest {

	@Test
	public void startsAndStopsInAnEquinoxFramework() throws Exception {
		// ServiceLoader takes the first FrameworkFactory on the class path; with none, next()
		// throws NoSuchElementException.
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(Map.of(
				"org.osgi.framework.storage", Files.createTempDirectory("osgi").toString())); //$NON-NLS-1$ //$NON-NLS-2$
		framework.start();
		try {
			Activator activator = new Activator();
			activator.start(framework.getBundleContext());
			assertSame(activator, Activator.getDefault());
			activator.stop(framework.getBundleContext());
			assertNull(Activator.getDefault());
		} finally {
			// Stopping in finally shuts the framework down even when an assertion fails.
			framework.stop();
			framework.waitForStop(0);
		}
	}
}
