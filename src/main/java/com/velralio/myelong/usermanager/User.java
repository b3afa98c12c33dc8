/*
 * Keeps the user's account profile as one static UserEntity, stored as a fastjson string in a
 * preference file and rewritten in full by every setter and merge. init should run before
 * getInstance: it keeps the application context and, when isAppVersionUpgraded reports an upgrade,
 * copies a record from an older preference key into the file. getInstance then lazily creates the
 * singleton and loads the entity, saving a blank one when loading yields null. Getters return
 * fixed defaults when there is no entity, and the remembered account, password and auto-login flag
 * live under their own keys in the same file.
 */
package com.velralio.myelong.usermanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.utils.PreferencesUtil;
import com.velralio.myelong.usermanager.entity.LabelObj;
import com.velralio.myelong.usermanager.entity.UserEntity;
import com.velralio.myelong.usermanager.entity.UserImage;
import com.velralio.utils.PreferencesUtil;
import com.velralio.myelong.usermanager.log.MyElongLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("serial")
public class User implements Serializable {

    /**
     * Set by init before isAppVersionUpgraded and migrateLegacyUser run, since both read
     * preferences through it.
     */
    private static Context appContext;

    // 用户登录的账户信息
    private static UserEntity userEntity;

    /**
     * Created once by getInstance; because this field and the profile are static, they are not
     * part of a serialized User and are shared by every caller.
     */
    private static User instance;

    // 会员V1
    public static final int MEMBER_LEVEL_V1 = 1;

    // 会员V2
    public static final int MEMBER_LEVEL_V2 = 2;

    // 会员V3
    public static final int MEMBER_LEVEL_V3 = 3;

    // 会员V4
    public static final int MEMBER_LEVEL_V4 = 4;

    /**
     * 私有构造方法
     */
    private User() {
    }

    /**
     * 加载用户数据
     */
    private static void loadUserFromPrefs() {
        // The whole profile is one JSON string; parseObject maps it onto UserEntity, and a null
        // result makes getInstance write a blank entity.
        String elongUserInfoJsonStr = BasePrefUtil.getStringFromFile(
                "elongUserInfo", "auth_userinfo");
        userEntity = JSON.parseObject(elongUserInfoJsonStr, UserEntity.class);
    }

    /**
     * 升级账户信息（新老userinfo）
     */
    private static void migrateLegacyUser() {
        // The older record sits under its own key; it is moved only when it parses to a non-null
        // UserEntity.
        String legacyDe = PreferencesUtil.getString(
                "com.velralio.core.auth_userinfo", "", appContext);
        UserEntity legacyUser = JSON.parseObject(legacyDe, UserEntity.class);
        if (legacyUser != null) {
            // The raw legacy string is copied as it is, not re-serialized, so the file gets
            // exactly the old text.
            BasePrefUtil.putStringToFile("elongUserInfo",
                    "auth_userinfo", legacyDe);

            // Runs only after the copy, so the old key is overwritten only once the new file holds
            // the record.
            PreferencesUtil.putString(
                    "com.velralio.core.auth_userinfo", null, appContext);

        }
    }

    /**
     * Reads an "appVersion" preference to decide whether this launch follows an upgrade; it reads
     * the stored code and flag but writes neither.
     */
    private static boolean isAppVersionUpgraded() {
        SharedPreferences sp = appContext.getSharedPreferences(
                "appVersion", Context.MODE_PRIVATE);
        // 720 is the default when the key is absent, so a stored 720 and a missing key are handled
        // alike.
        int oldVersionCode = sp.getInt("appVersion",
                720);
        // 获取当前的版本号
        int currVersionCode = BaseAppInfoUtil.getVersionCode();

        // 是否发生过覆盖安装的版本
        boolean isOverloadfedInstead = sp.getBoolean(
                "overloadInsteadFlag", false);
        // A set overwrite-install flag means an upgrade whatever the codes say; otherwise the
        // codes decide, e.g. stored 800 and current 810 give true, while stored 810 and current
        // 810 give false.
        if (false == isOverloadfedInstead) { // 1，没有发生覆盖安装,走升级或者不升级流程
            if (oldVersionCode == 720) {// 第一次装app没有相关值
                return false;
            }
            else if (currVersionCode > oldVersionCode) {
                // 只要比前一次成功启动时代码的版本高,就升级
                return true;
            } else if (currVersionCode == oldVersionCode) {
                // 版本相等,不属于升级
                return false;
            }
            // Reached only when the current code is lower than the stored one, which is not
            // treated as an upgrade.
            return false;
        } else {// 覆盖安装发生过,视为升级
            return true;
        }
    }

    /**
     * Replaces the shared entity with a blank one and saves it at once, so the cleared profile
     * also holds after a restart; the account, password and auto-login keys are separate and stay
     * untouched.
     */
    private void resetUserEntity() {
        userEntity = new UserEntity();
        saveUserEntity();
    }

    private static void saveUserEntity() {
        // With no entity, an empty string is written in place of JSON.
        String elongUserInfoJsonStr = "";
        if (userEntity != null) {
            elongUserInfoJsonStr = JSON.toJSONString(userEntity);
        }

        // Rewrites the full record on each call, so every setter serializes the whole entity and
        // writes the file.
        BasePrefUtil.putStringToFile("elongUserInfo",
                "auth_userinfo", elongUserInfoJsonStr);
    }

    /**
     * Lazy: the first caller creates the object and loads the entity, later callers get the same
     * object without reading the file again.
     */
    public static User getInstance() {
        if (instance == null) {
            instance = new User();
            loadUserFromPrefs();
            // When loading yields null, start from a blank entity and save it, so getters and
            // setters find an entity to work on.
            if (userEntity == null) {
                userEntity = new UserEntity();
                saveUserEntity();
            }
        }
        return instance;
    }

    /**
     * Returns false for a null context or when the upgrade check or migration throws, true
     * otherwise; migration only writes the file and does not reload an entity already in memory,
     * so it belongs before the first getInstance.
     */
    public static boolean init(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // The application context is kept rather than the one passed in, so the static field
            // does not hold on to a short-lived component.
            appContext = context.getApplicationContext();
            if (isAppVersionUpgraded()) {
                migrateLegacyUser();
            }
            return true;
        } catch (Exception exp) {
            return false;
        }
    }

    /**
     * Profile getters return a fixed default when there is no entity: an empty string, 0, -1,
     * false or null depending on the getter.
     */
    public String getBirthday() {
        if (userEntity == null) {
            return "";
        }
        return userEntity.getBirthday();
    }

    public int getCreditCount() {
        if (userEntity == null) {
            return 0;
        }
        return userEntity.getCreditCount();
    }

    public String getCustomerAttribute() {
        // Both null and empty values fall back to the nine-character default string.
        if (null == userEntity
                || TextUtils.isEmpty(userEntity.getCustomerAttribute())) {
            return "000000000";
        }
        return userEntity.getCustomerAttribute();
    }

    public String getEmail() {
        if (userEntity == null) {
            return "";
        }
        return userEntity.getEmail();
    }

    /**
     * The member card number: the login's enUid when it is numeric, else the member id; 0 when neither is.
     */
    public long getCardNo() {
        // enUid is tried before memberId; getEnUid returns an empty string rather than null, which
        // the pattern rejects, so enUid "" and memberId "123456" give 123456.
        for (String no : new String[]{getEnUid(), getMemberId()}) {
            // At most 18 digits, so the value always fits in a long (Long.MAX_VALUE has 19 digits)
            // and parseLong cannot overflow.
            if (no != null && no.matches("\\d{1,18}")) {
                return Long.parseLong(no);
            }
        }
        return 0;
    }

    /**
     * The account (mobile, e-mail or card number) last used to log in with a password, kept for the next login.
     */
    public String getAccountNumber() {
        // These keys sit beside the profile record in the same file but outside UserEntity, so
        // logout leaves them in place.
        return BasePrefUtil.getStringFromFile("elongUserInfo", "account_number");
    }

    public void setAccountNumber(String accountNumber) {
        BasePrefUtil.putStringToFile("elongUserInfo", "account_number", accountNumber);
    }

    /**
     * The password of that account, kept (encrypted by BasePrefUtil) while automatic login is on.
     */
    public String getAccountPwd() {
        // Read and written straight through the file helper rather than the entity, so a set value
        // is stored the moment it is set.
        return BasePrefUtil.getStringFromFile("elongUserInfo", "account_pwd");
    }

    public void setAccountPwd(String accountPwd) {
        BasePrefUtil.putStringToFile("elongUserInfo", "account_pwd", accountPwd);
    }

    public boolean isAutoLogin() {
        // Stored as the text of a boolean; any other stored value, including none, reads as false.
        return "true".equals(BasePrefUtil.getStringFromFile("elongUserInfo", "auto_login"));
    }

    public void setAutoLogin(boolean autoLogin) {
        BasePrefUtil.putStringToFile("elongUserInfo", "auto_login", String.valueOf(autoLogin));
    }

    public String getEnUid() {
        // Unlike most string getters here, also turns a null field into an empty string.
        if (userEntity == null || userEntity.getEnUid() == null) {
            return "";
        }
        return userEntity.getEnUid();
    }

    /**
     * 得到用户当前可用积分
     * 
     * @return 可用积分
     */
    public long getExpAvailiable() {
        // -1 marks that there is no entity, which a real balance of 0 does not.
        if (userEntity == null) {
            return -1;
        }
        return userEntity.getExpAvailiable();
    }

    /**
     * 得到用户当前的总积分
     * 
     * @return 总积分
     */
    public long getExpTotal() {
        if (userEntity == null) {
            return -1;
        }
        return userEntity.getExpTotal();
    }

    /**
     * 性别
     * 
     * @return
     */
    public String getGender() {
        if (userEntity == null) {
            return "";
        }
        return userEntity.getGender();
    }

    /**
     * 获取用户积分等级
     * 
     * @return
     */
    public String getGradeId() {
        if (userEntity == null) {
            return "";
        }
        return userEntity.getGradeId();
    }

    /**
     * 获取用户积分等级
     * 
     * @return
     */
    public String getGradeName() {
        if (userEntity == null) {
            return "";
        }
        return userEntity.getGradeName();
    }

    /**
     * 获取用户积分等级
     * 
     * @return
     */
    public String getGradeNickname() {
        if (userEntity == null) {
            return "";
        }
        return userEntity.getGradeNickname();
    }

    /**
     * 获取用户头像信息列表
     * 
     * @return
     */
    public List<UserImage> getImageInfoList() {
        // Returns the entity's own list, so a caller's changes alter the in-memory profile but
        // reach the file only at the next save; the empty fallback list is not stored.
        if (userEntity != null && userEntity.imageInfoList != null) {
            return userEntity.imageInfoList;
        } else {
            return new ArrayList<UserImage>();
        }
    }

    /**
     * 获取用户的兴趣爱好列表
     * 
     * @return
     */
    public List<LabelObj> getInterestInfo() {
        // Same as getImageInfoList: the live list, or a fresh empty one that is not kept.
        if (userEntity != null && userEntity.interestInfo != null) {
            return userEntity.interestInfo;
        } else {
            return new ArrayList<LabelObj>();
        }
    }

    /**
     * 对应这会员最高级别的积分
     * 
     * @return 最高积分
     */
    public long getMaxExp() {
        if (userEntity == null) {
            return -1;
        }
        return userEntity.getMaxExp();
    }

    /**
     * 得到用户电子会员卡号
     * 
     * @return 会员卡号
     */
    public String getMemberId() {
        // Returns null, not an empty string, when there is no entity; getCardNo checks for that.
        if (userEntity == null) {
            return null;
        }
        return userEntity.getMemberId();
    }

    /**
     * 得到用户电子会员卡号
     * 
     * @return 会员卡号
     */
    public String getMemberIdNew() {
        // Reads the same field as getNewMemberId.
        if (userEntity == null) {
            return null;
        }
        return userEntity.getNewMemberId();
    }

    /**
     * 获取会员名称，从后台返回的参数中获取或者手动设置
     * 
     * @return
     */
    public String getName() {
        if (userEntity == null) {
            return "";
        }
        return userEntity.getName();
    }

    /**
     * 得到用户电子会员卡号
     * 
     * @return 会员卡号
     */
    public String getNewMemberId() {
        if (userEntity == null) {
            return null;
        }
        return userEntity.getNewMemberId();
    }

    /**
     * 得到当前级别
     * 
     * @return 当前级别
     */
    public int getNewMemelevel() {
        if (userEntity == null) {
            return 0;
        }
        return userEntity.getNewMemelevel();
    }

    public String getNickName() {
        if (userEntity == null) {
            return "";
        }
        return userEntity.getNickName();
    }

    /**
     * 获取用户的职业信息
     * 
     * @return
     */
    public List<LabelObj> getOccupationInfo() {
        if (userEntity != null && userEntity.occupationInfo != null) {
            return userEntity.occupationInfo;
        } else {
            return new ArrayList<LabelObj>();
        }
    }

    public String getPhoneNo() {
        if (userEntity == null) {
            return "";
        }
        return userEntity.getPhoneNo();
    }

    /**
     * 获取会员头像地址，可以从后台返回的参数中获取或者手动设置
     * 
     * @return
     */
    public String getPortraitUrl() {
        if (userEntity == null) {
            return "";
        }
        return userEntity.getPortraitUrl();
    }

    /**
     * 获取代理注册时的返回信息
     * 
     * @return
     */
    public String getProxyMsg() {
        if (userEntity == null) {
            return "";
        }
        return userEntity.getProxyMsg();
    }

    /**
     * 会员注册时间
     * 
     * @return
     */
    public Date getRegisterDate() {
        // Also null after a merge whose date text parseDate could not read.
        if (userEntity == null) {
            return null;
        }
        return userEntity.getRegisterDate();
    }

    /**
     * 获取常驻城市
     * 
     * @return
     */
    public String getResidentCity() {
        // Reads the field directly and turns null into an empty string.
        return userEntity != null && userEntity.residentCity != null ? userEntity.residentCity
                : "";
    }

    public String getSessionToken() {
        if (userEntity == null) {
            return "";
        }
        return userEntity.getSessionToken();
    }

    /**
     * 得到星球会session Ticket
     */
    public String getStarTicket() {
        if (userEntity == null) {
            return "";
        }
        return userEntity.getStarTicket();
    }

    public long getStarTicketExpirationTime() {
        if (userEntity == null) {
            return 0;
        }
        return userEntity.getStarTicketExpirationTime();
    }

    /**
     * 得到TC的Ticket
     * 
     * @return
     */
    public String getTCTicket() {
        if (userEntity == null) {
            return "";
        }
        return userEntity.getTcTicket();
    }

    public long getTCTicketExpirationTime() {
        if (userEntity == null) {
            return 0;
        }
        return userEntity.getTcTicketExpirationTime();
    }

    public int getUserCouponValue() {
        if (userEntity == null) {
            return 0;
        }
        return userEntity.getUserCouponValue();
    }

    /**
     * 获取会员等级
     * 
     * @return
     */
    public int getUserLever() {
        if (userEntity == null) {
            return 0;
        }
        return userEntity.getUserLevel();
    }

    public boolean isDragonVIP() {
        if (userEntity == null) {
            return false;
        }
        // True for levels 2 and 3, the values of MEMBER_LEVEL_V2 and MEMBER_LEVEL_V3.
        return userEntity.getUserLevel() == 2
                || userEntity.getUserLevel() == 3;

    }

    public boolean isDynamicLogin() {
        if (userEntity == null) {
            return false;
        }
        return userEntity.isDynamicLogin();
    }

    public boolean isHasSetPwdForCashAccount() {
        if (userEntity == null) {
            return false;
        }
        return userEntity.isHasSetPwdForCashAccount();
    }

    public boolean isLogin() {
        if (userEntity == null) {
            return false;
        }
        return userEntity.isLogin();
    }

    public boolean isProxy() {
        if (userEntity == null) {
            return false;
        }
        return userEntity.isProxy();
    }

    /**
     * 登出。清除用户信息
     */

    public void logout() {

        // With no entity there is nothing to clear and no write happens.
        if (null == userEntity) {
            return;
        }

        // remove user's information in prefs
        resetUserEntity();
    }

    /**
     * 刷新SessionToken
     * @param newSessionToken 新的token
     */
    public void refreshSessionToken(String newSessionToken) {
        // With no entity the new token is dropped without any write.
        if (null == userEntity) {
            return;
        }
        // Same effect as setSessionToken: change the field, then rewrite the whole record.
        userEntity.setSessionToken(newSessionToken);
        saveUserEntity();
    }

    public void setBirthday(String birthday) {
        // Each setter below has this shape: return silently when there is no entity, otherwise
        // change one field and save the full record.
        if (userEntity == null) {
            return;
        }
        userEntity.setBirthday(birthday);
        saveUserEntity();
    }

    public void setCreditCount(int creditCount) {
        if (userEntity == null) {
            return;
        }
        userEntity.setCreditCount(creditCount);
        saveUserEntity();
    }

    public void setCustomerAttribute(String customerAttribute) {
        if (userEntity == null) {
            return;
        }
        userEntity.setCustomerAttribute(customerAttribute);
        saveUserEntity();
    }

    public void setDynamicLogin(boolean isDynamicLogin) {
        if (userEntity == null) {
            return;
        }
        userEntity.setDynamicLogin(isDynamicLogin);
        saveUserEntity();
    }

    public void setEmail(String email) {
        if (userEntity == null) {
            return;
        }
        userEntity.setEmail(email);
        saveUserEntity();
    }

    public void setExpAvailiable(long expAvailiable) {
        if (userEntity == null) {
            return;
        }
        userEntity.setExpAvailiable(expAvailiable);
        saveUserEntity();
    }

    public void setExpTotal(long expTotal) {
        if (userEntity == null) {
            return;
        }
        userEntity.setExpTotal(expTotal);
        saveUserEntity();
    }

    public void setGender(String gender) {
        if (userEntity == null) {
            return;
        }
        userEntity.setGender(gender);
        saveUserEntity();
    }

    public void setGiftCardAmount(double giftCardAmount) {
        if (userEntity == null) {
            return;
        }
        userEntity.setGiftCardAmount(giftCardAmount);
        saveUserEntity();
    }

    public void setGradeId(String gradeId) {
        if (userEntity == null) {
            return;
        }
        userEntity.setGradeId(gradeId);
        saveUserEntity();
    }

    public void setGradeName(String grandName) {
        if (userEntity == null) {
            return;
        }
        userEntity.setGradeName(grandName);
        saveUserEntity();
    }

    public void setGradeNickname(String gradeNickname) {
        if (userEntity == null) {
            return;
        }
        userEntity.setGradeNickname(gradeNickname);
        saveUserEntity();
    }

    public void setHasSetPwdForCashAccount(boolean setted) {
        if (userEntity == null) {
            return;
        }
        userEntity.setHasSetPwdForCashAccount(setted);
        saveUserEntity();
    }

    public void setImageInfoList(List<UserImage> imageInfoList) {
        if (userEntity == null) {
            return;
        }
        // Stores the caller's list itself, so later changes to that list show up in the profile
        // without being saved.
        userEntity.imageInfoList = imageInfoList;
        saveUserEntity();
    }

    public void setInterestInfo(List<LabelObj> labelObjs) {
        if (userEntity == null) {
            return;
        }
        userEntity.interestInfo = labelObjs;
        saveUserEntity();
    }

    public void setMaxExp(long maxExp) {
        if (userEntity == null) {
            return;
        }
        userEntity.setMaxExp(maxExp);
        saveUserEntity();
    }

    public void setMemberId(String memberId) {
        if (userEntity == null) {
            return;
        }
        userEntity.setMemberId(memberId);
        saveUserEntity();
    }

    public void setName(String name) {
        if (userEntity == null) {
            return;
        }
        userEntity.setName(name);
        saveUserEntity();
    }

    public void setNewMemberId(String newMemberId) {
        if (userEntity == null) {
            return;
        }
        userEntity.setNewMemberId(newMemberId);
        saveUserEntity();
    }

    public void setNewMemelevel(int newMemelevel) {
        if (userEntity == null) {
            return;
        }
        userEntity.setNewMemelevel(newMemelevel);
        saveUserEntity();
    }

    public void setNickName(String nickName) {
        if (userEntity == null) {
            return;
        }
        userEntity.setNickName(nickName);
        saveUserEntity();
    }

    public void setOccupationInfo(List<LabelObj> labelObjs) {
        if (userEntity == null) {
            return;
        }
        userEntity.occupationInfo = labelObjs;
        saveUserEntity();
    }

    public void setPhoneNo(String phoneNo) {
        if (userEntity == null) {
            return;
        }
        userEntity.setPhoneNo(phoneNo);
        saveUserEntity();
    }

    public void setPortraitUrl(String portraitUrl) {
        if (userEntity == null) {
            return;
        }
        userEntity.setPortraitUrl(portraitUrl);
        saveUserEntity();
    }

    public void setProxy(boolean isProxy) {
        if (userEntity == null) {
            return;
        }
        userEntity.setProxy(isProxy);
        saveUserEntity();
    }

    public void setProxyMsg(String msg) {
        if (userEntity == null) {
            return;
        }
        userEntity.setProxyMsg(msg);
        saveUserEntity();
    }

    public void setRegisterDate(Date registerDate) {
        if (userEntity == null) {
            return;
        }
        userEntity.setRegisterDate(registerDate);
        saveUserEntity();
    }

    public void setResidentCity(String residentCity) {
        if (userEntity == null) {
            return;
        }
        // The field is written directly because UserEntity exposes it.
        userEntity.residentCity = residentCity;
        saveUserEntity();
    }

    public void setSessionToken(String sessionToken) {
        if (userEntity == null) {
            return;
        }
        userEntity.setSessionToken(sessionToken);
        saveUserEntity();
    }

    public void setStarTicket(String starTicket) {
        if (userEntity == null) {
            return;
        }
        userEntity.setStarTicket(starTicket);
        saveUserEntity();
    }

    public void setStarTicketExpirationTime(long starTicketExpirationTime) {
        if (userEntity == null) {
            return;
        }
        userEntity.setStarTicketExpirationTime(starTicketExpirationTime);
        saveUserEntity();
    }

    public void setTCTicket(String ticket) {
        if (userEntity == null) {
            return;
        }
        userEntity.setTcTicket(ticket);
        saveUserEntity();
    }

    public void setTCTicketExpirationTime(long tcTicketExpirationTime) {
        if (userEntity == null) {
            return;
        }
        userEntity.setTcTicketExpirationTime(tcTicketExpirationTime);
        saveUserEntity();
    }

    public void setUserCouponValue(int userCouponValue) {
        if (userEntity == null) {
            return;
        }
        userEntity.setUserCouponValue(userCouponValue);
        saveUserEntity();
    }

    /**
     * 设置会员级别
     * 
     * @param userLever
     *            the MEMBER_LEVEL_V1 MEMBER_LEVEL_V2 等
     */
    public void setUserLever(int userLever) {
        if (userEntity == null) {
            return;
        }
        // Meant for the MEMBER_LEVEL constants; the value is stored as given.
        userEntity.setUserLevel(userLever);
        saveUserEntity();
    }

    /**
     * Merges only the rank keys present in the JSON, leaving the rest as they were, then saves
     * once; a null argument or a missing entity writes nothing.
     */
    public void setUserRankInfo(JSONObject livingInfo) {

        if (livingInfo == null) {
            return;
        }

        if (userEntity == null) {
            return;
        }

        if (livingInfo.containsKey("gradeId")) {
            userEntity.setGradeId(livingInfo.getString("gradeId"));
        }

        if (livingInfo.containsKey("newMemelevel")) {
            // getIntValue yields 0 for a key present with a null value, so such a key sets the
            // level to 0.
            userEntity.setNewMemelevel(livingInfo.getIntValue("newMemelevel"));
        }

        if (livingInfo.containsKey("gradeName")) {
            userEntity.setGradeName(livingInfo.getString("gradeName"));
        }

        if (livingInfo.containsKey("gradeNickname")) {
            userEntity.setGradeNickname(livingInfo.getString("gradeNickname"));
        }

        if (livingInfo.containsKey("expTotal")) {
            userEntity.setExpTotal(livingInfo.getLongValue("expTotal"));
        }

        if (livingInfo.containsKey("expAvailiable")) {
            userEntity.setExpAvailiable(livingInfo.getLongValue("expAvailiable"));
        }

        if (livingInfo.containsKey("maxExp")) {
            userEntity.setMaxExp(livingInfo.getLongValue("maxExp"));
        }

        // The "proxy" key fills the proxy message text, while "isProxy" sets the boolean flag.
        if (livingInfo.containsKey("proxy")) {
            userEntity.setProxyMsg(livingInfo.getString("proxy"));
        }
        if (livingInfo.containsKey("isProxy")) {
            userEntity.setProxy(livingInfo.getBooleanValue("isProxy"));
        }

        // This single save also stores what updateUserInfo and updateSecurityUserInfo merged
        // before calling here.
        saveUserEntity();
    }

    /**
     * Merges a profile JSON with lower-camel keys into the entity field by field and passes the
     * same object to setUserRankInfo, which adds the rank fields and does the only save.
     */
    public void updateSecurityUserInfo(JSONObject securityUserInfo) {
        if (userEntity == null) {
            return;
        }
        // Any failure, including a null argument, is logged and ends the merge; fields already set
        // stay only in memory until a later save.
        try {
            if (securityUserInfo.containsKey("enUid")) {
                userEntity.setEnUid(securityUserInfo.getString("enUid"));
            }

            if (securityUserInfo.containsKey("name")) {
                userEntity.setName(securityUserInfo.getString("name"));
            }

            if (securityUserInfo.containsKey("phoneNo")) {
                userEntity.setPhoneNo(securityUserInfo.getString("phoneNo"));
            }
            if (securityUserInfo.containsKey("sex")) {
                userEntity.setGender(securityUserInfo.getString("sex"));
            }
            if (securityUserInfo.containsKey("registerDate")) {
                String registerDateStr = securityUserInfo
                        .getString("registerDate");
                // parseDate returns null for blank or unrecognized text, so such a date replaces
                // the stored one with null.
                Date registerDate = Utils.parseDate(registerDateStr);
                userEntity.setRegisterDate(registerDate);
            }
            if (securityUserInfo.containsKey("email")) {
                userEntity.setEmail(securityUserInfo.getString("email"));
            }

            if (securityUserInfo.containsKey("nickName")) {
                userEntity.setNickName(securityUserInfo.getString("nickName"));
            }
            if (securityUserInfo.containsKey("birthday")) {
                userEntity.setBirthday(securityUserInfo.getString("birthday"));
            }

            if (securityUserInfo.containsKey("imageUrl")) {
                userEntity.setPortraitUrl(securityUserInfo
                        .getString("imageUrl"));
            }

            if (securityUserInfo.containsKey("sessionToken")) {
                userEntity.setSessionToken(securityUserInfo
                        .getString("sessionToken"));
            }
            if (securityUserInfo.containsKey("interestInfo")) {
                // The array is turned back into a string and parsed again to get typed LabelObj
                // items; on a parse error the list becomes null, replacing the old one, and
                // getInterestInfo then returns an empty list.
                List<LabelObj> labelObjs = null;
                try {
                    labelObjs = JSON.parseArray(
                            JSON.toJSONString(securityUserInfo
                                    .getJSONArray("interestInfo")),
                            LabelObj.class);
                } catch (JSONException e) {
                    MyElongLog.logError("User", "", e);
                }
                userEntity.interestInfo = labelObjs;
            }
            // Same reparse as interestInfo, into the occupation list.
            if (securityUserInfo.containsKey("occupationInfo")) {
                List<LabelObj> labelObjs = null;
                try {
                    labelObjs = JSON.parseArray(
                            JSON.toJSONString(securityUserInfo
                                    .getJSONArray("occupationInfo")),
                            LabelObj.class);
                } catch (JSONException e) {
                    MyElongLog.logError("User", "", e);
                }
                userEntity.occupationInfo = labelObjs;
            }
            // Same reparse, with UserImage as the item type.
            if (securityUserInfo.containsKey("imageInfoList")) {
                List<UserImage> userImages = null;
                try {
                    userImages = JSON.parseArray(
                            JSON.toJSONString(securityUserInfo
                                    .getJSONArray("imageInfoList")),
                            UserImage.class);
                } catch (JSONException e) {
                    MyElongLog.logError("User", "", e);
                }
                userEntity.imageInfoList = userImages;
            }
            if (securityUserInfo.containsKey("residentCity")) {
                userEntity.residentCity = securityUserInfo
                        .getString("residentCity");
            }
            if (securityUserInfo.containsKey("customerAttribute")) {
                userEntity.setCustomerAttribute(securityUserInfo
                        .getString("customerAttribute"));
            }
            // Also saves everything merged above; if the merge threw before this call, nothing is
            // written.
            setUserRankInfo(securityUserInfo);
        } catch (Exception e) {
            MyElongLog.logError("User", "", e);
        }
    }

    /**
     * Same merge as updateSecurityUserInfo for a payload with capitalized keys such as Name and
     * PhoneNo; this one also takes the member level from UserLever.
     */
    public void updateUserInfo(JSONObject userInfo) {
        if (userEntity == null) {
            return;
        }
        try {
            // enUid keeps its lower-case key in this payload, unlike the other profile fields.
            if (userInfo.containsKey("enUid")) {
                userEntity.setEnUid(userInfo.getString("enUid"));
            }
            if (userInfo.containsKey("Name")) {
                userEntity.setName(userInfo.getString("Name"));
            }

            if (userInfo.containsKey("PhoneNo")) {
                userEntity.setPhoneNo(userInfo.getString("PhoneNo"));
            }
            if (userInfo.containsKey("Sex")) {
                userEntity.setGender(userInfo.getString("Sex"));
            }
            // Accepts any format parseDate knows, such as a /Date(...)/ string or epoch
            // milliseconds.
            if (userInfo.containsKey("RegisterDate")) {
                String registerDateStr = userInfo.getString("RegisterDate");
                Date registerDate = Utils.parseDate(registerDateStr);
                userEntity.setRegisterDate(registerDate);
            }
            if (userInfo.containsKey("Email")) {
                userEntity.setEmail(userInfo.getString("Email"));
            }

            if (userInfo.containsKey("NickName")) {
                userEntity.setNickName(userInfo.getString("NickName"));
            }
            if (userInfo.containsKey("Birthday")) {
                userEntity.setBirthday(userInfo.getString("Birthday"));
            }

            if (userInfo.containsKey("ImageUrl")) {
                userEntity.setPortraitUrl(userInfo.getString("ImageUrl"));
            }
            if (userInfo.containsKey("UserLever")) {
                userEntity.setUserLevel(userInfo.getIntValue("UserLever"));
            }
            if (userInfo.containsKey("SessionToken")) {
                userEntity.setSessionToken(userInfo.getString("SessionToken"));
            }
            if (userInfo.containsKey("interestInfo")) {
                List<LabelObj> labelObjs = null;
                try {
                    labelObjs = JSON.parseArray(
                            JSON.toJSONString(userInfo
                                    .getJSONArray("interestInfo")),
                            LabelObj.class);
                } catch (JSONException e) {
                    MyElongLog.logError("User", "", e);
                }
                userEntity.interestInfo = labelObjs;
            }
            if (userInfo.containsKey("occupationInfo")) {
                List<LabelObj> labelObjs = null;
                try {
                    labelObjs = JSON.parseArray(
                            JSON.toJSONString(userInfo
                                    .getJSONArray("occupationInfo")),
                            LabelObj.class);
                } catch (JSONException e) {
                    MyElongLog.logError("User", "", e);
                }
                userEntity.occupationInfo = labelObjs;
            }
            if (userInfo.containsKey("imageInfoList")) {
                List<UserImage> userImages = null;
                try {
                    userImages = JSON.parseArray(
                            JSON.toJSONString(userInfo
                                    .getJSONArray("imageInfoList")),
                            UserImage.class);
                } catch (JSONException e) {
                    MyElongLog.logError("User", "", e);
                }
                userEntity.imageInfoList = userImages;
            }
            if (userInfo.containsKey("residentCity")) {
                userEntity.residentCity = userInfo.getString("residentCity");
            }
            if (userInfo.containsKey("customerAttribute")) {
                userEntity.setCustomerAttribute(userInfo
                        .getString("customerAttribute"));
            }
            // Rank keys keep their lower-camel names here too, and this call does the only save.
            setUserRankInfo(userInfo);
        } catch (Exception e) {
            MyElongLog.logError("User", "", e);
        }
    }

    /**
     * 设置图片头像信息
     * 
     * @param json
     */
    public void setImageInfoList(String json) {
        if (userEntity == null) {
            return;
        }
        // A parse error is logged and leaves null, clearing the previous list; the record is saved
        // either way.
        List<UserImage> userImages = null;
        try {
            userImages = JSON.parseArray(json, UserImage.class);
        } catch (JSONException e) {
            MyElongLog.logError("User", "", e);
        }
        userEntity.imageInfoList = userImages;
        saveUserEntity();
    }

    /**
     * 设置兴趣标签
     * 
     * @param json
     */
    public void setInterestInfo(String json) {
        if (userEntity == null) {
            return;
        }
        // A parse error stores null, so getInterestInfo returns an empty list afterwards.
        List<LabelObj> labelObjs = null;
        try {
            labelObjs = JSON.parseArray(json, LabelObj.class);
        } catch (JSONException e) {
            MyElongLog.logError("User", "", e);
        }
        userEntity.interestInfo = labelObjs;
        saveUserEntity();
    }

    /**
     * 设置职业信息
     * 
     * @param json
     */
    public void setOccupationInfo(String json) {
        if (userEntity == null) {
            return;
        }
        // Same handling as setInterestInfo, for the occupation list.
        List<LabelObj> labelObjs = null;
        try {
            labelObjs = JSON.parseArray(json, LabelObj.class);
        } catch (JSONException e) {
            MyElongLog.logError("User", "", e);
        }
        userEntity.occupationInfo = labelObjs;
        saveUserEntity();
    }
}
