package probe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.ColorUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import app.alerts.TransactionQueryService;
import app.util.DateUtils;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.TransactionModel;
import testing.FreshDatabase;

@RunWith(RobolectricTestRunner.class)
public class DarkProbe {
    @Rule public final FreshDatabase freshDatabase = new FreshDatabase();

    static int bg(View v, int windowBg) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            Drawable d = p.getBackground();
            if (d instanceof ColorDrawable && Color.alpha(((ColorDrawable) d).getColor()) > 200) return ((ColorDrawable) d).getColor();
            if (d instanceof GradientDrawable && ((GradientDrawable) d).getColor() != null) {
                int c = ((GradientDrawable) d).getColor().getDefaultColor();
                if (Color.alpha(c) > 200) return c;
            }
        }
        return windowBg;
    }

    static void walk(String screen, View v, int windowBg) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            int fg = ((TextView) v).getCurrentTextColor();
            int b = bg(v, windowBg);
            double c = ColorUtils.calculateContrast(ColorUtils.setAlphaComponent(fg, 255), b);
            if (c < 2.0) {
                String id = v.getId() != View.NO_ID ? v.getResources().getResourceEntryName(v.getId()) : "-";
                System.out.println("LOWCONTRAST " + screen + " id=" + id + " text=\"" + ((TextView) v).getText().toString().replace('\n', ' ') + "\" fg=" + Integer.toHexString(fg) + " bg=" + Integer.toHexString(b) + " c=" + String.format("%.2f", c) + " chain=" + chain(v));
            }
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(screen, ((ViewGroup) v).getChildAt(i), windowBg);
    }

    static String chain(View v) {
        StringBuilder b = new StringBuilder();
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null)
            b.append(p.getClass().getSimpleName()).append(p.getId() > 0 ? "#" + p.getResources().getResourceEntryName(p.getId()) : "").append(" < ");
        return b.toString();
    }

    static void probe(String screen, Activity a) {
        TypedValue tv = new TypedValue();
        a.getTheme().resolveAttribute(android.R.attr.colorBackground, tv, true);
        System.out.println("PROBE " + screen + " windowBg=" + Integer.toHexString(tv.data));
        walk(screen, a.getWindow().getDecorView(), tv.data);
    }

    static void idle() throws Exception {
        for (int i = 0; i < 20; i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); }
    }

    @Test
    public void probeNight() throws Exception { run(true); }

    @Test
    public void probeDay() throws Exception { run(false); }

    void run(boolean night) throws Exception {
        AppCompatDelegate.setDefaultNightMode(night ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true).putString("key_theme", night ? "MODE_NIGHT_YES" : "MODE_NIGHT_NO").commit();
        Date date = new Date();
        TransactionModel entry = new TransactionModel();
        entry.setType(TransactionModel.TRANSACTION_TYPE_EXPENSE); entry.setStatus(TransactionModel.STATUS_ACTIVE);
        entry.setAmount(42.5); entry.setCategoryId(1); entry.setNotes("Groceries");
        entry.setDateTime(date); entry.setTime(date.getTime()); entry.setDateLong(DateUtils.toCompactLong(date));
        TransactionQueryService.getInstance().createOrUpdateTransaction2(entry);
        String m = night ? "N:" : "D:";
        AppStartupActivity main = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        idle();
        probe(m + "home", main);
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        for (int i = 2; i <= 5; i++) {
            View item = nav.findViewById(i);
            if (item == null) continue;
            item.performClick(); idle();
            probe(m + "tab" + i, main);
        }
        for (int t : new int[] {1, 2}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTransactionActivity.class);
            intent.putExtra("trans_type", t);
            Activity add = Robolectric.buildActivity(AddTransactionActivity.class, intent).setup().get();
            idle();
            probe(m + "add" + t, add);
        }
        Activity s = Robolectric.buildActivity(in.dortavik.timelybills.activity.SettingsActivity.class).setup().get();
        idle();
        probe(m + "settings", s);
    }
}
