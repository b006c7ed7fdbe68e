// Stand-in for the Plaid Link SDK: the link token that a Link login is opened with.
package com.plaid.link.configuration;

public class LinkTokenConfiguration {
    private final String token;

    private LinkTokenConfiguration(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static class Builder {
        private String token;

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public LinkTokenConfiguration build() {
            return new LinkTokenConfiguration(token);
        }
    }
}
