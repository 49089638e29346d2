/*
 * Mutable holder for an access key, an access secret, an account and a certificate file path. It
 * is filled through setters and read through getters. Nothing is validated, so any field reads as
 * null until its setter has been called.
 */
package com.pridelor.libbase.appupdate.entity;

public class CredentialConfig {
    private String access_key;
    private String access_secret;

    private String account;
    private String cer_file_path; //证书路径

    public String getAccess_key() {
        return access_key;
    }

    public String getAccess_secret() {
        return access_secret;
    }

    public String getAccount() {
        return account;
    }

    public String getCer_file_path() {
        return cer_file_path;
    }


    public void setAccess_key(String access_key) {
        this.access_key = access_key;
    }

    public void setAccess_secret(String access_secret) {
        this.access_secret = access_secret;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCer_file_path(String cer_file_path) {
        this.cer_file_path = cer_file_path;
    }
}
