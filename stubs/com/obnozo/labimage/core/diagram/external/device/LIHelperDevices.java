// Stand-in for the host's device helpers: the image of a capture, and the settings of a panel's check boxes.
package com.obnozo.labimage.core.diagram.external.device;

import com.obnozo.labimage.core.model.datamodelBasics.Setting;
import com.obnozo.labimage.core.model.datamodelBasics.SettingValue;
import com.obnozo.labimage.core.model.datamodelBasics.SettingValueString;
import com.obnozo.labimage.core.model.datamodelDevices.DeviceInstance;
import com.obnozo.labimage.core.model.datamodelDevices.ExtendedImage;
import com.obnozo.labimage.core.model.external.helper.LIHelperBasics;

import ij.ImagePlus;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class LIHelperDevices {

	public static ExtendedImage createAndCheckExtendedImage(DeviceInstance deviceInstance, ImagePlus imp, Logger logger, String name) {
		return new ExtendedImage(name != null ? name : imp.getTitle(), imp);
	}

	public static void setDeviceSettingsFromCompositeToDeviceInstance(DeviceInstance deviceInstance, Composite composite) {
		List<Setting> settings = deviceInstance.getSettings();
		for (Button box : checkBoxes(composite)) {
			settings.removeIf(setting -> setting.getKey().equals(box.getText()));
			settings.add(new Setting(box.getText(), new SettingValueString(String.valueOf(box.getSelection()))));
		}
	}

	public static void setDeviceInstanceSettingsToComposite(DeviceInstance deviceInstance, Composite composite) {
		for (Button box : checkBoxes(composite)) {
			SettingValue value = LIHelperBasics.getSettingsValue(deviceInstance.getSettings(), box.getText());
			if (value instanceof SettingValueString) {
				box.setSelection(Boolean.parseBoolean(((SettingValueString) value).getValueString()));
			}
		}
	}

	private static List<Button> checkBoxes(Composite composite) {
		List<Button> boxes = new ArrayList<Button>();
		for (Control control : composite.getChildren()) {
			if (control instanceof Button && (control.getStyle() & SWT.CHECK) != 0) {
				boxes.add((Button) control);
			}
		}
		return boxes;
	}
}
