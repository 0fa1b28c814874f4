// Stand-in for Realm's RealmConfiguration (io.realm): names the store that a Realm opens.
package io.realm;

import java.io.File;

public class RealmConfiguration {
    private final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public static class Builder {
        private final File directory;

        public Builder() {
            directory = Realm.getApplicationContext().getFilesDir();
        }

        /** The in-memory store keeps no schema versions, so no migration ever needs the file deleted. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(directory, "default.realm").getAbsolutePath());
        }
    }
}
