/*
 * Empty interface with no members; implementing it adds no required methods.
 */
package com.sybase.powerbuilder.cryptography;

public interface FakeCryptoEJBHome {
}
