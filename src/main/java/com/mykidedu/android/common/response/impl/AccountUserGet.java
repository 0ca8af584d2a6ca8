/*
 * Envelope whose data carries the user's signature file name; data is null when the answer has
 * none.
 */
package com.mykidedu.android.common.response.impl;

import com.mykidedu.android.common.response.Result;

/**
 * Answer of GET /account/users/{userId}: the user's profile, of which the signature file is read.
 */
public class AccountUserGet extends Result {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String signfile;

        public String getSignfile() {
            return signfile;
        }
    }
}
