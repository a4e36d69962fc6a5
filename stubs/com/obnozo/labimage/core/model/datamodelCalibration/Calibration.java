// Stand-in for the host's model: a calibration (a type only).
package com.obnozo.labimage.core.model.datamodelCalibration;

public class Calibration {
}
