// Stand-in for the host's abstract image controller: a device that hands frames to ImageJ.
package com.obnozo.labimage.devices.control.external;

import com.obnozo.labimage.core.model.datamodelDevices.DeviceInstance;

import ij.ImagePlus;
import ij.process.ImageProcessor;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Composite;

public abstract class LIAbstractControllerImage {

	private boolean busy;
	private ImageProcessor imageProcessor;

	public abstract boolean initController(IProgressMonitor monitor);

	public abstract void captureImageData(Object boolParam);

	public abstract int getExposureTime();

	public abstract boolean setExposureTime(double exp);

	public abstract String getDeviceName();

	public abstract Composite getCompositeDeviceProperties(Composite parent);

	public boolean isLivePreview() {
		return false;
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	public ImageProcessor getImageProcessor() {
		return imageProcessor;
	}

	public void setImageProcessor(ImageProcessor imageProcessor) {
		this.imageProcessor = imageProcessor;
	}

	public void closeController() {
		busy = false;
	}

	public ImagePlus captureImage(DeviceInstance deviceInstance, List<LIAbstractControllerImage> controllers) {
		LIAbstractControllerImage controller = controllers.get(0);
		controller.setImageProcessor(null);
		controller.captureImageData(Boolean.TRUE);
		ImageProcessor ip = controller.getImageProcessor();
		return ip == null ? null : new ImagePlus(controller.getDeviceName(), ip);
	}
}
