/*
 * Holds a token response: access and refresh tokens, an expiry, a scope and a token type, all
 * strings stored without parsing.
 */
package com.solsavo.scm_milpitas.dataset;

public class Ecobeee_Requesttokendataset {
    private String Access_token;
    private String Refresh_token;
    private String Expires_in;
    private String Scope;
    private String Token_type;

    public String getAccess_token() {
        return Access_token;
    }

    public void setAccess_token(String access_token) {
        Access_token = access_token;
    }

    public String getRefresh_token() {
        return Refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        Refresh_token = refresh_token;
    }

    /**
     * Expires_in, Scope and Token_type have only setters in this class; only the two tokens can be
     * read back.
     */
    public void setExpires_in(String expires_in) {
        Expires_in = expires_in;
    }

    public void setScope(String scope) {
        Scope = scope;
    }

    public void setToken_type(String token_type) {
        Token_type = token_type;
    }
}
