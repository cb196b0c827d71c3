/*
 * UserDetail extended with black and privateAccount flags, inheriting every profile field.
 */
package com.velmerex.data.model;

import java.io.Serializable;

public class Friend extends UserDetail implements Serializable {
  public boolean black;
  public boolean privateAccount;
}
