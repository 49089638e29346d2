/*
 * Declares an empty entity class with no fields or methods.
 */
package com.pridelor.libbase.libvipinfo.http.entity;

public class DefaultEntity {
}
