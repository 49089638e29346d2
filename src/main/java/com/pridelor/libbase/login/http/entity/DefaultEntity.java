/*
 * Declares an empty class with no fields or methods.
 */
package com.pridelor.libbase.login.http.entity;

public class DefaultEntity {
}
