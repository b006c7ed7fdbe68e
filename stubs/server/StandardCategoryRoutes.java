/*
 * Part of the stand-in for the app's own server (see AppServer): the standard categories
 * (get-standard-category/<id>/<type>), the maker's built-in set from which a user's category
 * takes its standard name and values. That set is the maker's content: no category is answered,
 * so the detail screen shows no standard name and a standard category's reset keeps the row.
 */
package server;

public class StandardCategoryRoutes {

    static void register(AppServer server) {
        server.route("/get-standard-category", call -> AppServer.ok());
    }
}
