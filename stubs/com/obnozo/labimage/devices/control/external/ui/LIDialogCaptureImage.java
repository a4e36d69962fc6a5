// Stand-in for the host's capture dialog: the first controller's properties and the frame it grabs.
package com.obnozo.labimage.devices.control.external.ui;

import com.obnozo.labimage.core.helper.external.LIHelperPlatform;
import com.obnozo.labimage.core.model.datamodelDevices.DeviceInstance;
import com.obnozo.labimage.devices.control.external.LIAbstractControllerImage;

import ij.process.ImageProcessor;

import java.awt.image.BufferedImage;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class LIDialogCaptureImage extends Dialog {

	private final LIAbstractControllerImage controller;

	public LIDialogCaptureImage(DeviceInstance deviceInstance, List<LIAbstractControllerImage> controllers) {
		super(LIHelperPlatform.getDisplay().getActiveShell());
		controller = controllers.get(0);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		controller.getCompositeDeviceProperties(area);
		controller.captureImageData(Boolean.TRUE);
		ImageProcessor ip = controller.getImageProcessor();
		if (ip != null) {
			BufferedImage frame = ip.getBufferedImage();
			ImageData data = new ImageData(frame.getWidth(), frame.getHeight(), 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
			for (int y = 0; y < frame.getHeight(); y++) {
				for (int x = 0; x < frame.getWidth(); x++) {
					data.setPixel(x, y, frame.getRGB(x, y) & 0xFFFFFF);
				}
			}
			Image image = new Image(area.getDisplay(), data);
			Label label = new Label(area, SWT.NONE);
			label.setImage(image);
			label.addDisposeListener(e -> image.dispose());
		}
		return area;
	}
}
