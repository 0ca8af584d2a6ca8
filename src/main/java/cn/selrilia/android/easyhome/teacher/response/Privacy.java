/*
 * Carries two page addresses as plain strings. Either is null if absent, so check before opening.
 */
package cn.selrilia.android.easyhome.teacher.response;

/**
 * Addresses of the privacy policy and the user agreement pages.
 */
public class Privacy {
    private String privacyUrl;
    private String agreementUrl;

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }
}
