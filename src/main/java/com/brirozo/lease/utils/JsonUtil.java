package com.brirozo.lease.utils;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonUtil {

    /**
     * A new array with the items of the first array followed by those of the second (a next page
     * added to a list); a null array counts as empty.
     */
    public static JSONArray spliceJson(JSONArray first, JSONArray second) {
        JSONArray result = new JSONArray();
        try {
            for (JSONArray array : new JSONArray[]{first, second}) {
                for (int i = 0; array != null && i < array.length(); i++) {
                    // Items are stored by reference, so changing a nested object in the result
                    // also changes it in the source array.
                    result.put(array.get(i));
                }
            }
        } catch (JSONException e) {
            // On failure the items copied so far are returned, not null.
            e.printStackTrace();
        }
        return result;
    }
}
