/*
 * Declares an empty type with no fields or methods, so its instances carry no data.
 */
package com.quamevio.smartcampus.bean.data;

public class SearchRecordBean {
}
