package com.sybase.powerbuilder.cryptography;

/**
 * The type FakeCryptoEJB.dummy() returns; no caller reads a member of it.
 */
public class PBCrypto {
}
