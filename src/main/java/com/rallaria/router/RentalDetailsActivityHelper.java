/*
 * Builds and opens the rental_details route, which takes no parameters.
 */
package com.rallaria.router;

public class RentalDetailsActivityHelper extends ActivityHelper {

    public RentalDetailsActivityHelper() {
        super("rental_details");
    }
}
