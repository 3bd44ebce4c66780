/*
 * Empty event class whose type alone is the signal it carries.
 */
package com.quamevio.smartcampus.bean.event;

public class EventMyInfo {
}
