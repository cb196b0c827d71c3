package com.velmerex.data.model;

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
        return obj instanceof Contact && (phone == null ? ((Contact) obj).phone == null : phone.equals(((Contact) obj).phone)) && (name == null ? ((Contact) obj).name == null : name.equals(((Contact) obj).name));
    }
}
