/*
 * ParseException2 subtype for footprint local errors; the message constructor passes its text to
 * the superclass.
 */
package cn.alveria.data.repository.footprint.error;

import cn.alveria.data.exception.ParseException2;

public class FootprintLocalException extends ParseException2 {
  public FootprintLocalException() {
  }

  public FootprintLocalException(String message) {
    super(message);
  }
}
