// Stand-in for the host's model: a setting's value that is a string.
package com.obnozo.labimage.core.model.datamodelBasics;

public class SettingValueString extends SettingValue {

	private final String valueString;

	public SettingValueString(String valueString) {
		this.valueString = valueString;
	}

	public String getValueString() {
		return valueString;
	}
}
