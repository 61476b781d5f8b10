/*
 * Robolectric tests for the add-friend and group screen, the profile screen, the about screen and
 * the place picker. Each test signs in through MainAreaTestBase, seeds the database with put,
 * drives the screen, and checks results through read, toasts, dialogs and started intents.
 * Asynchronous work is waited for with idle or await. Static hooks such as
 * MessageActivity.activeChatListener are reset at the end of the tests that set them.
 */
package com.ixnodor.wheresapplk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.ContactsContract;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.ixnodor.wheresapplk.Singles.MessageActivity;
import com.ixnodor.wheresapplk.Utils.WebViewActivity;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddProfileTest extends MainAreaTestBase {
    /**
     * The uid returned by signIn, used to build the database paths below.
     */
    String me;

    @Before
    public void setUp() {
        me = signIn();
        put("Users/" + me, UsersActivityTest.user("Me", "773333333"));
        put("Users/f1", UsersActivityTest.user("Ann", "771111111"));
        // The SIM country decides the default country code, which
        // requestToAKnownNumberIsWrittenBothWaysAndPushed expects to be 94.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("lk");
    }

    AddActivity add() {
        // setup runs the activity through to resumed, and idle then lets the initial database
        // loads land before the test acts.
        AddActivity activity = Robolectric.buildActivity(AddActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Writes three arbitrary bytes to the same cache file on every call; they only serve as upload
     * content, and the same Uri is returned each time.
     */
    static Uri photo() throws Exception {
        File f = new File(app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return Uri.fromFile(f);
    }

    @Test
    public void numbersAreNormalisedAndShortInputNoLongerCrashes() {
        AddActivity activity = add();
        // Spaces and dashes are removed, a leading 0 is dropped and +94 is added. A 00 prefix
        // becomes +, an existing + prefix is kept, and both empty input and "0" come back as "0".
        assertEquals("+94771234567", activity.formatPhoneNumber("077 123-4567", "94"));
        assertEquals("+94771234567", activity.formatPhoneNumber("771234567", "94"));
        assertEquals("+94771234567", activity.formatPhoneNumber("0094771234567", "94"));
        assertEquals("+15551234", activity.formatPhoneNumber("+15551234", "94"));
        assertEquals("+94771234567", activity.formatPhoneNumber("+94 77 123-4567", "94"));
        assertEquals("0", activity.formatPhoneNumber("", "94"));
        assertEquals("0", activity.formatPhoneNumber("0", "94"));
    }

    @Test
    public void requestToAKnownNumberIsWrittenBothWaysAndPushed() throws Exception {
        AddActivity activity = add();
        assertEquals("94", activity.selectedCountryCode);
        activity.phoneNumberInput.setText("0771111111");
        activity.requestButton.performClick();
        idle();
        // A request is stored under both users with the value "no".
        assertEquals("no", read("request/f1/" + me));
        assertEquals("no", read("request/" + me + "/f1"));
        assertEquals(activity.getString(R.string.reqsent), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The push is sent asynchronously. The newest one must target the token that
        // UsersActivityTest.user stored for f1.
        await(() -> !server.pushes().isEmpty());
        assertEquals("token-Ann", server.pushes().get(server.pushes().size() - 1).json().getString("to"));
    }

    /** A contacts provider with one contact, "Ann", and her number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            boolean phones = uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            MatrixCursor c = new MatrixCursor(phones ? new String[]{"data1"} : new String[]{"_id", "display_name", "has_phone_number"});
            c.addRow(phones ? new Object[]{"077 111-1111"} : new Object[]{"7", "Ann", "1"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The provider is read-only; the remaining operations do nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedContactFillsTheNumber() {
        // Registering under ContactsContract.AUTHORITY routes the activity's contact queries to
        // the Contacts provider above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        AddActivity activity = add();
        // Calling the listener directly skips the runtime permission dialog and goes straight to
        // the pick intent.
        new app.listeners.ContactsPermissionListener(activity).onPermissionGranted(null);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("+94771111111", activity.phoneNumberInput.getText().toString());
    }

    @Test
    public void unknownNumberOffersAnInviteAndBadNumberIsRefused() {
        AddActivity activity = add();
        activity.phoneNumberInput.setText("0779999999");
        activity.requestButton.performClick();
        idle();
        // A number with no matching user leads to the invite dialog instead of a request.
        assertNotNull(dialogWith(activity.getString(R.string.invitetet)));
        activity.phoneNumberInput.setText("");
        // Empty input is refused with a toast before any lookup.
        activity.requestButton.performClick();
        assertEquals(activity.getString(R.string.penv), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Tapping the group control must reveal the group layout first, so the request button then
     * creates a group.
     */
    void createGroup(AddActivity activity, String name) {
        activity.findViewById(R.id.group).performClick();
        assertEquals(View.VISIBLE, activity.groupLayout.getVisibility());
        activity.groupNameInput.setText(name);
        activity.requestButton.performClick();
        idle();
    }

    @Test
    public void groupWithoutPhotoAddsEveryCheckedMember() {
        put("request/" + me + "/f1", "yes");
        put("request/" + me + "/g0", "gno");
        AddActivity activity = add();
        assertEquals(2, activity.membersList.getAdapter().getItemCount());
        // Replaces row 1 with f1 marked as checked, which is what puts f1 into the created group.
        activity.members.set(1, new app.group.model.GroupMember("f1", "Ann", true));
        createGroup(activity, "Family");
        // pendingValue holds the new group's key once the group has been written.
        String key = activity.pendingValue;
        assertEquals("Family", read("Groups/" + key + "/pname"));
        // Both the member and the creator get a "gno" request, and the member is listed under the
        // group's Users with "yes".
        assertEquals("gno", read("request/f1/" + key));
        assertEquals("gno", read("request/" + me + "/" + key));
        assertEquals("yes", read("Groups/" + key + "/Users/f1"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void groupChecklistShowsFriendsThatArriveAfterItIsShown() {
        put("request/" + me + "/f1", "yes");
        // Only created, with the group panel opened before start. The checklist is therefore
        // visible before the friend data loads, and idleFor then lets it arrive.
        ActivityController<AddActivity> screen = Robolectric.buildActivity(AddActivity.class).create();
        screen.get().findViewById(R.id.group).performClick();
        screen.start().postCreate(null).resume().visible();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(2, screen.get().membersList.getChildCount());
    }

    @Test
    public void groupPhotoIsCroppedUploadedAndLinked() throws Exception {
        put("request/" + me + "/f1", "yes");
        AddActivity activity = add();
        // The picked image leads to the crop screen being started. The crop result's "output" Uri
        // then becomes the group photo.
        activity.onActivityResult(9162, Activity.RESULT_OK, new Intent().setData(photo()));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        activity.onActivityResult(6709, Activity.RESULT_OK, new Intent().putExtra("output", photo()));
        createGroup(activity, "Team");
        // The upload finishes asynchronously, and dpURL appears only after it.
        await(() -> read("Groups/" + activity.pendingValue + "/dpURL") != null);
        assertNotNull(read("Groups/" + activity.pendingValue + "/dpURL"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void groupWithoutNameIsRefused() {
        put("request/" + me + "/f1", "yes");
        AddActivity activity = add();
        createGroup(activity, "");
        assertEquals(activity.getString(R.string.oeno), ShadowToast.getTextOfLatestToast());
        // A blank name made only of spaces is refused too, and pendingValue staying null shows
        // that no group was written.
        createGroup(activity, "   ");
        assertNull(activity.pendingValue);
    }

    @Test
    public void profileShowsTheUserAndSavesANewName() {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        idle();
        assertEquals("Me", activity.nameText.getText().toString());
        assertEquals("+94773333333", activity.phoneText.getText().toString());
        assertEquals("me@example.com", activity.emailText.getText().toString());
        activity.editNameButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("New Name");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("New Name", read("Users/" + me + "/pname"));
        assertEquals("New Name", activity.getSharedPreferences("uinfo", 0).getString("pname", null));
    }

    @Test
    public void profilePhotoIsUploadedAndLinked() throws Exception {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        activity.onActivityResult(6709, Activity.RESULT_OK, new Intent().putExtra("output", photo()));
        await(() -> read("Users/" + me + "/dpURL") != null);
        // The dpurl pref must hold the same value as the database link.
        assertEquals(read("Users/" + me + "/dpURL"), activity.getSharedPreferences("uinfo", 0).getString("dpurl", null));
    }

    @Test
    public void failedProfilePhotoUploadIsShown() throws Exception {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The output file does not exist, so the upload fails and a toast starting with "Failed"
        // is shown.
        activity.onActivityResult(6709, Activity.RESULT_OK, new Intent().putExtra("output", Uri.fromFile(new File(activity.getCacheDir(), "gone"))));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed"));
    }

    @Test
    public void profileWithoutEmailHidesTheEmail() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signOut();
        final String[] id = new String[1];
        // Signs in by phone so that the account has no email. AboutActivity only hosts the
        // verification.
        PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(auth).setPhoneNumber("+94774444444").setTimeout(60L, java.util.concurrent.TimeUnit.SECONDS).setActivity(Robolectric.buildActivity(AboutActivity.class).setup().get())
                .setCallbacks(new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                        id[0] = verificationId;
                    }

                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {
                    }

                    @Override
                    public void onVerificationFailed(com.google.firebase.FirebaseException e) {
                    }
                }).build());
        idle();
        // The verification code is read as the last six characters of the first log message under
        // the PhoneAuthProvider tag.
        String log = ShadowLog.getLogsForTag("PhoneAuthProvider").get(0).msg;
        auth.signInWithCredential(PhoneAuthProvider.getCredential(id[0], log.substring(log.length() - 6)));
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals(View.GONE, activity.emailText.getVisibility());
        assertEquals(View.GONE, activity.emailLabel.getVisibility());
    }

    @Test
    public void aboutOpensThePrivacyPageAndCloses() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The web control starts WebViewActivity with the policy page in its "url" extra, and
        // backbtn finishes the screen.
        activity.web.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://privacy.example/policy", web.getStringExtra("url"));
        activity.findViewById(R.id.backbtn).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Opens the place picker from a one-to-one chat whose listener puts the sent place and name in sent. */
    private LocationPickActivity pickPlaceFor(Object[] sent) {
        // activeChatListener is static, so every test that sets it resets it to null before it
        // ends.
        MessageActivity.activeChatListener = (latLng, name) -> {
            sent[0] = latLng;
            sent[1] = name;
        };
        return Robolectric.buildActivity(LocationPickActivity.class,
                new Intent(app(), LocationPickActivity.class).putExtra("activity", "Single")).setup().get();
    }

    @Test
    public void placePickerSendsTheMapCentreToTheOpenChat() {
        // These are the keys TrackingService writes. The picker centres the map on them when it
        // opens.
        app().getSharedPreferences("uinfo", 0).edit().putFloat("littleStoredLat", 6.9f).putFloat("littleStoredLon", 79.8f).apply();
        final Object[] sent = new Object[2];
        LocationPickActivity activity = pickPlaceFor(sent);
        idle();
        assertEquals(6.9, activity.map.getCameraPosition().target.latitude, 1e-4);
        // Calling onCameraIdle directly records the camera target as currentLatLng, and that value
        // is what the save button sends.
        activity.cameraIdleListener.onCameraIdle();
        assertEquals(activity.currentLatLng, activity.map.getCameraPosition().target);
        activity.saveButton.performClick();
        assertEquals(79.8, ((LatLng) sent[0]).longitude, 1e-4);
        assertTrue(activity.isFinishing());
        MessageActivity.activeChatListener = null;
    }

    /** The platform geocoder's answer for one place; it notes the thread that asked. */
    @Implements(android.location.Geocoder.class)
    public static class OnePlaceGeocoder {
        /**
         * Static, so the test can see afterwards which thread made the lookup.
         */
        static Thread caller;

        @Implementation
        protected List<android.location.Address> getFromLocation(double lat, double lon, int max) {
            caller = Thread.currentThread();
            android.location.Address place = new android.location.Address(Locale.ENGLISH);
            // The screen is expected to show this address line followed by a space.
            place.setAddressLine(0, "1 Galle Road");
            place.setCountryName("Sri Lanka");
            return Collections.singletonList(place);
        }
    }

    @Test
    @Config(shadows = OnePlaceGeocoder.class)
    public void placePickerLooksTheAddressUpOffTheMainThread() throws Exception {
        final Object[] sent = new Object[2];
        LocationPickActivity activity = pickPlaceFor(sent);
        activity.cameraIdleListener.onCameraIdle();
        // "Loading..." appears at once while the lookup runs in the background.
        assertEquals("Loading...", activity.dragResultText.getText().toString());
        await(() -> activity.dragResultText.getText().toString().equals("1 Galle Road "));
        assertEquals("1 Galle Road ", activity.dragResultText.getText().toString());
        // The lookup ran on a thread other than the main one.
        assertTrue(OnePlaceGeocoder.caller != android.os.Looper.getMainLooper().getThread());

        // a place sent while its address is still loading carries no earlier place's name
        activity.map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(7.29, 80.63)));
        activity.cameraIdleListener.onCameraIdle();
        activity.saveButton.performClick();
        MessageActivity.activeChatListener = null;
        assertEquals(80.63, ((LatLng) sent[0]).longitude, 1e-4);
        // The place is sent without waiting for its lookup, and no name is attached.
        assertNull(sent[1]);
    }
}
