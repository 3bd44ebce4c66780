package com.quamevio.smartcampus.adapter;

/**
 * description：专辑详情-介绍
 */
public class AlbumIntroAdapter {
}
