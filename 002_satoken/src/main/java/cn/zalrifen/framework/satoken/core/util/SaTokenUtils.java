package cn.zalrifen.framework.satoken.core.util;

import cn.zalrifen.framework.satoken.core.UserInfo;
import cn.dev33.satoken.session.SaSession;
import cn.dev33.satoken.stp.StpUtil;

public class SaTokenUtils extends StpUtil {

    /**
     * Prefix for the session key under which user info is stored per login id.
     */
    private static final String LOGIN_ID = "wg_token_login_id_";

    public static Object getLoginId() {
        return StpUtil.getLoginId();
    }

    /**
     * 登录
     *
     * @param loginId 登录Id
     * @param loginUserInfo 登录用户信息
     */
    public static void login(Object loginId, UserInfo loginUserInfo) {
        // Login must come first, because getSession(false) and getLoginId() below depend on the
        // new login.
        StpUtil.login(loginId);
        // 将用户信息信息存储在Session中
        StpUtil.getSession(false).set(LOGIN_ID + StpUtil.getLoginId(), loginUserInfo);
    }

    /**
     * 获取用户信息
     *
     * @param loginId 登录Id
     * @return UserInfo
     */
    public static UserInfo getLoginUserInfo(Object loginId) {
        // Read from that login id's session, which is null once it has logged out.
        SaSession session = StpUtil.getSessionByLoginId(loginId, false);
        return session == null ? null : (UserInfo)session.get(LOGIN_ID + loginId);
    }

    public static UserInfo getLoginUserInfo() {
        return (UserInfo)StpUtil.getSession(false).get(LOGIN_ID + StpUtil.getLoginId());
    }

    /**
     * A String argument picks this overload, which treats it as a token rather than a login id.
     */
    public static UserInfo getLoginUserInfo(String token) {
        return getLoginUserInfo(StpUtil.getLoginIdByToken(token));
    }

    /**
     * 退出登录
     */
    public static void logout() {
        // The login id is read and the session entry removed before logout, while the current
        // login still resolves.
        Object loginId = StpUtil.getLoginId();
        StpUtil.getSession(false).delete(LOGIN_ID + loginId);
        StpUtil.logout(loginId);
    }

}
