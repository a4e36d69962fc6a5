/*
 * Drives CameraDevice as the host would, in two tests. The first captures through a DeviceInstance
 * holding one setting and checks the resulting ExtendedImage's name, comment and pixels. The
 * second opens the capture dialog from the settings panel and closes it from a timer, to check
 * that the check box state is saved and kept.
 */
package com.obnozo.labimage.devices.a.b.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obnozo.labimage.core.model.datamodelBasics.Setting;
import com.obnozo.labimage.core.model.datamodelBasics.SettingValueString;
import com.obnozo.labimage.core.model.datamodelDevices.DeviceInstance;
import com.obnozo.labimage.core.model.datamodelDevices.ExtendedImage;
import com.obnozo.labimage.core.model.external.helper.LIHelperBasics;
import com.obnozo.labimage.devices.control.external.ui.LIDialogCaptureImage;

import java.awt.image.BufferedImage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class CameraDeviceTest {

	// The hidden keys of the image's name and comment, as they stand
	private static final String HIDDEN_KEY = ""; //$NON-NLS-1$

	/**
	 * Each call builds a fresh DeviceInstance holding only this setting; a null capture casts to
	 * null, which the last assertion relies on.
	 */
	private static ExtendedImage capture(String settingValue) {
		DeviceInstance deviceInstance = new DeviceInstance();
		deviceInstance.getSettings().add(new Setting(HIDDEN_KEY, new SettingValueString(settingValue)));
		return (ExtendedImage) new CameraDevice().captureDataFromDeviceInstance(deviceInstance);
	}

	@Test
	public void capturesTheCameraImageIntoTheProject() throws Exception {
		BufferedImage written = CameraControllerTest.writeCameraImage();
		ExtendedImage image = capture("plate 7"); //$NON-NLS-1$
		assertEquals("plate 7", image.getName()); //$NON-NLS-1$
		assertEquals("plate 7", image.getComment()); //$NON-NLS-1$
		// getRGB reads the 4x3 written image row by row (scansize 4), matching the row order of
		// the processor's pixel array.
		assertArrayEquals(written.getRGB(0, 0, 4, 3, null, 0, 4), (int[]) image.getImage().getProcessor().getPixels());

		image = capture(""); //$NON-NLS-1$
		assertEquals(new CameraController().getDeviceName(), image.getName());
		assertNull(image.getComment());

		// An unreadable path must make the capture return null rather than throw.
		System.setProperty("camera.image", "no such file.png"); //$NON-NLS-1$ //$NON-NLS-2$
		assertNull(capture("plate 7")); //$NON-NLS-1$
	}

	@Test
	public void settingsPanelOpensTheCaptureDialogAndKeepsTheBoxState() throws Exception {
		CameraControllerTest.writeCameraImage();
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		DeviceInstance deviceInstance = new DeviceInstance();
		Composite panel = new CameraDevice().getSettingsComposite(shell, deviceInstance);
		Button box = (Button) panel.getChildren()[0];
		// The box is set true before the dialog, cleared inside it and expected true afterwards,
		// so the panel must save the earlier state and put it back.
		box.setSelection(true);
		boolean[] opened = new boolean[1];
		// The dialog's own event loop blocks the selection below until the dialog closes, so this
		// timer is set first and polls every 100 ms for a shell whose data is the capture dialog.
		display.timerExec(100, new Runnable() {
			@Override
			public void run() {
				for (Shell dialog : display.getShells()) {
					if (dialog.getData() instanceof LIDialogCaptureImage) {
						opened[0] = true;
						box.setSelection(false);
						dialog.getDefaultButton().notifyListeners(SWT.Selection, new Event());
						return;
					}
				}
				// Polling ends once the test's shell is disposed, so no timer outlives the test.
				if (!shell.isDisposed()) {
					display.timerExec(100, this);
				}
			}
		});
		panel.getChildren()[1].notifyListeners(SWT.Selection, new Event());

		assertTrue(opened[0]);
		assertEquals("true", ((SettingValueString) LIHelperBasics.getSettingsValue(deviceInstance.getSettings(), box.getText())).getValueString()); //$NON-NLS-1$
		assertTrue(box.getSelection());
		shell.dispose();
	}
}
