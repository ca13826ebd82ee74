package com.selviro.ysframework.bean

/**
 * MMKVTools.userInfo 的缓存用户：与 LoginUtils 读写的是同一条记录（MMKV 键 "userInfoHaier"）
 */
class UserBean : UserInfoBean()
