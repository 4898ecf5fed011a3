package com.dortevio.entity;

/**
 * The server's answer for the current user and app: the user's third id for that app and the
 * phone, RSA-encrypted with the app's public key (empty when the user has none).
 */
public class GetThirdIdEntity {
    private final String thirdId;
    private final String phone;

    public GetThirdIdEntity(String thirdId, String phone) {
        this.thirdId = thirdId;
        this.phone = phone;
    }

    public String getThirdId() {
        return thirdId;
    }

    public String getPhone() {
        return phone;
    }
}
