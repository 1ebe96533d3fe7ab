/*
 * Declares a single method returning a PBCrypto; implementations supply all behaviour.
 */
package com.sybase.powerbuilder.cryptography;

public interface FakeCryptoEJB {
    public PBCrypto dummy();
}
