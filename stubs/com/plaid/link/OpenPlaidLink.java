// Stand-in for the Plaid Link SDK's activity-result contract that opens the Link login. Plaid's
// login screens are not part of this build, so launching it answers at once that the login was
// left (a LinkExit) and no bank is connected.
package com.plaid.link;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.plaid.link.configuration.LinkTokenConfiguration;
import com.plaid.link.result.LinkExit;
import com.plaid.link.result.LinkResult;

public class OpenPlaidLink extends ActivityResultContract<LinkTokenConfiguration, LinkResult> {

    @Override
    public Intent createIntent(Context context, LinkTokenConfiguration input) {
        return new Intent();
    }

    @Override
    public SynchronousResult<LinkResult> getSynchronousResult(Context context, LinkTokenConfiguration input) {
        return new SynchronousResult<>(new LinkExit());
    }

    @Override
    public LinkResult parseResult(int resultCode, Intent intent) {
        return new LinkExit();
    }
}
