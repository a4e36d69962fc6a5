// Stand-in for the host's model: an image in the project, with its name and comment.
package com.obnozo.labimage.core.model.datamodelDevices;

import ij.ImagePlus;

public class ExtendedImage {

	private final String name;
	private final ImagePlus image;
	private String comment;

	public ExtendedImage(String name, ImagePlus image) {
		this.name = name;
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public ImagePlus getImage() {
		return image;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
