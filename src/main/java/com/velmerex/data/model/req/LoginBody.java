/*
 * Login request payload that carries a credential together with the phone number and its country
 * code.
 */
package com.velmerex.data.model.req;

/**
 * @Description 登陆实体类
 */
public class LoginBody {

    public String credential;
    public String phone;
    public String countryCode;
}
