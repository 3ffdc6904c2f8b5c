package c.d.a.a.e.b;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Stand-in for DBFlow's BaseMigration (short name): one step of a database upgrade, run as b(),
 * a(database), a().
 */
public abstract class b_2 {
    /** onPreMigrate. */
    public void b() {
    }

    /** migrate. */
    public abstract void a(DatabaseWrapper database);

    /** onPostMigrate. */
    public void a() {
    }
}
