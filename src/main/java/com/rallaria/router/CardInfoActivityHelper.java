/*
 * Builds and opens the card route, which takes no parameters.
 */
package com.rallaria.router;

public class CardInfoActivityHelper extends ActivityHelper {

    public CardInfoActivityHelper() {
        super("card");
    }
}
