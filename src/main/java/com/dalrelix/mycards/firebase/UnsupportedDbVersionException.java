/*
 * Unchecked exception for a database version the app cannot read; the private constructor means
 * only unsupportedVersion creates it, always with a fixed message.
 */
package com.dalrelix.mycards.firebase;

class UnsupportedDbVersionException
        extends IllegalStateException {

  private UnsupportedDbVersionException(String message) {
    super(message);
  }

  static UnsupportedDbVersionException unsupportedVersion() {
    return new UnsupportedDbVersionException("DB Version not support. App requires update.");
  }
}
