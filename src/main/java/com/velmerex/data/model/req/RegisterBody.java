/*
 * Registration payload holding nickname, phone, country code, an integer gender code and a profile
 * image; it is Serializable so it can be written out as a whole.
 */
package com.velmerex.data.model.req;

import java.io.Serializable;

/**
 * @Description 注册使用实体类
 */
public class RegisterBody implements Serializable {

    /**
     * A fixed serial id keeps already serialized instances readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 4782326445147643244L;

    public String nickname;
    public String phone;

    public int gender;
    public String profileImg;

    public String countryCode;
}
