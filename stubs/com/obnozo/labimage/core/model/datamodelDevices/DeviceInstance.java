// Stand-in for the host's model: a device in the project, with its settings.
package com.obnozo.labimage.core.model.datamodelDevices;

import com.obnozo.labimage.core.model.datamodelBasics.Setting;

import java.util.ArrayList;
import java.util.List;

public class DeviceInstance {

	private final List<Setting> settings = new ArrayList<Setting>();

	public List<Setting> getSettings() {
		return settings;
	}
}
