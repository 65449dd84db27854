/*
 * Marker interface with no methods, passed along as the callback for localization requests.
 */
package com.ralvalor.localization;

public interface SimpleLocalizationListener {
}
