// Stand-in for the DataStorage library (xiaofei.library.datastorage), which no registry serves:
// only the members the app calls.
package xiaofei.library.datastorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Gives the storage: objects kept as JSON in the application's shared preferences, so that they
 * outlive the process.
 */
public class DataStorageFactory {

    private static final Gson GSON = new Gson();

    /** The type chooses the storage backend in the library; here every type is the same store. */
    public static IDataStorage getInstance(Context context, int type) {
        final SharedPreferences sp = context.getApplicationContext()
                .getSharedPreferences("data_storage", Context.MODE_PRIVATE);
        return new IDataStorage() {
            @Override
            public <T> T load(Class<T> clazz, String key) {
                String json = sp.getString(clazz.getName() + "/" + key, null);
                return json == null ? null : GSON.fromJson(json, clazz);
            }

            @Override
            public void storeOrUpdate(Object object, String key) {
                sp.edit().putString(object.getClass().getName() + "/" + key, GSON.toJson(object)).commit();
            }
        };
    }
}
