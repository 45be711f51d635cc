/*
 * Gives a chat user whose username is lowercased before EaseUser receives it.
 */
package com.alrenix.niaoyutong.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser{
	public RobotUser(String username) {
		super(username.toLowerCase());
	}
}
