/*
 * Adapts the two consent-information update callbacks onto one UserMessageUtils instance: success
 * calls onInfoUpdated, and failure forwards just the error message.
 */
package ads;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import usermessages.UserMessageUtils;

/** Hands the answer of a consent info update to the consent helper. */
public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {

    public final UserMessageUtils utils;

    public ConsentUpdateListener(UserMessageUtils utils) {
        this.utils = utils;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        utils.onInfoUpdated();
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        // Only getMessage() is passed on, so the FormError's code does not reach the helper.
        utils.onFailure(formError.getMessage());
    }
}
