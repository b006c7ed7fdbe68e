/*
 * Gives plain Activity subclasses a new DAO on each getApplicationDao call and a static back stack
 * id shared by all instances, starting as null.
 */
package in.dortavik.timelybills.activity;

import android.app.Activity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.dao.ApplicationDaoImpl;
import app.dao.BillQueryApi;

public abstract class BaseActivity extends Activity {

	private static final Logger LOGGER = LoggerFactory.getLogger(BaseActivity.class);
	//instantiate DAO implementation class
	protected BillQueryApi getApplicationDao(){
		return new ApplicationDaoImpl();
	}
	protected static Integer backStackTransactionId = null;
}
