/*
 * The screen is built in code with no layout resource. onCreate looks up the partner once, stacks
 * the title, description and benefit with addText into a padded vertical LinearLayout, adds the
 * buttons, and sets that layout as the content.
 */
package in.dortavik.timelybills.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alerts.ServiceProviderDao;
import app.log.LogUtil;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.CategoryPartnerModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shows the partner that CategoryPartnerHelper recommends for a transaction (extra "partner_id"):
 * its title, description and benefit, with a button that opens the partner's page and one that
 * closes the screen. Closes at once when the partner is not found.
 */
public class ShowCategoryPartnerActivity extends AppCompatBaseActivity {

    private static final Logger LOG = LoggerFactory.getLogger(ShowCategoryPartnerActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing intent or extra passes a null id to the lookup, which then ends in the same
        // not-found path as an unknown id.
        String partnerId = getIntent() != null ? getIntent().getStringExtra("partner_id") : null;
        final CategoryPartnerModel partner = ServiceProviderDao.getInstance().getCategoryPartner(partnerId);
        if (partner == null) {
            LogUtil.info(LOG, "onCreate()...no partner for id: " + partnerId);
            finish();
            return;
        }

        // 16 dp converted to pixels: at density 2.0 the padding is 32 px on every side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        addText(root, partner.getTitle(), 20);
        addText(root, partner.getDescription(), 16);
        addText(root, partner.getBenefitInfo(), 16);

        // The open button is added only when the partner has a non-empty URL. Tapping it hands the
        // URL to OpenWebUrlActivity as "web_url" and finishes this screen, so back from the page
        // skips it.
        if (partner.getPartnerUrl() != null && partner.getPartnerUrl().length() > 0) {
            Button openButton = new Button(this);
            openButton.setText(R.string.btn_ok);
            openButton.setOnClickListener(v -> {
                Intent webIntent = new Intent(this, OpenWebUrlActivity.class);
                webIntent.putExtra("web_url", partner.getPartnerUrl());
                startActivity(webIntent);
                finish();
            });
            root.addView(openButton);
        }

        Button closeButton = new Button(this);
        closeButton.setText(R.string.btn_cancel);
        closeButton.setOnClickListener(v -> finish());
        root.addView(closeButton);

        setContentView(root);
    }

    /**
     * A null or empty text adds no view, so a missing field leaves no gap; sizeSp is read as
     * scaled pixels by setTextSize.
     */
    private void addText(LinearLayout root, String text, int sizeSp) {
        if (text != null && text.length() > 0) {
            TextView view = new TextView(this);
            view.setText(text);
            view.setTextSize(sizeSp);
            root.addView(view);
        }
    }
}
