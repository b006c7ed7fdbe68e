// Stand-in for the Plaid Link SDK: what the Link login hands back, a LinkSuccess or a LinkExit.
package com.plaid.link.result;

public abstract class LinkResult {
}
