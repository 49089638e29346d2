/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.pridelor.libbase.http.entity;

public class EncryptDoneTag {
}
