/*
 * Envelope whose data lists the user's contacts as SchoolLinkList entries, parsed by Gson down to
 * LinkUserInfo.
 */
package com.mykidedu.android.common.response.impl;

import com.mykidedu.android.common.persist.SchoolLinkList;
import com.mykidedu.android.common.response.Result;

import java.util.List;

/**
 * Answer of GET /nsm/users/{userId}/linkmen: the user's contacts, school by school.
 */
public class NsmContactUsersGet extends Result {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * Null when the key is absent from the answer.
         */
        private List<SchoolLinkList> schoolLinkList;

        public List<SchoolLinkList> getSchoolLinkList() {
            return schoolLinkList;
        }
    }
}
