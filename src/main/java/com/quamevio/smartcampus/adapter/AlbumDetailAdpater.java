/*
 * Declares a public class in the adapter package with no fields or methods.
 */
package com.quamevio.smartcampus.adapter;

public class AlbumDetailAdpater {
}
