package com.ym.yun.screenrecorder.recording.videoeditor.http.entity;

/**
 * 默认json对象bean
 */
public class DefaultEntity {
}
