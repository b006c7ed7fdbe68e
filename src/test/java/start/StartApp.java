package start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import app.alerts.TransactionQueryService;
import app.util.DateUtils;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.TransactionModel;
import server.AppServer;

/**
 * The README's start command: starts the app as its launcher would, through the Application class
 * and the launcher activity that the manifest declares, prints the text on the screen and writes a
 * screenshot to app/target/start-screen.png. Not part of the test run (surefire excludes it).
 * When an activity finishes and starts another (the onboarding of a fresh install), the next one
 * is shown. With -Dstart.returning=true it starts as a returning user: onboarding done, and one
 * expense saved through the app's own data source first. The stand-in of the app's server
 * (stubs/server) is started first, in this JVM, where the settings point (127.0.0.1:8080).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start();
        System.out.println("Server stand-in: http://127.0.0.1:8080 (one-time sign-in codes are printed here)");
        try {
            run();
        } finally {
            server.stop();
        }
    }

    private void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("The manifest declares no launcher activity yet.");
            return;
        }
        if (Boolean.getBoolean("start.returning")) {
            TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true).commit();
            TransactionModel expense = new TransactionModel();
            expense.setType(TransactionModel.TRANSACTION_TYPE_EXPENSE);
            expense.setStatus(TransactionModel.STATUS_ACTIVE);
            expense.setAmount(42.5);
            expense.setCategoryId(1);
            expense.setNotes("Groceries");
            Date now = new Date();
            expense.setDateTime(now);
            expense.setTime(now.getTime());
            expense.setDateLong(DateUtils.toCompactLong(now));
            System.out.println("Saved an expense: status "
                    + TransactionQueryService.getInstance().createOrUpdateTransaction2(expense));
        }
        Intent intent = launch;
        Activity activity = null;
        for (int hop = 0; intent != null && hop < 5; hop++) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            intent = activity.isFinishing() ? Shadows.shadowOf(activity).getNextStartedActivity() : null;
        }
        View root = activity.getWindow().getDecorView().getRootView();
        System.out.println("Screen of " + activity.getClass().getName() + ":");
        printText(root);

        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }
}
