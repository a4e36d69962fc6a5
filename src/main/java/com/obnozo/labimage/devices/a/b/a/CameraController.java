/*
 * Controller for the capturing framework that opens OpenCV device 0 and turns each grabbed frame
 * into an ImageJ processor. initController must run first, because the grabber field is created
 * and started only there, and closeController stops it again. A capture converts the Frame through
 * Java2D into a BufferedImage, wraps it in an ImagePlus and passes its processor to the base class
 * through setImageProcessor.
 */
package com.obnozo.labimage.devices.a.b.a;

import com.obnozo.labimage.devices.control.external.LIAbstractControllerImage;

import ij.ImagePlus;
import ij.process.ImageProcessor;

import java.awt.image.BufferedImage;

import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.FrameGrabber;
import org.bytedeco.javacv.Java2DFrameConverter;
import org.bytedeco.javacv.OpenCVFrameGrabber;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Composite;

/**
 * Image controller that grabs frames from the first camera through OpenCV.
 */
public class CameraController extends LIAbstractControllerImage {
	
	/**
	 * Assigned in initController; captureImageData and closeController rely on it having been set
	 * there.
	 */
	private OpenCVFrameGrabber grabber;
	private static final String deviceName = unmask("");//$NON-NLS-1$

	// Stored strings are XOR-masked with a key that repeats every five characters
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 56;
				break;
			case 1:
				key = 70;
				break;
			case 2:
				key = 52;
				break;
			case 3:
				key = 5;
				break;
			default:
				key = 62;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	public boolean initController(IProgressMonitor monitor) {
		grabber = new OpenCVFrameGrabber(0);

		try {
			if (grabber != null) {
				grabber.start();
			}
		} catch (FrameGrabber.Exception e) {
			e.printStackTrace();
			// A false result makes CameraDevice.startController report failure, so no capture is
			// attempted.
			return false;
		}
		return true;
	}
	
	@Override
	public void closeController() {
		// The base class is closed before the grabber is stopped, and a stop failure is only
		// logged, so no FrameGrabber.Exception leaves this method.
		super.closeController();
		
		try {
			if (grabber != null) {
				grabber.stop();
			}
		} catch (FrameGrabber.Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void captureImageData(Object boolParam) {
		// Any argument that is not a Boolean, including null, counts as false, so a frame is then
		// grabbed only while live preview is on.
		boolean param = false;
		if (boolParam instanceof Boolean) {
			param = (boolean) boolParam;
		}
		
		//capture data
		try {
			if (isLivePreview() || param) {
				// Busy is cleared both after the blocking grab and in the catch block, so an
				// exception in the grab or conversion does not leave the controller marked busy.
				setBusy(true);

				Frame frame = grabber.grabFrame();
				Java2DFrameConverter converter = new Java2DFrameConverter();
				BufferedImage bImage = converter.convert(frame);

				setBusy(false);

				ImagePlus imp = new ImagePlus(new String(), bImage);

				ImageProcessor ip = imp.getProcessor();
				if (ip != null) {
					setImageProcessor(ip);
				}
			}
		} catch (Exception e) {
			setBusy(false);
			e.printStackTrace();
		}
	}

	@Override
	public int getExposureTime() {
		return 0;
	}

	@Override
	public boolean setExposureTime(double exp) {
		//currently not implemented
		return true;
	}

	@Override
	public String getDeviceName() {
		return deviceName;
	}

	@Override
	public Composite getCompositeDeviceProperties(Composite parent) {
		// A new properties panel is built under parent on every call.
		return new CameraPropertiesComposite(parent);
	}	
	
	/**
	 * Read and flipped by CameraDevice after each capture while CameraDevice.counter is nonzero,
	 * and read by its settings composite to decide whether to increment that counter.
	 */
	public static boolean flagged;
	
}
