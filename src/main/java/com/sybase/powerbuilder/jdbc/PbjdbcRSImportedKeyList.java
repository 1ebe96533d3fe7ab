package com.sybase.powerbuilder.jdbc;

/**
 * Holds the imported key list that PbjdbcImportedKeyListThread fetches; it waits and hands over
 * the ResultSet exactly as PbjdbcRSExportedKeyList does for exported keys.
 */
public class PbjdbcRSImportedKeyList extends PbjdbcRSExportedKeyList {
}
