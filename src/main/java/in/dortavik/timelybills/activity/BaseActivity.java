package in.dortavik.timelybills.activity;

import android.app.Activity;

import e9.b_2;
import e9.c_2;

import app.dao.ApplicationDaoImpl;
import app.dao.BillQueryApi;

/**
 * Base for plain Activity screens; it also holds the static back-stack id written by
 * AppCompatBaseActivity.
 */
public abstract class BaseActivity extends Activity {

	private static final b_2 LOGGER = c_2.d(BaseActivity.class);
	//instantiate DAO implementation class
	protected BillQueryApi getApplicationDao(){
		return new ApplicationDaoImpl();
	}
	/**
	 * Static and shared by all screens of both base classes.
	 */
	protected static Integer backStackTransactionId = null;
}
