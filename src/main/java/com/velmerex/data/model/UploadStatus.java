package com.velmerex.data.model;

import java.io.Serializable;

public class UploadStatus implements Serializable {
  /**
   * A fixed serialVersionUID keeps a stored upload status readable after compatible changes.
   */
  private static final long serialVersionUID = 1677753094450636919L;
  public int publishStatus;
  public String uuid;
  public int progress;
  public int pubType;
  public String cover;
  public MomentDetail momentDetail;
}
