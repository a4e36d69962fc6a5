// Stand-in for the host's abstract device: the members that a device plug-in implements.
package com.obnozo.labimage.core.diagram.external.device;

import com.obnozo.labimage.core.model.datamodelBasics.Setting;
import com.obnozo.labimage.core.model.datamodelCalibration.Calibration;
import com.obnozo.labimage.core.model.datamodelCalibration.CalibrationDevice;
import com.obnozo.labimage.core.model.datamodelDevices.DeviceInstance;

import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.Composite;

public abstract class LIAbstractDevice {

	protected abstract int getFeatureId();

	public abstract String[] getCommands();

	public abstract CalibrationDevice calibrate(DeviceInstance deviceInstance);

	public abstract void showCalibrationHistory(DeviceInstance deviceInstance);

	public abstract void showCalibrationDetails(DeviceInstance deviceInstance, Calibration calibration);

	public abstract Object captureDataFromDeviceInstance(DeviceInstance deviceInstance);

	public abstract Composite getSettingsComposite(Composite parent, DeviceInstance deviceInstance);

	public abstract Map<Integer, String[]> getDeviceSettingsWithDescription(List<Setting> settings);
}
