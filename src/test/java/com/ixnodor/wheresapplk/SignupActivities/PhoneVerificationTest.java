/*
 * Covers both phone sign-up routes: SignphoneActivity and VerifyotpActivity talk to the OTP
 * service on the StandInServer, while GSignphoneActivity and GVerifyotpActivity use phone auth for
 * other countries; KeyActivity, SubscribeActivity and SubscriptionManager are checked too. Each
 * test gets its own server and signed-in user from setUp. requestCode chains phoneScreen, submit
 * and waitForStart to ask for a code and return the VerifyotpActivity intent, and smsRetrieved
 * broadcasts the SMS Retriever intent the verify screens listen for. Started activities are read
 * from the application's shadow, which collects starts made by every activity.
 */
package com.ixnodor.wheresapplk.SignupActivities;

import static com.ixnodor.wheresapplk.SignupActivities.SignupScreensTest.classOf;
import static com.ixnodor.wheresapplk.SignupActivities.SignupScreensTest.idle;
import static com.ixnodor.wheresapplk.SignupActivities.SignupScreensTest.prefs;
import static com.ixnodor.wheresapplk.SignupActivities.SignupScreensTest.read;
import static com.ixnodor.wheresapplk.SignupActivities.SignupScreensTest.signIn;
import static com.ixnodor.wheresapplk.SignupActivities.SignupScreensTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.device.SubscriptionManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.SignupActivities.Google.GSignphoneActivity;
import com.ixnodor.wheresapplk.SignupActivities.Google.GVerifyotpActivity;
import com.ixnodor.wheresapplk.UsersActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;

/** Phone verification and the subscription gates of issue 6, on both routes. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerificationTest {

    /**
     * The nine-digit local number; tests submit it bare, with a leading 0, or with +94 in front.
     */
    private static final String NUMBER = "771234567";

    private Application app;
    private StandInServer server;
    private FirebaseUser user;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new StandInServer();
        System.setProperty("server.url", server.start());
        // signIn from SignupScreensTest returns the FirebaseUser whose uid the database paths use.
        user = signIn();
        // an installed app is signed; the SMS Retriever hash is made from the certificate
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature("30820123a0030201")};
    }

    @After
    public void tearDown() {
        System.clearProperty("server.url");
        server.stop();
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from Volley's threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about 10 s; unlike GroupTestBase.waitFor it fails with
        // "timed out" when the condition never holds.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    private Intent waitForStart() throws InterruptedException {
        // peek leaves the intent queued, so getNextStartedActivity then returns and removes the
        // same one.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private void waitForToast(int text) throws InterruptedException {
        waitFor(() -> app.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    private SignphoneActivity phoneScreen() {
        SignphoneActivity phone = Robolectric.buildActivity(SignphoneActivity.class).setup().get();
        idle();
        // Drops anything the screen started during setup so waitForStart sees only the start
        // caused by submit.
        shadowOf(app).clearNextStartedActivities();
        return phone;
    }

    private void submit(SignphoneActivity phone, String number) {
        ((EditText) phone.findViewById(R.id.pnumber)).setText(number);
        phone.findViewById(R.id.pnext).performClick();
        idle();
    }

    /** Asks the OTP stand-in for a code through SignphoneActivity; returns VerifyotpActivity's intent. */
    private Intent requestCode() throws InterruptedException {
        // With the leading 0, the verify intent still carries NUMBER without it as pno.
        submit(phoneScreen(), "0" + NUMBER);
        Intent verify = waitForStart();
        assertEquals(VerifyotpActivity.class, classOf(verify));
        return verify;
    }

    private void smsRetrieved(int status, String message) {
        // The status carries the given code; message may be null, as for a timeout.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(status))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        // The broadcast reaches receivers the verify screens registered, and the idle delivers it;
        // a destroyed screen must not react.
        app.sendBroadcast(sms);
        idle();
    }

    @Test
    public void hintPickerFillsTheNumberAndBadNumbersAreRefused() {
        SignphoneActivity phone = phoneScreen();
        Credential picked = new Credential.Builder("+94" + NUMBER).build();
        // The hint result holds a Credential whose id is +94 plus the number, and the field then
        // shows the number without the country code.
        phone.onActivityResult(1234, Activity.RESULT_OK, new Intent().putExtra(Credential.EXTRA_KEY, picked));
        assertEquals(NUMBER, ((EditText) phone.findViewById(R.id.pnumber)).getText().toString());

        // "0712345" has too few digits, so the screen shows the enyter toast and asks the server
        // nothing.
        submit(phone, "0712345");
        assertEquals(app.getString(R.string.enyter), ShadowToast.getTextOfLatestToast());
        // a plus and fewer than nine digits is refused the same way
        submit(phone, "+7712345");
        // Two toasts and no server request: both short numbers were refused on the device.
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void codeIsRequestedAndTheScreenMovesToVerify() throws Exception {
        Intent verify = requestCode();
        assertEquals(NUMBER, verify.getStringExtra("pno"));
        assertNotNull(verify.getStringExtra("ref"));
        assertEquals(NUMBER, prefs().getString("username", null));
        // SMS Retriever only passes on messages that carry the <#> marker, so the sent text must
        // contain it.
        assertTrue(server.lastSmsTo(NUMBER).contains("<#>"));
    }

    @Test
    public void knownNumberWithSubscriptionSkipsTheCode() throws Exception {
        // With the number and a subscription already in the database, the screen goes straight to
        // LocationActivity, copies mass into prefs and requests no code.
        FirebaseDatabase.getInstance().getReference("Users/" + user.getUid() + "/phoneNumber").setValue(NUMBER);
        FirebaseDatabase.getInstance().getReference("Location/" + user.getUid() + "/mass").setValue("tel:abc");
        submit(phoneScreen(), NUMBER);
        assertEquals(LocationActivity.class, classOf(waitForStart()));
        assertEquals("tel:abc", prefs().getString("mass", null));
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void savedSubscriptionIsStoredForTheUserOnOpen() throws Exception {
        // Saved mass and username in prefs make the screen write both to the database on open and
        // move on.
        prefs().edit().putString("mass", "tel:abc").putString("username", NUMBER).commit();
        Robolectric.buildActivity(SignphoneActivity.class).setup();
        assertEquals(LocationActivity.class, classOf(waitForStart()));
        assertEquals("tel:abc", read("Location/" + user.getUid() + "/mass"));
        assertEquals(NUMBER, read("Users/" + user.getUid() + "/phoneNumber"));
    }

    @Test
    public void otpServerRefusalsAreShown() throws Exception {
        SignphoneActivity phone = phoneScreen();
        // The server refuses this number, which is shown as the servererror toast.
        submit(phone, "25");
        waitForToast(R.string.servererror);
        for (int i = 0; i < 5; i++) {
            submit(phone, "772222222");
            // The next button is disabled while a request is out; waiting for it to come back
            // keeps the five requests one after another before the sixth is refused with maxotp.
            waitFor(() -> phone.findViewById(R.id.pnext).isEnabled());
        }
        submit(phone, "772222222");
        waitForToast(R.string.maxotp);
    }

    @Test
    public void retrievedCodeOfAnUnsubscribedNumberIsRefused() throws Exception {
        Intent intent = requestCode();
        VerifyotpActivity verify = Robolectric.buildActivity(VerifyotpActivity.class, intent).setup().get();
        // The header ends in " to " and the number's digits, with an optional plus.
        assertTrue(verify.textView5.getText().toString().matches(".* to \\+?\\d+"));
        // The exact SMS text fills the six-digit field; the number is not subscribed, so the code
        // is refused with incotp, the screen returns to SignphoneActivity and no subscriber id is
        // created.
        smsRetrieved(CommonStatusCodes.SUCCESS, server.lastSmsTo(NUMBER));
        assertEquals(6, ((EditText) verify.findViewById(R.id.sixdigit)).getText().length());
        assertEquals(SignphoneActivity.class, classOf(waitForStart()));
        assertEquals(app.getString(R.string.incotp), ShadowToast.getTextOfLatestToast());
        assertNull(server.subscriberIdOf(NUMBER));
    }

    @Test
    public void typedCodeOfASubscribedNumberStoresTheSubscription() throws Exception {
        server.markSubscribed(NUMBER);
        Intent intent = requestCode();
        VerifyotpActivity verify = Robolectric.buildActivity(VerifyotpActivity.class, intent).setup().get();
        // The six-digit code is taken from the SMS the server sent, then typed and submitted.
        Matcher code = Pattern.compile("\\d{6}").matcher(server.lastSmsTo(NUMBER));
        assertTrue(code.find());
        ((EditText) verify.findViewById(R.id.sixdigit)).setText(code.group());
        verify.findViewById(R.id.pnext).performClick();
        assertEquals(LocationActivity.class, classOf(waitForStart()));
        String subscriber = server.subscriberIdOf(NUMBER);
        assertEquals(subscriber, prefs().getString("mass", null));
        // reg "mass" records that the user came through this route; the subscriber id is stored in
        // prefs and under Location/uid/mass.
        assertEquals("mass", prefs().getString("reg", null));
        assertEquals(subscriber, read("Location/" + user.getUid() + "/mass"));
    }

    @Test
    public void alreadyRegisteredNumberKeepsItsSubscription() throws Exception {
        server.markSubscribed(NUMBER);
        Intent first = requestCode();
        String firstSms = server.lastSmsTo(NUMBER);
        Intent second = requestCode();
        // the first code subscribes the number, the second one then answers "user already registered"
        Robolectric.buildActivity(VerifyotpActivity.class, first).setup();
        smsRetrieved(CommonStatusCodes.SUCCESS, firstSms);
        waitForStart();
        // Removing mass means the second verification must write it again from the server's
        // answer.
        FirebaseDatabase.getInstance().getReference("Location/" + user.getUid() + "/mass").removeValue();
        Robolectric.buildActivity(VerifyotpActivity.class, second).setup();
        smsRetrieved(CommonStatusCodes.SUCCESS, server.lastSmsTo(NUMBER));
        assertEquals(LocationActivity.class, classOf(waitForStart()));
        assertEquals(server.subscriberIdOf(NUMBER), read("Location/" + user.getUid() + "/mass"));

        // on another install and account (here: the same one without the number) the carrier answers E1351
        FirebaseDatabase.getInstance().getReference("Users/" + user.getUid() + "/phoneNumber").removeValue();
        prefs().edit().remove("mass").commit();
        SignphoneActivity phone = phoneScreen();
        submit(phone, NUMBER);
        // The refusal shows syserrortext and the rereg button, which opens an SMS draft with the
        // address and body the test expects.
        waitFor(() -> phone.findViewById(R.id.rereg).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, phone.findViewById(R.id.syserrortext).getVisibility());
        phone.findViewById(R.id.rereg).performClick();
        Intent sms = shadowOf(phone).getNextStartedActivity();
        assertEquals("sms:77100", sms.getDataString());
        assertEquals("unreg wa", sms.getStringExtra("sms_body"));
    }

    @Test
    public void resendGivesANewReferenceAndTimeoutGoesBack() throws Exception {
        Intent intent = requestCode();
        ActivityController<VerifyotpActivity> screen = Robolectric.buildActivity(VerifyotpActivity.class, intent).setup();
        VerifyotpActivity verify = screen.get();
        // performClick runs the listener even on a disabled view, so the resend goes out without
        // waiting for the countdown and brings a new ref.
        assertFalse(verify.findViewById(R.id.button_start_pause).isEnabled());
        verify.findViewById(R.id.button_start_pause).performClick();
        waitForToast(R.string.otpsentagain);
        assertNotEquals(intent.getStringExtra("ref"), verify.ref);

        // the user looks at the messages and comes back before the retriever times out
        screen.pause().stop().start().resume();
        // A timeout after the pause, stop and resume is still handled: time_out toast,
        // SignphoneActivity started and the screen finishing.
        smsRetrieved(CommonStatusCodes.TIMEOUT, null);
        assertEquals(app.getString(R.string.time_out), ShadowToast.getTextOfLatestToast());
        assertEquals(SignphoneActivity.class, started(verify));
        assertTrue(verify.isFinishing());

        // a finished screen no longer takes codes
        screen.pause().stop().destroy();
        // After destroy the broadcast must not fill the field, which stays empty.
        smsRetrieved(CommonStatusCodes.SUCCESS, server.lastSmsTo(NUMBER));
        assertEquals("", ((EditText) verify.findViewById(R.id.sixdigit)).getText().toString());
    }

    @Test
    public void keyScreenComparesTheCodeWithTheDatabase() {
        // The expected code is stored under the full number; a wrong typed code starts nothing,
        // and a retrieved message with the stored digits starts UsersActivity.
        FirebaseDatabase.getInstance().getReference("+94" + NUMBER + "/digits").setValue(482913);
        Intent intent = new Intent(app, KeyActivity.class).putExtra("pno", "+94" + NUMBER);
        ActivityController<KeyActivity> screen = Robolectric.buildActivity(KeyActivity.class, intent).setup();
        KeyActivity key = screen.get();
        ((EditText) key.findViewById(R.id.sixdigit)).setText("111111");
        key.findViewById(R.id.pnext).performClick();
        idle();
        assertNull(shadowOf(key).getNextStartedActivity());
        smsRetrieved(CommonStatusCodes.SUCCESS, "<#> Your code is 482913\nabcdefghijk");
        assertEquals(UsersActivity.class, started(key));

        // a closed screen takes no more codes
        screen.pause().stop().destroy();
        smsRetrieved(CommonStatusCodes.SUCCESS, "<#> Your code is 482913\nabcdefghijk");
        assertNull(shadowOf(key).getNextStartedActivity());
    }

    private static Purchase purchase(String sku) throws Exception {
        // A purchase built from JSON with productId and purchaseToken for the given sku, plus a
        // signature string.
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-" + sku + "\"}", "signature");
    }

    @Test
    public void unpaidUserStaysOnSubscribeAndTheFlowCanBeCancelled() throws Exception {
        SubscribeActivity subscribe = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        idle();
        assertFalse(subscribe.isFinishing());
        // The default true means the assertion passes only if the screen stored false for an
        // unpaid user.
        assertFalse(prefs().getBoolean("no_ads", true));
        subscribe.findViewById(R.id.btn_load_product).performClick();
        idle();
        assertEquals("User has been canceled", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(subscribe).getNextStartedActivity());
    }

    @Test
    public void paidUserGoesToPhoneEntryOrBackToUsers() throws Exception {
        // With a no_ads subscription on record, the screen stores no_ads true and mass "no_ads",
        // then opens GSignphoneActivity; with reg "Users_Activity" it returns to UsersActivity
        // instead.
        BillingClient.addTestPurchase(app, "subs", purchase("no_ads"));
        SubscribeActivity subscribe = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        idle();
        assertEquals(GSignphoneActivity.class, started(subscribe));
        assertTrue(prefs().getBoolean("no_ads", false));
        assertEquals("no_ads", prefs().getString("mass", null));

        prefs().edit().putString("reg", "Users_Activity").commit();
        SubscribeActivity again = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        idle();
        assertEquals(UsersActivity.class, started(again));
    }

    @Test
    public void otherCountryNumberIsSentInE164() {
        // With country 44, "07700 900123" loses its space and leading zero and gets +44 in front,
        // giving +447700900123.
        prefs().edit().putString("country", "44").commit();
        GSignphoneActivity phone = Robolectric.buildActivity(GSignphoneActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.pnumber)).setText("07700 900123");
        phone.findViewById(R.id.pnext).performClick();
        Intent verify = shadowOf(phone).getNextStartedActivity();
        // Skips other started activities until the GVerifyotpActivity intent.
        while (verify != null && classOf(verify) != GVerifyotpActivity.class) {
            verify = shadowOf(phone).getNextStartedActivity();
        }
        assertNotNull(verify);
        assertEquals("+447700900123", verify.getStringExtra("phonenumber"));
    }

    @Test
    public void otherCountryNumberWithoutDigitsOrOnlyAZeroIsNoCrash() {
        // "abc" has no digits and gives the enyter toast; a lone "0" must just not throw.
        GSignphoneActivity phone = Robolectric.buildActivity(GSignphoneActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.pnumber)).setText("abc");
        phone.findViewById(R.id.pnext).performClick();
        assertEquals(app.getString(R.string.enyter), ShadowToast.getTextOfLatestToast());
        ((EditText) phone.findViewById(R.id.pnumber)).setText("0");
        phone.findViewById(R.id.pnext).performClick();
    }

    private GVerifyotpActivity phoneAuth(String number) {
        // Clearing the log first means issuedCode finds only a code logged for this screen.
        ShadowLog.clear();
        Intent intent = new Intent(app, GVerifyotpActivity.class).putExtra("phonenumber", number);
        GVerifyotpActivity verify = Robolectric.buildActivity(GVerifyotpActivity.class, intent).setup().get();
        idle();
        return verify;
    }

    private static String issuedCode() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PhoneAuthProvider")) {
            // Takes the first "code" followed by six digits logged under the PhoneAuthProvider
            // tag.
            Matcher code = Pattern.compile("code (\\d{6})").matcher(item.msg);
            if (code.find()) {
                return code.group(1);
            }
        }
        throw new AssertionError("no code issued");
    }

    @Test
    public void phoneAuthCodeSignsInAndStoresTheUser() {
        GVerifyotpActivity verify = phoneAuth("+447700900123");
        ((EditText) verify.findViewById(R.id.sixdigit)).setText(issuedCode());
        verify.findViewById(R.id.pnext).performClick();
        idle();
        // A correct code signs in with the number, saves it as username, sets reg "mass", writes
        // mass "no_ads" for the new uid and starts LocationActivity.
        FirebaseUser signedIn = verify.mAuth.getCurrentUser();
        assertEquals("+447700900123", signedIn.getPhoneNumber());
        assertEquals("+447700900123", prefs().getString("username", null));
        assertEquals("mass", prefs().getString("reg", null));
        assertEquals("no_ads", read("Location/" + signedIn.getUid() + "/mass"));
        assertEquals(LocationActivity.class, started(verify));
    }

    @Test
    public void wrongPhoneAuthCodeIsRefused() {
        GVerifyotpActivity verify = phoneAuth("+447700900123");
        // Picks a code that is sure to differ from the issued one.
        String wrong = issuedCode().equals("000000") ? "111111" : "000000";
        ((EditText) verify.findViewById(R.id.sixdigit)).setText(wrong);
        verify.findViewById(R.id.pnext).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("invalid"));
        // After the invalid-code toast the progress dialog must be hidden and nothing started.
        assertFalse(verify.dialog.isShowing());
        assertNull(shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void phoneAuthCodeCanBeResentAfterTheCountdown() {
        GVerifyotpActivity verify = phoneAuth("+447700900123");
        View resend = verify.findViewById(R.id.button_start_pause);
        assertFalse(resend.isEnabled());
        // Moving the clock 121 s ahead runs out the countdown and enables resend; resending
        // disables it again and logs a new code.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(121));
        assertTrue(resend.isEnabled());
        ShadowLog.clear();
        resend.performClick();
        idle();
        assertFalse(resend.isEnabled());
        assertNotNull(issuedCode());
    }

    @Test
    public void repeatCheckSendsUnpaidUsersBackToSubscribe() throws Exception {
        prefs().edit().putString("country", "44").commit();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Without a purchase the check starts SubscribeActivity; after a no_ads purchase it starts
        // nothing.
        new SubscriptionManager().start(home, "+447700900123");
        idle();
        assertEquals(SubscribeActivity.class, started(home));

        BillingClient.addTestPurchase(app, "subs", purchase("no_ads"));
        Activity paid = Robolectric.buildActivity(Activity.class).setup().get();
        new SubscriptionManager().start(paid, "+447700900123");
        idle();
        assertNull(shadowOf(paid).getNextStartedActivity());
    }
}
