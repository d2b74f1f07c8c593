/*
 * Integer ids for bindable properties: _all is 0, item is 1.
 */
package com.cyvevel.pea;

public class BR {
  public static final int _all = 0;
  public static final int item = 1;
}
