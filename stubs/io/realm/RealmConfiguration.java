/*
 * Stand-in for Realm's io.realm.RealmConfiguration: only the database name is kept.
 */
package io.realm;

public class RealmConfiguration {
    private final String mName;

    private RealmConfiguration(String name) {
        mName = name;
    }

    public String getRealmFileName() {
        return mName;
    }

    public static class Builder {
        private String mName = "default.realm";

        /**
         * A null or empty name is kept here, whereas Realm's Builder rejects it.
         */
        public Builder name(String name) {
            mName = name;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(mName);
        }
    }
}
