/*
 * Camera device plugin that drives CameraController along two paths. captureDataFromDeviceInstance
 * grabs one image and wraps it as an ExtendedImage named and commented from the instance's
 * settings, while the settings composite offers a button that opens an interactive capture dialog.
 * Both paths build a fresh controller, initialise it under a progress dialog through
 * startController, and close it again whether or not start and capture succeed. The static
 * counter, shared with Activator, and CameraController.flagged are updated at the end of capture
 * and of settings-composite creation.
 */
package com.obnozo.labimage.devices.a.b.a;

import com.obnozo.labimage.core.diagram.external.device.LIAbstractDevice;
import com.obnozo.labimage.core.diagram.external.device.LIHelperDevices;
import com.obnozo.labimage.core.diagram.external.rcp.commandhandlers.LIAbstractCommandHandlerProjectCreation;
import com.obnozo.labimage.core.helper.external.LIHelperPlatform;
import com.obnozo.labimage.core.model.datamodelBasics.Setting;
import com.obnozo.labimage.core.model.datamodelBasics.SettingValue;
import com.obnozo.labimage.core.model.datamodelBasics.SettingValueString;
import com.obnozo.labimage.core.model.datamodelCalibration.Calibration;
import com.obnozo.labimage.core.model.datamodelCalibration.CalibrationDevice;
import com.obnozo.labimage.core.model.datamodelDevices.DeviceInstance;
import com.obnozo.labimage.core.model.datamodelDevices.ExtendedImage;
import com.obnozo.labimage.core.model.external.helper.LIHelperBasics;
import com.obnozo.labimage.devices.control.external.LIAbstractControllerImage;
import com.obnozo.labimage.devices.control.external.LIHelperHardware;
import com.obnozo.labimage.devices.control.external.Messages;
import com.obnozo.labimage.devices.control.external.ui.LIDialogCaptureImage;

import ij.ImagePlus;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class CameraDevice extends LIAbstractDevice {

	/**
	 * Incremented by Activator.stop and by getSettingsComposite when their flags are set; while it
	 * is nonzero, Activator.start and captureDataFromDeviceInstance flip their flags.
	 */
	public static int counter;

	/**
	 * COMMENT_KEY and IMAGE_NAME_KEY are the settings keys read in captureDataFromDeviceInstance;
	 * the BUTTON_DATA pair is attached as widget data to the check box in getSettingsComposite.
	 */
	private static final String COMMENT_KEY = unmask(""); //$NON-NLS-1$
	private static final String IMAGE_NAME_KEY = unmask(""); //$NON-NLS-1$
	private static final String BUTTON_DATA_VALUE = unmask(""); //$NON-NLS-1$
	private static final String BUTTON_DATA_KEY = unmask(""); //$NON-NLS-1$

	// Stored strings are XOR-masked with a key that repeats every five characters
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 102;
				break;
			case 1:
				key = 35;
				break;
			case 2:
				key = 69;
				break;
			case 3:
				key = 56;
				break;
			default:
				key = 75;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	@Override
	protected int getFeatureId() {
		return 3;
	}

	@Override
	public String[] getCommands() {
		return null;
	}

	@Override
	public CalibrationDevice calibrate(DeviceInstance deviceInstance) {
		return null;
	}

	@Override
	public void showCalibrationHistory(DeviceInstance deviceInstance) {
	}

	@Override
	public void showCalibrationDetails(DeviceInstance deviceInstance, Calibration calibration) {
	}

	@Override
	public Object captureDataFromDeviceInstance(DeviceInstance deviceInstance) {
		// Read on entry so the toggle at the end is relative to the value before capturing.
		boolean cachedFlag = CameraController.flagged;
		ImagePlus imp = null;
		CameraController controller = new CameraController();
		ExtendedImage image = null;

		try {
			// configurate controller
			boolean success = startController(controller);

			if (success == true) {
				List<LIAbstractControllerImage> controllers = new ArrayList<LIAbstractControllerImage>();
				controllers.add(controller);

				// The framework's captureImage takes a list of controllers, so the single
				// controller is wrapped in a one-element list.
				imp = controller.captureImage(deviceInstance, controllers);
			}
			// imp is still null here when startController failed, so that case returns null after
			// the finally block closes the controller.
			if (imp == null) {
				return null;
			}
			
			String name = null;
			String description = null;
			
			SettingValue settingValue = LIHelperBasics.getSettingsValue(deviceInstance.getSettings(), IMAGE_NAME_KEY);
			
			// Only a non-empty string setting is used; a missing key, another value type or an
			// empty string leaves name null.
			if (settingValue instanceof SettingValueString && !((SettingValueString) settingValue).getValueString().isEmpty()) {
				name = ((SettingValueString) settingValue).getValueString();
			}
			
			SettingValue settingDescriptionValue = LIHelperBasics.getSettingsValue(deviceInstance.getSettings(), COMMENT_KEY);
			
			// The description follows the same rule as the name and stays null unless a non-empty
			// string is stored.
			if (settingDescriptionValue instanceof SettingValueString && !((SettingValueString) settingDescriptionValue).getValueString().isEmpty()) {
				description = ((SettingValueString) settingDescriptionValue).getValueString();
			}

			image = LIHelperDevices.createAndCheckExtendedImage(deviceInstance, imp, LIAbstractCommandHandlerProjectCreation.getLogger(), name);
			
			// The comment is set only when createAndCheckExtendedImage returned an image and a
			// description was found.
			if (image != null && description != null) {
				image.setComment(description);
			}
		}
		finally {
			// Closing in finally stops the grabber on the early null return and on any exception
			// from capture or image creation.
			controller.closeController();
		}

		// Skipped if an exception escapes the try, so flagged then keeps its value.
		if (counter != 0) {
			CameraController.flagged = !cachedFlag;
		}

		return image;
	}

	private boolean startController(final CameraController controller) {
		// A one-element array lets the anonymous runnable, which may only capture effectively
		// final locals, pass its result back out.
		final boolean[] success = new boolean[1];
		final ProgressMonitorDialog dialog = new ProgressMonitorDialog(LIHelperPlatform.getDisplay().getActiveShell());

		try {
			// fork true runs initController off the UI thread while the dialog shows an
			// indeterminate task, and cancelable false offers the user no way to abort it.
			dialog.run(true, false, new IRunnableWithProgress() {
				@Override
				public void run(IProgressMonitor monitor) {
					monitor.beginTask(Messages.ExecutionController_0, IProgressMonitor.UNKNOWN);
					success[0] = controller.initController(monitor);
					monitor.done();
				}
			});
		}
		catch (InvocationTargetException ite) {
			// Either exception shows an error and yields false, so callers treat a thrown
			// initialisation like a failed one.
			LIHelperHardware.openErrorMessage(Messages.ErrorConfiguration, Messages.HardwareInitialization_7, ite.getTargetException());
			success[0] = false;
		}
		catch (InterruptedException ie) {
			LIHelperHardware.openErrorMessage(Messages.ErrorConfiguration, Messages.HardwareInitialization_7, ie.getCause());
			success[0] = false;
		}
		finally {
			dialog.getProgressMonitor().done();
		}

		return success[0];
	}

	@Override
	public Composite getSettingsComposite(final Composite parent, final DeviceInstance deviceInstance) {
		// Read on entry; if it was true, counter is incremented once the widgets are built.
		boolean cachedFlag = CameraController.flagged;

		final Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout());
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		final Button btnClickMe = new Button(container, SWT.CHECK);
		btnClickMe.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		btnClickMe.setData(BUTTON_DATA_KEY, BUTTON_DATA_VALUE);
		btnClickMe.setText(Messages.CompositeSettings_4);

		Button btnCapturePicture = new Button(container, SWT.PUSH);
		btnCapturePicture.setText(Messages.CompositeSettings_3);
		btnCapturePicture.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// The container is passed so the dialog path can read the current widget values
				// and write confirmed settings back into them.
				openCaptureDialog(deviceInstance, container);
			}
		});

		if (cachedFlag) {
			counter = counter + 1;
		}

		return container;
	}

	private void openCaptureDialog(DeviceInstance deviceInstance, Composite compositeSettings) {
		// Current widget values are copied into the instance first, so the capture dialog works
		// with edits not yet saved.
		LIHelperDevices.setDeviceSettingsFromCompositeToDeviceInstance(deviceInstance, compositeSettings);

		CameraController controller = new CameraController();

		if (controller != null) {
			boolean success = startController(controller);

			if (success == true) {
				try {
					List<LIAbstractControllerImage> controllers = new ArrayList<LIAbstractControllerImage>();
					controllers.add(controller);

					LIDialogCaptureImage dialog = new LIDialogCaptureImage(deviceInstance, controllers);
					
					// Settings are copied back into the composite only when the dialog closes with
					// OK.
					if (dialog.open() == Window.OK) {
						LIHelperDevices.setDeviceInstanceSettingsToComposite(deviceInstance, compositeSettings);
					}
				}
				finally {
					controller.closeController();
				}
			}
			else {
				// A failed start is still closed, since initController assigns the grabber before
				// grabber.start can throw.
				controller.closeController();
			}
		}
	}

	@Override
	public Map<Integer, String[]> getDeviceSettingsWithDescription(List<Setting> settings) {
		return null;
	}
}
