/*
 * Holds a login type and its share parameters, set only in the constructor and never read here.
 */
package com.dranedex.socialmodule;

import com.dranedex.socialmodule.model.ShareParams;

public class LoginConfig {
	private LoginUtils.LoginType loginType;
	private ShareParams params;

	public LoginConfig(LoginUtils.LoginType type, ShareParams params) {
		this.loginType = type;
		this.params = params;
	}
}
