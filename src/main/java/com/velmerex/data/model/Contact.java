/*
 * Contact entry whose equality depends on phone and name alone.
 */
package com.velmerex.data.model;

import java.util.Objects;

public class Contact {
    public Long id;
    public String name;
    public String nickname;
    public String phone;
    public String profileImg;
    public String friendId;
    public Long userId;
    public int o;
    public String countryCode;

    @Override
    public boolean equals(Object obj) {
        // Id, nickname and other fields are ignored; two contacts with null phones and equal names
        // compare equal, because Objects.equals treats two nulls as equal.
        return obj instanceof Contact && Objects.equals(phone, ((Contact) obj).phone) && Objects.equals(name, ((Contact) obj).name);
    }
}
