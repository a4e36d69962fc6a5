// Stand-in for the camera behind JavaCV's OpenCVFrameGrabber: it serves the image file
// named by the system property camera.image (default stubs/camera.png) as the camera's frame.
package org.bytedeco.javacv;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class OpenCVFrameGrabber extends FrameGrabber {

	private Frame frame;

	public OpenCVFrameGrabber(int deviceNumber) {
	}

	@Override
	public void start() throws Exception {
		String path = System.getProperty("camera.image", "stubs/camera.png"); //$NON-NLS-1$ //$NON-NLS-2$
		BufferedImage image;
		try {
			image = ImageIO.read(new File(path));
		} catch (IOException e) {
			throw new Exception(path, e);
		}
		if (image == null) {
			throw new Exception(path);
		}
		frame = new Java2DFrameConverter().convert(image);
	}

	@Override
	public void stop() throws Exception {
		frame = null;
	}

	@Override
	public void trigger() {
	}

	@Override
	public Frame grab() {
		return frame;
	}

	@Override
	public void release() throws Exception {
		stop();
	}
}
