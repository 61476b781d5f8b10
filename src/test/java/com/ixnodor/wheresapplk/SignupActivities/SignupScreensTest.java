/*
 * Drives the sign-up screens under Robolectric: the start screen's routing by the saved "reg"
 * step, then the country, language, intro, register, location-permission and profile screens, and
 * deep links that open a friend's map. The helpers share state that the screens also read: the
 * "uinfo" shared preferences, the FirebaseAuth current user set by signIn, and the main looper,
 * which idle drains so queued callbacks run before a test asserts. setUp clears
 * RegisterActivity.termsAccepted and Dexter's static instance before each test, so no test
 * inherits another's state. Each screen is checked by the next Intent it starts, which classOf
 * turns into a class.
 */
package com.ixnodor.wheresapplk.SignupActivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.firebase.ui.auth.StandInSignInActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.ixnodor.wheresapplk.MainAreaTestBase;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.ixnodor.wheresapplk.DeepLinkActivity;
import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.Singles.MapsActivity;
import com.ixnodor.wheresapplk.UsersActivity;
import com.ixnodor.wheresapplk.Utils.WebViewActivity;
import com.karumi.dexter.DexterActivity;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The sign-up screens of issue 5, driven through the real activities on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SignupScreensTest {

    /**
     * Application from RuntimeEnvironment, used for string lookups, system services and permission
     * grants.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The flag is static, so a box ticked in one test would otherwise let a later test
        // register without ticking it.
        RegisterActivity.termsAccepted = false;
        // Dexter keeps its request state in a static; every test is a fresh process of its own
        java.lang.reflect.Field dexter = com.karumi.dexter.Dexter.class.getDeclaredField("instance");
        // The field is private, so it has to be made accessible before it can be set to null.
        dexter.setAccessible(true);
        dexter.set(null, null);
    }

    static void idle() {
        // Runs every task queued on the main looper. Sign-in, database writes and listener
        // callbacks complete through this queue, so tests call it before reading their results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        // The same "uinfo" file the screens use for the "reg", "country", "lang" and "dpurl"
        // values these tests read and set.
        return RuntimeEnvironment.getApplication().getSharedPreferences("uinfo", Context.MODE_PRIVATE);
    }

    /** Signs a user in through the auth stand-in's public API. */
    static FirebaseUser signIn() {
        // The new user only becomes current after the queued callback runs, which is why idle
        // comes before getCurrentUser.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret1");
        idle();
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    static Object read(String path) {
        return MainAreaTestBase.read(path);
    }

    static Class<?> started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one start. A
        // second call yields the next start, or null, which started passes on.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : classOf(intent);
    }

    static Class<?> classOf(Intent intent) {
        try {
            // Resolves the intent's explicit component to a loaded class, turning a class that
            // cannot be loaded into a test failure.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Activity start(String reg) {
        // commit writes synchronously, so StartActivity reads this step in onCreate.
        prefs().edit().putString("reg", reg).commit();
        // a screen that finishes in onCreate is not resumed
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).create();
        Activity activity = start.get();
        if (!activity.isFinishing()) {
            start.start().postCreate(null).resume().visible();
        }
        idle();
        return activity;
    }

    @Test
    public void startSignedOutOpensCountry() {
        // Even with a saved step, a signed-out user is sent to the country screen and the start
        // screen closes.
        Activity activity = start("Sign_Activity");
        assertEquals(CountryActivity.class, started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startSignedInRoutesBySavedStep() {
        signIn();
        Map<String, Class<?>> table = new HashMap<>();
        table.put("Location_Activity", LocationActivity.class);
        table.put("Sign_Activity", SignActivity.class);
        table.put("Users_Activity", UsersActivity.class);
        table.put("mass", RegisterActivity.class);
        // Each row builds a fresh StartActivity for one saved step. The key doubles as the
        // assertion message, so a failure names its row; "mass" is expected to lead to
        // RegisterActivity.
        for (Map.Entry<String, Class<?>> row : table.entrySet()) {
            assertEquals(row.getKey(), row.getValue(), started(start(row.getKey())));
        }
    }

    @Test
    public void startMainGoesBackToIntro() {
        Activity activity = start("main");
        // The "main" step goes to LoginBackActivity. That screen is built from the very intent it
        // received, so any extras carry over.
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginBackActivity.class, classOf(back));
        Activity loginBack = Robolectric.buildActivity(LoginBackActivity.class, back).setup().get();
        loginBack.findViewById(R.id.next).performClick();
        assertEquals(IntroActivity.class, started(loginBack));
    }

    private Activity country(String simIso) {
        // The SIM country must be set before setup, because CountryActivity reads it while being
        // created.
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimCountryIso(simIso);
        return Robolectric.buildActivity(CountryActivity.class).setup().get();
    }

    @Test
    public void countryLkGoesToLanguage() {
        Activity activity = country("lk");
        // The spinner is preselected from the SIM's "lk", and the already-selected hint is shown.
        assertEquals("Sri Lanka", ((Spinner) activity.findViewById(R.id.spinnerCountries)).getSelectedItem());
        assertEquals(app.getString(R.string.click_next_already_select2),
                ((TextView) activity.findViewById(R.id.already_selected)).getText().toString());
        activity.findViewById(R.id.pnext).performClick();
        // "lk" saves "94" and continues to the language screen. By contrast, "de" in the next test
        // saves "49" and skips straight to the intro.
        assertEquals("94", prefs().getString("country", null));
        assertEquals(LanguActivity.class, started(activity));
    }

    @Test
    public void otherCountryGoesToIntro() {
        Activity activity = country("de");
        activity.findViewById(R.id.pnext).performClick();
        assertEquals("49", prefs().getString("country", null));
        assertEquals(IntroActivity.class, started(activity));
    }

    @Test
    public void languageIsSavedAppliedAndIntroOpensOnce() {
        Activity langu = Robolectric.buildActivity(LanguActivity.class).setup().get();
        // Tapping a language button saves its code at once. A newly built IntroActivity then takes
        // its locale from that saved value.
        langu.findViewById(R.id.ta).performClick();
        assertEquals("ta", prefs().getString("lang", null));
        Activity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals("ta", intro.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // "go" starts the intro exactly once, so a second read of the start queue finds nothing.
        langu.findViewById(R.id.go).performClick();
        assertEquals(IntroActivity.class, started(langu));
        assertNull(shadowOf(langu).getNextStartedActivity());
    }

    @Test
    public void introHasFiveSlidesThenRegister() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.slideViewpager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, ((LinearLayout) intro.findViewById(R.id.dotLayout)).getChildCount());
        // Four taps move the pager from slide 0 to slide 4 without leaving the screen. Only the
        // fifth tap, on the last slide, starts RegisterActivity.
        for (int i = 0; i < 4; i++) {
            intro.findViewById(R.id.next).performClick();
        }
        assertEquals(4, pager.getCurrentItem());
        assertNull(shadowOf(intro).getNextStartedActivity());
        intro.findViewById(R.id.next).performClick();
        assertEquals(RegisterActivity.class, started(intro));
    }

    @Test
    public void registerNeedsTheBoxThenSignsInOn94() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Without the box ticked, register shows the accept-the-box dialog and starts nothing.
        register.findViewById(R.id.reg).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.little_box_to_accpet), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(register).getNextStartedActivity());

        // Tapping the pp_agree text ticks the checkbox as well.
        register.findViewById(R.id.pp_agree).performClick();
        assertTrue(((CheckBox) register.findViewById(R.id.checkbox)).isChecked());
        // With no country saved, a ticked box leads to the sign-in screen.
        register.findViewById(R.id.reg).performClick();
        assertEquals(StandInSignInActivity.class, started(register));

        // The privacy link opens WebViewActivity, passing the address in the "url" extra.
        register.findViewById(R.id.pp).performClick();
        Intent policy = shadowOf(register).getNextStartedActivity();
        assertEquals(WebViewActivity.class, classOf(policy));
        assertEquals("https://policy.example/privacy", policy.getStringExtra("url"));
    }

    @Test
    public void registerOutside94ShowsOwnTermsAndGoesToSubscribe() {
        // Saved before setup, so the country-specific terms text is chosen when the screen is
        // created.
        prefs().edit().putString("country", "1").commit();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals(app.getString(R.string.terms_usa), ((TextView) register.findViewById(R.id.terms)).getText().toString());
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        // The box is ticked directly here. With country "1", register goes to SubscribeActivity
        // instead of sign-in.
        register.findViewById(R.id.reg).performClick();
        assertEquals(SubscribeActivity.class, started(register));
    }

    @Test
    public void registerRoutesOnceSignedIn() {
        prefs().edit().putString("reg", "Location_Activity").commit();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // While signed out, register starts nothing after the looper runs.
        idle();
        assertNull(shadowOf(register).getNextStartedActivity());
        // Signing in fires register's listener, which routes by the saved "Location_Activity"
        // step.
        signIn();
        assertEquals(LocationActivity.class, started(register));

        // With country "1" and a user already signed in, a new register goes to SubscribeActivity,
        // not to the saved step.
        prefs().edit().putString("country", "1").commit();
        RegisterActivity other = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        idle();
        assertEquals(SubscribeActivity.class, started(other));
    }

    /**
     * Set by locationScreenRequest, so the tests can feed Dexter's result and drive
     * LocationActivity's lifecycle.
     */
    private DexterActivity dexterScreen;
    private ActivityController<LocationActivity> locationScreen;

    /** Opens LocationActivity, taps Next and lets Dexter ask for the foreground pair (API 30+). */
    private LocationActivity locationScreenRequest() {
        locationScreen = Robolectric.buildActivity(LocationActivity.class).setup();
        LocationActivity location = locationScreen.get();
        // LocationActivity records its own step when created.
        assertEquals("Location_Activity", prefs().getString("reg", null));
        location.findViewById(R.id.next).performClick();
        // Dexter first opens its own activity. Setting that activity up is what issues the
        // platform permission request.
        Intent dexter = shadowOf(location).getNextStartedActivity();
        assertEquals(DexterActivity.class, classOf(dexter));
        dexterScreen = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        idle();
        Intent request = shadowOf(location).getNextStartedActivity();
        // Compared as sets because the order of the names is not fixed. Only the fine and coarse
        // pair is requested here, not background.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)), new java.util.HashSet<>(java.util.Arrays.asList(
                request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))));
        return location;
    }

    @Test
    public void locationPermissionGrantedGoesToProfile() {
        LocationActivity location = locationScreenRequest();
        // Nothing is started before the permissions are granted.
        assertNull(shadowOf(location).getNextStartedActivity());
        // back from the system's permission screens with location allowed all the time
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // The pause-resume cycle makes LocationActivity check again. With all three location
        // permissions granted, it opens SignActivity.
        locationScreen.pause().resume();
        assertEquals(SignActivity.class, started(location));
    }

    @Test
    public void locationPermissionDeniedForGoodShowsSettingsDialog() {
        LocationActivity location = locationScreenRequest();
        // The result goes straight to Dexter's activity. Both grants are -1, which is
        // PackageManager.PERMISSION_DENIED.
        dexterScreen.onRequestPermissionsResult(42,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[] {-1, -1});
        idle();
        // A denial shows the location toast and then the settings dialog, and LocationActivity
        // stays open.
        assertEquals(app.getString(R.string.perims_loction), ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.permission_rotate), shadowOf(dialog).getMessage().toString());
        assertFalse(location.isFinishing());
    }

    private SignActivity profile(FirebaseUser user) {
        // Fails early when sign-in left no current user. SignActivity then records "Sign_Activity"
        // as the step.
        assertNotNull(user);
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        assertEquals("Sign_Activity", prefs().getString("reg", null));
        return sign;
    }

    @Test
    public void profileNeedsAName() {
        SignActivity sign = profile(signIn());
        ((EditText) sign.findViewById(R.id.pname)).setText("");
        // An empty name only shows a toast, and save stays enabled so the user can try again.
        sign.findViewById(R.id.ss).performClick();
        assertEquals(app.getString(R.string.pelnte), ShadowToast.getTextOfLatestToast());
        assertTrue(sign.findViewById(R.id.ss).isEnabled());
    }

    @Test
    public void profileSavesNameKeyAndGoesOnWhenGpsIsOn() {
        FirebaseUser user = signIn();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled before the profile screen is built, so a successful save continues to
        // UsersActivity.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SignActivity sign = profile(user);
        ((EditText) sign.findViewById(R.id.pname)).setText("Ann");
        sign.findViewById(R.id.ss).performClick();
        idle();
        // The name and a non-null key are stored under Users/ and the signed-in uid.
        assertEquals("Ann", read("Users/" + user.getUid() + "/pname"));
        assertNotNull(read("Users/" + user.getUid() + "/key"));
        assertEquals(UsersActivity.class, started(sign));
    }

    @Test
    public void profilePhotoIsCroppedUploadedAndLinked() throws Exception {
        FirebaseUser user = signIn();
        SignActivity sign = profile(user);
        // android-crop's pick request is 9162; the picked image goes on to its crop screen
        sign.onActivityResult(9162, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picked/1")));
        Intent crop = shadowOf(sign).getNextStartedActivity();
        assertEquals(CropImageActivity.class, classOf(crop));
        // The picked image goes on to the crop screen with max_x set to 300.
        assertEquals(300, crop.getIntExtra("max_x", 0));

        java.io.File photo = new java.io.File(app.getCacheDir(), "cropped");
        // Three bytes give the upload a file that exists. The result below hands that file to
        // SignActivity in its "output" extra.
        java.nio.file.Files.write(photo.toPath(), new byte[] {1, 2, 3});
        sign.onActivityResult(6709, Activity.RESULT_OK, new Intent().putExtra("output", Uri.fromFile(photo)));
        ((EditText) sign.findViewById(R.id.pname)).setText("Ann");
        sign.findViewById(R.id.ss).performClick();
        idle();
        // After the upload, the same image address is stored in the database under dpURL and in
        // the "dpurl" preference.
        String url = (String) read("Users/" + user.getUid() + "/dpURL");
        assertNotNull(url);
        assertEquals(url, prefs().getString("dpurl", null));
    }

    @Test
    public void failedPhotoUploadLetsTheUserSaveAgain() {
        FirebaseUser user = signIn();
        SignActivity sign = profile(user);
        // the cropped file is gone by the time of the upload, so the upload fails
        java.io.File photo = new java.io.File(app.getCacheDir(), "cropped-gone");
        // This file is never written, so the upload triggered by save fails.
        sign.onActivityResult(6709, Activity.RESULT_OK, new Intent().putExtra("output", Uri.fromFile(photo)));
        ((EditText) sign.findViewById(R.id.pname)).setText("Ann");
        sign.findViewById(R.id.ss).performClick();
        idle();
        // The failure toast begins with "Failed", and both the save button and the name field are
        // enabled again so the user can retry.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed"));
        assertTrue(sign.findViewById(R.id.ss).isEnabled());
        assertTrue(sign.findViewById(R.id.pname).isEnabled());
    }

    @Test
    public void backFromLocationSettingsWithGpsOnGoesOn() {
        SignActivity sign = profile(signIn());
        LocationManager locations = (LocationManager) sign.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With GPS off, this result opens the location source settings again. Once GPS is on, the
        // same result moves on to UsersActivity; null data is accepted.
        sign.onActivityResult(516, Activity.RESULT_CANCELED, null);
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(sign).getNextStartedActivity().getAction());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        sign.onActivityResult(516, Activity.RESULT_CANCELED, null);
        assertEquals(UsersActivity.class, started(sign));
    }

    private Activity deepLink(String id) {
        // The friend's id travels in the link's "id" query parameter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/?id=" + id));
        Activity activity = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        idle();
        return activity;
    }

    @Test
    public void deepLinkOpensTheFriendsMapWhenAllowed() {
        FirebaseUser me = signIn();
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        // A "yes" under request, the friend's id and this user's uid marks the friend's map as
        // allowed for this user.
        db.getReference("request/friend1/" + me.getUid()).setValue("yes");
        Map<String, Object> friend = new HashMap<>();
        friend.put("pname", "Bob");
        friend.put("phoneNumber", "771234567");
        friend.put("key", "token-b");
        friend.put("dpURL", "https://img.example/b.png");
        db.getReference("Users/friend1").setValue(friend);
        // Lets both writes settle before the link is opened.
        idle();
        Activity activity = deepLink("friend1");
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapsActivity.class, classOf(map));
        // The map intent carries the friend's id as "pno", plus the name, number and key read from
        // the friend's Users record.
        assertEquals("friend1", map.getStringExtra("pno"));
        assertEquals("Bob", map.getStringExtra("pname"));
        assertEquals("771234567", map.getStringExtra("pnumber"));
        assertEquals("token-b", map.getStringExtra("key"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deepLinkWithoutPermissionSaysDenied() {
        signIn();
        // friend2 has no request entry, so the screen shows the denied text and starts nothing.
        Activity activity = deepLink("friend2");
        assertEquals(app.getString(R.string.permission_denied),
                ((TextView) activity.findViewById(R.id.openText)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deepLinkWhileSignedOutGoesToTheStart() {
        // With no user signed in, the link goes back to StartActivity and the link screen closes.
        Activity activity = deepLink("friend1");
        assertEquals(StartActivity.class, started(activity));
        assertTrue(activity.isFinishing());
    }
}
