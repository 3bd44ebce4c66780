package com.quamevio.smartcampus.utils;

/**
 * 旧名：输入检查同 UtilTextCheck
 */
public class TextUtil extends UtilTextCheck {
}
