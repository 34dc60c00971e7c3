// Stand-in for the host program's com.ur.lang.resources, written from this bundle's calls.
package com.ur.lang.resources;

import java.util.Locale;

public interface LocaleProvider {
	Locale getLocale();
}
