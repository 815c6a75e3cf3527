/*
 * Shared string constants: the scheme prefixes and the host that scheme URLs are tested against.
 */
package com.valrabex.account.components.scheme.impl;

public interface ISchemeConstants {

    /* Scheme */
    String SCHEME_NUANNUAN = "sqkb://";
    String SCHEME_HTTP = "http://";
    String SCHEME_HTTPS = "https://";

    /* Host */
    String HOST_NUANNUAN = "sqkb.com";
}
