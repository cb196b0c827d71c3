/*
 * Pairs an Address with a search key string and a checked flag.
 */
package com.velmerex.data.local;

import com.velmerex.base.location.Address;

public class VOSearchAddress {
  public boolean checked;
  public Address address;
  public String searchKey;
}
