/*
 * Declares an empty type with no fields or methods, so an instance carries no data.
 */
package com.galvonor.screenrecorder.http.entity;

public class DefaultEntity {
}
