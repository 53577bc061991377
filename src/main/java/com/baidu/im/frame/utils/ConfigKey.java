package com.baidu.im.frame.utils;

/**
 * Constant names are used as preference keys, so renaming one orphans values already stored under
 * the old name.
 */
public enum ConfigKey {
  apiKey, // client app's api key
  appId, // client's app id
  packageName, // client's package name

  clientId, // client id
  deviceId, // device id
  deviceTypeId, // device type id
  sessionId, // session id
  uid, // user uid
  accountId, // user account id
  token, // login token
  createTime, // token create time
  lastHeartbeatTime, // last heart beat time
  imConfig, // im configuration

  notificationDisableDuration, // 用于存储定时推送或者免打扰的时长(long时间)
  notificationDisableFlag, // 用于存储定时推送或者免打扰的开关

  sessionStatus // session status
}
