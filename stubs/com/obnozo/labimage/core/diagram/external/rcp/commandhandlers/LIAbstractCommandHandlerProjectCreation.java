// Stand-in for the host's project command handler: its logger.
package com.obnozo.labimage.core.diagram.external.rcp.commandhandlers;

import java.util.logging.Logger;

public abstract class LIAbstractCommandHandlerProjectCreation {

	public static Logger getLogger() {
		return Logger.getLogger(LIAbstractCommandHandlerProjectCreation.class.getName());
	}
}
