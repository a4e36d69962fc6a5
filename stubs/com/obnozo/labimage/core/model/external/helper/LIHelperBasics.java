// Stand-in for the host's model helpers: the value of a setting by its key.
package com.obnozo.labimage.core.model.external.helper;

import com.obnozo.labimage.core.model.datamodelBasics.Setting;
import com.obnozo.labimage.core.model.datamodelBasics.SettingValue;

import java.util.List;

public class LIHelperBasics {

	public static SettingValue getSettingsValue(List<Setting> settings, String key) {
		for (Setting setting : settings) {
			if (setting.getKey().equals(key)) {
				return setting.getValue();
			}
		}
		return null;
	}
}
