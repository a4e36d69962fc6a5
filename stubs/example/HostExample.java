// Example that does the host's part: starts the plug-in in Equinox, shows the camera's settings panel
// and a "Capture" button, and stops the plug-in when the window closes.
package example;

import com.obnozo.labimage.core.model.datamodelDevices.DeviceInstance;
import com.obnozo.labimage.core.model.datamodelDevices.ExtendedImage;
import com.obnozo.labimage.devices.a.b.Activator;
import com.obnozo.labimage.devices.a.b.a.CameraDevice;

import java.nio.file.Files;
import java.util.Map;
import java.util.ServiceLoader;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

public class HostExample {

	public static void main(String[] args) throws Exception {
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(Map.of(
				"org.osgi.framework.storage", Files.createTempDirectory("osgi").toString())); //$NON-NLS-1$ //$NON-NLS-2$
		framework.start();
		Activator activator = new Activator();
		activator.start(framework.getBundleContext());

		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		shell.setText("Camera device"); //$NON-NLS-1$
		shell.setLayout(new GridLayout());
		DeviceInstance deviceInstance = new DeviceInstance();
		CameraDevice device = new CameraDevice();
		device.getSettingsComposite(shell, deviceInstance);
		Button capture = new Button(shell, SWT.PUSH);
		capture.setText("Capture"); //$NON-NLS-1$
		capture.addListener(SWT.Selection, e -> {
			ExtendedImage image = (ExtendedImage) device.captureDataFromDeviceInstance(deviceInstance);
			System.out.println(image == null ? "No image came" //$NON-NLS-1$
					: "Image '" + image.getName() + "' " + image.getImage().getWidth() + "x" + image.getImage().getHeight()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		shell.setSize(320, 160);
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
		activator.stop(framework.getBundleContext());
		framework.stop();
		framework.waitForStop(0);
	}
}
