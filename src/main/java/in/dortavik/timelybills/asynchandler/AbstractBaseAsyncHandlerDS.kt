/*
 * Base for handler fragments whose getApplicationDao returns a new ApplicationDaoImpl on every
 * call.
 */
package `in`.dortavik.timelybills.asynchandler

import app.dao.ApplicationDaoImpl
import app.dao.BillQueryApi
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4

abstract class AbstractBaseAsyncHandlerDS : AbstractFragmentV4() {

    override fun getApplicationDao(): BillQueryApi = ApplicationDaoImpl()
}
