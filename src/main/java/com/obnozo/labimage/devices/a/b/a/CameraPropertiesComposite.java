/*
 * SWT panel returned as the camera controller's device properties: it fills its parent with a
 * one-column grid that holds a titled group, and the group holds a single label. Both texts come
 * from the strings array, strings[1] as the group title and strings[0] as the label.
 */
package com.obnozo.labimage.devices.a.b.a;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class CameraPropertiesComposite extends Composite {

	private Group group;
	private static final String[] strings = { unmask(""), unmask("") }; //$NON-NLS-1$ //$NON-NLS-2$

	// Stored strings are XOR-masked with a key that repeats every five characters
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 18;
				break;
			case 1:
				key = 15;
				break;
			case 2:
				key = 61;
				break;
			case 3:
				key = 117;
				break;
			default:
				key = 27;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public CameraPropertiesComposite(Composite parent) {
		super(parent, SWT.NONE);
		initLayout();
		// The group is created inside this composite after initLayout has given it its grid
		// layout.
		createGroup(parent);
	}

	private void initLayout() {
		this.setLayout(new GridLayout());
		this.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	}
	
	private void createGroup(Composite parent) {
		group = new Group(this, SWT.NONE);
		// Three columns are declared but only one label is added, so it occupies the first cell of
		// the first row.
		group.setLayout(new GridLayout(3, false));
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		group.setText(strings[1]);
		
		Label sample = new Label(group, SWT.NONE);
		sample.setText(strings[0]);
		
	}
}
