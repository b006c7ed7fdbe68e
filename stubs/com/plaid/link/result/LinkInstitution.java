// Stand-in for the Plaid Link SDK: the institution a link was made with.
package com.plaid.link.result;

public class LinkInstitution {
    private final String id;
    private final String name;

    public LinkInstitution(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
