/*
 * Checks that CameraController grabs a frame only when captureImageData gets TRUE or isLivePreview
 * is true, and that its properties panel holds a Label inside a Group. writeCameraImage is shared
 * with CameraDeviceTest: it writes a PNG and points the JVM-wide camera.image property at it, so
 * each capture test calls it first.
 */
package com.obnozo.labimage.devices.a.b.a;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class CameraControllerTest {

	/** Writes a small image for the stand-in camera to serve. */
	static BufferedImage writeCameraImage() throws Exception {
		BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 3; y++) {
			for (int x = 0; x < 4; x++) {
				// Each pixel gets its own value, e.g. x=1, y=2 gives 0x400000 + 0xA000 + 0x21 =
				// 0x40A021, so a shifted or swapped pixel fails the comparison.
				image.setRGB(x, y, x * 0x400000 + y * 0x5000 + 0x21);
			}
		}
		File file = File.createTempFile("camera", ".png"); //$NON-NLS-1$ //$NON-NLS-2$
		ImageIO.write(image, "png", file); //$NON-NLS-1$
		System.setProperty("camera.image", file.getPath()); //$NON-NLS-1$
		return image;
	}

	@Test
	public void grabsOnlyWhenAskedOrInLivePreview() throws Exception {
		writeCameraImage();
		CameraController controller = new CameraController();
		// Overriding isLivePreview lets captureImageData(null) grab without a TRUE argument.
		CameraController live = new CameraController() {
			@Override
			public boolean isLivePreview() {
				return true;
			}
		};
		assertTrue(controller.initController(null));
		assertTrue(live.initController(null));

		controller.captureImageData(Boolean.FALSE);
		assertNull(controller.getImageProcessor());
		controller.captureImageData(Boolean.TRUE);
		assertNotNull(controller.getImageProcessor());
		live.captureImageData(null);
		assertNotNull(live.getImageProcessor());

		controller.closeController();
		live.closeController();
	}

	@Test
	public void propertiesPanelHoldsItsGroupAndLabel() {
		Shell shell = new Shell(Display.getDefault());
		Composite properties = new CameraController().getCompositeDeviceProperties(shell);
		// The casts assume the Group is the panel's first child and the Label is the Group's first
		// child.
		Group group = (Group) properties.getChildren()[0];
		assertTrue(group.getChildren()[0] instanceof Label);
		shell.dispose();
	}
}
