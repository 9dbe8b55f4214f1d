/*
 * Holds a status code and a string named utl, with plain getters and setters and no JSON parsing.
 */
package com.ixnolix.p005.person.api.model;

public class AuthVideoInfo {
    private int status;
    private String utl;

    public int getStatus() {
        return status;
    }

    public String getUtl() {
        return utl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUtl(String utl) {
        this.utl = utl;
    }
}
