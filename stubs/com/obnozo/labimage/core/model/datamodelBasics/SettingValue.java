// Stand-in for the host's model: the value of a setting.
package com.obnozo.labimage.core.model.datamodelBasics;

public abstract class SettingValue {
}
