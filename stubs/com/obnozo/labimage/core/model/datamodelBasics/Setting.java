// Stand-in for the host's model: a setting of a device instance, a key and its value.
package com.obnozo.labimage.core.model.datamodelBasics;

public class Setting {

	private final String key;
	private final SettingValue value;

	public Setting(String key, SettingValue value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public SettingValue getValue() {
		return value;
	}
}
