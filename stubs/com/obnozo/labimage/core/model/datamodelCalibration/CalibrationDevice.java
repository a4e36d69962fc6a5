// Stand-in for the host's model: a device's calibration (a type only).
package com.obnozo.labimage.core.model.datamodelCalibration;

public class CalibrationDevice {
}
