package com.net.sample_okhttp;

/**
 * UserCallback 解析的用户对象（其余代码未使用，没有字段）
 */
public class User {
}
