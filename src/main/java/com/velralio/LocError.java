/*
 * Enumerates location failure kinds, each pairing a description string with a numeric error code
 * from 1 to 6.
 */
package com.velralio;

public enum LocError {

  LocTimeOut("定位超时", 1),
  UnDecide("未决定", 2),
  NotAllow("不允许", 3),
  SystemLimited("受限制", 4),
  SDKDisabled("不可用", 5),
  ReverseAddressError("反解析错误", 6);

  private String desc;// 错误描述
  private int errCode;// 错误码

  private LocError(String desc, int errCode) {
    this.desc = desc;
    this.errCode = errCode;
  }

  public String getDesc() {
    return desc;
  }

  public int getErrCode() {
    return errCode;
  }

  /**
   * Each constant is a single shared instance, so these setters change the value every later
   * reader of that constant sees.
   */
  public void setDesc(String desc) {
    this.desc = desc;
  }

  public void setErrCode(int errCode) {
    this.errCode = errCode;
  }

}
