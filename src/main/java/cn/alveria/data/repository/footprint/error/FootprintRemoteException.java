/*
 * ParseException2 subtype for footprint remote errors; the message constructor passes its text to
 * the superclass.
 */
package cn.alveria.data.repository.footprint.error;

import cn.alveria.data.exception.ParseException2;

public class FootprintRemoteException extends ParseException2 {
  public FootprintRemoteException() {
  }

  public FootprintRemoteException(String message) {
    super(message);
  }
}
