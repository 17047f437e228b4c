// Stand-in for the DataStorage library (xiaofei.library.datastorage), which no registry serves:
// only the members the app calls.
package xiaofei.library.datastorage;

/**
 * Stores objects under a key and loads them back, across restarts.
 */
public interface IDataStorage {

    /** The object stored under the key, or null. */
    <T> T load(Class<T> clazz, String key);

    /** Stores the object under the key, replacing what was there. */
    void storeOrUpdate(Object object, String key);
}
