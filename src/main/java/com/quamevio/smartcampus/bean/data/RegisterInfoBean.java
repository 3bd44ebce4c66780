/*
 * Keeps registration form values in static fields, so the whole process shares one copy rather
 * than one per object. Any code can set a value through a static setter, and any later code reads
 * it back. Strings start as empty strings and role_id starts at 0. No method resets them, so
 * values from an earlier registration remain until they are overwritten.
 */
package com.quamevio.smartcampus.bean.data;

public class RegisterInfoBean {
    /**
     * Passing null to a setter replaces the empty-string default, so the matching getter can
     * return null afterwards.
     */
    private static String name = "";
    private static String number = "";
    private static String Tpassword = "";
    private static String repassword = "";
    private static int role_id;

    /**
     * Each set of ids is held as one String, and nothing here splits it or checks its format.
     */
    private static String class_ids = ""; // 班级id
    private static String subject_ids = ""; // 科目id
    private static String children_ids = ""; // 孩子id

    public static String getName() {
        return name;
    }

    public static void setName(String name) {
        RegisterInfoBean.name = name;
    }

    public static String getNumber() {
        return number;
    }

    public static void setNumber(String number) {
        RegisterInfoBean.number = number;
    }

    public static String getTpassword() {
        return Tpassword;
    }

    public static void setTpassword(String tpassword) {
        Tpassword = tpassword;
    }

    public static String getRepassword() {
        return repassword;
    }

    public static void setRepassword(String repassword) {
        RegisterInfoBean.repassword = repassword;
    }


    public static int getRole_id() {
        return role_id;
    }

    public static void setRole_id(int role_id) {
        RegisterInfoBean.role_id = role_id;
    }

    public static String getClass_ids() {
        return class_ids;
    }

    public static void setClass_ids(String class_ids) {
        RegisterInfoBean.class_ids = class_ids;
    }

    public static String getSubject_ids() {
        return subject_ids;
    }

    public static void setSubject_ids(String subject_ids) {
        RegisterInfoBean.subject_ids = subject_ids;
    }

    public static String getChildren_ids() {
        return children_ids;
    }

    public static void setChildren_ids(String children_ids) {
        RegisterInfoBean.children_ids = children_ids;
    }


    /**
     * Although declared after the methods, telphone is still set to an empty string when the class
     * is initialised, the same as the fields above.
     */
    private static String telphone = "";
    public static String getTelphone() {
        return telphone;
    }

    public static void setTelphone(String telphone) {
        RegisterInfoBean.telphone = telphone;
    }
}
