/*
 * Serves the TextResource strings from the i18n/translations bundle, read as UTF-8 for a locale
 * fixed at construction. Each method fetches its key's template and replaces any mode placeholder
 * with the text stored under that enum constant's name. Any failure during lookup or substitution
 * returns the key wrapped in exclamation marks instead of throwing.
 */
package com.ur.polyscope.security.internal.impl;

import com.ur.lang.resources.LocaleProvider;
import com.ur.lang.resources.UTF8Control;
import com.ur.polyscope.security.OperationalMode;
import com.ur.polyscope.security.internal.TextResource;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.inject.Inject;

public class TextResourceImpl implements TextResource {


//The offset (+10) skips past "resources/" to get the bundle path.
    private final String fileName = "/home/docker/com.ur.polyscope.security/src/main/resources/i18n/translations".
    substring("/home/docker/com.ur.polyscope.security/src/main/resources/i18n/translations".lastIndexOf("resources/")+10);


    /**
     * Loaded once in the constructor, so a later locale change reported by the provider does not
     * reach this instance.
     */
    private final ResourceBundle resource;

    public TextResourceImpl(final Locale locale) {
        this(new LocaleProvider() {

            @Override
            public Locale getLocale() {
                return locale;
            }
        });
    }

    @Inject
    public TextResourceImpl(final LocaleProvider provider) {

        resource = ResourceBundle.getBundle(
            fileName
            ,provider.getLocale()
            ,new UTF8Control());

    }

    @Override
    public String operationalMode(final Enum<OperationalMode> profile) {

       try {
       String result;
        result = resource.getString("operationalMode");
        // The second argument is a regex replacement, so a backslash or dollar sign in the
        // translated mode text can throw; that is caught below.
        result = result.replaceAll("\\{profile\\:Enum<com.ur.polyscope.security.OperationalMode>\\}"
        ,resource.getString(profile.name()));
        return result;
       }
       catch (final Exception e) {
           // Reached on a missing key, a null profile or a failed replacement; for example, a
           // missing template yields "!operationalMode!".
           return "!" + "operationalMode" + "!";
       }
    }

    @Override
    public String AUTOMATIC() {

       try {
       String result;
        result = resource.getString("AUTOMATIC");
        return result;
       }
       catch (final Exception e) {
           return "!" + "AUTOMATIC" + "!";
       }
    }

    @Override
    public String MANUAL() {

       try {
       String result;
        result = resource.getString("MANUAL");
        return result;
       }
       catch (final Exception e) {
           return "!" + "MANUAL" + "!";
       }
    }

    @Override
    public String operationalModeChangedLogMessage(final Enum<OperationalMode> oldProfile,
            final Enum<OperationalMode> newProfile) {

       try {
       String result;
        result = resource.getString("Operational_mode_changed_log_message");
        result = result.replaceAll("\\{oldProfile\\:Enum<com.ur.polyscope.security.OperationalMode>\\}"
        ,resource.getString(oldProfile.name()));
        // Runs only after the old mode was substituted; if either mode name has no entry, the
        // whole message falls back below.
        result = result.replaceAll("\\{newProfile\\:Enum<com.ur.polyscope.security.OperationalMode>\\}"
        ,resource.getString(newProfile.name()));
        return result;
       }
       catch (final Exception e) {
           return "!" + "Operational_mode_changed_log_message" + "!";
       }
    }


}
