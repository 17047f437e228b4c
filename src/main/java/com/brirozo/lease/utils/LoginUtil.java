/*
 * Reports sign-in state from the userInfo JSON of the User stored under the key "User".
 */
package com.brirozo.lease.utils;

import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.data.User;

import org.json.JSONObject;

public class LoginUtil {

    public static boolean isLogin() {
        boolean isLogin = false;
        User user = MainApp.getData().load(User.class, "User");
        try {
            JSONObject jsonObject = new JSONObject(user.userInfo);
            String uID = jsonObject.getString("id");
            // Any id except "-1" (after trimming) counts as signed in. A missing user, bad JSON or
            // missing id throws inside the try, which leaves the result false.
            if (!uID.trim().equals("-1")) {
                isLogin = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLogin;
    }
}
