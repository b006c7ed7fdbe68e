/*
 * Gives subclasses a new ApplicationDaoImpl as their BillQueryApi on each call.
 */
package app.util;

import app.dao.ApplicationDaoImpl;
import app.dao.BillQueryApi;

public abstract class AbstractFactory {

    protected BillQueryApi createProvider() {

        return new ApplicationDaoImpl();
    }
}
