package listener

import app.callback2.StringCallback

/**
 * Told which subscription offer the user chose in the offers dialog: the callback that
 * StartSubscriptionDialog implements, under the name the offers dialog uses.
 */
typealias SubsOffersListener = StringCallback
