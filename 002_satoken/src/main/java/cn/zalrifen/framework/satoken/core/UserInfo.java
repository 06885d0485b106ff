package cn.zalrifen.framework.satoken.core;

import java.io.Serializable;

/**
 * User info kept in the login session by SaTokenUtils; an application extends it with its own
 * fields.
 */
public class UserInfo implements Serializable {

}
