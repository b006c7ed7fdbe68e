// Stand-in for the Plaid Link SDK: the Link login was left without connecting a bank.
package com.plaid.link.result;

public class LinkExit extends LinkResult {
}
