// Stand-in for the minified name (c.a.a.a.g_2) under which the first commit's unchanged
// com/android/billingclient/api/Purchase.java still names Play Billing's BillingResult
// (in Purchase.a_2's constructor). The stand-in BillingResult extends it; it has no members.
package c.a.a.a;

public class g_2 {
}
