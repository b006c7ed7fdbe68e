// Stand-in for the Plaid Link SDK, which no registry here serves: the result of a successful bank link, as
// handed between screens (a Parcelable with the public token and the linked institution).
package com.plaid.link.result;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkSuccess extends LinkResult implements Parcelable {
    private final String publicToken;
    private final LinkSuccessMetadata metadata;

    public LinkSuccess(String publicToken, LinkSuccessMetadata metadata) {
        this.publicToken = publicToken;
        this.metadata = metadata;
    }

    /**
     * A null metadata comes back from a parcel as metadata with a null institution. Only the token
     * and the institution's id and name are carried, while the SDK's metadata also holds the
     * linked accounts and a session id.
     */
    protected LinkSuccess(Parcel in) {
        publicToken = in.readString();
        String institutionId = in.readString();
        String institutionName = in.readString();
        metadata = new LinkSuccessMetadata(institutionId == null && institutionName == null
                ? null : new LinkInstitution(institutionId, institutionName));
    }

    public String getPublicToken() {
        return publicToken;
    }

    public LinkSuccessMetadata getMetadata() {
        return metadata;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        LinkInstitution institution = metadata != null ? metadata.getInstitution() : null;
        dest.writeString(publicToken);
        dest.writeString(institution != null ? institution.getId() : null);
        dest.writeString(institution != null ? institution.getName() : null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LinkSuccess> CREATOR = new Creator<LinkSuccess>() {
        @Override
        public LinkSuccess createFromParcel(Parcel in) {
            return new LinkSuccess(in);
        }

        @Override
        public LinkSuccess[] newArray(int size) {
            return new LinkSuccess[size];
        }
    };
}
