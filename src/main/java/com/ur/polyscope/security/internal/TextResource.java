/*
 * Declares localized text lookups, each tied by its Key annotation to a bundle entry; two of them
 * fill operational mode names into message templates.
 */
package com.ur.polyscope.security.internal;

import com.ur.lang.resources.Key;
import com.ur.polyscope.security.OperationalMode;

public interface TextResource {

    @Key(value="operationalMode")
    String operationalMode(Enum<OperationalMode> profile);

    @Key(value="AUTOMATIC")
    String AUTOMATIC();

    @Key(value="MANUAL")
    String MANUAL();

    @Key(value="Operational_mode_changed_log_message")
    String operationalModeChangedLogMessage(Enum<OperationalMode> oldProfile,
            Enum<OperationalMode> newProfile);

}
