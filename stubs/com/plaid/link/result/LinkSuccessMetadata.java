// Stand-in for the Plaid Link SDK: what a successful link tells about itself.
package com.plaid.link.result;

public class LinkSuccessMetadata {
    private final LinkInstitution institution;

    public LinkSuccessMetadata(LinkInstitution institution) {
        this.institution = institution;
    }

    public LinkInstitution getInstitution() {
        return institution;
    }
}
