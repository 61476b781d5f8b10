/*
 * Main screen after sign-in: a toolbar with search, a navigation drawer showing the user's photo
 * and name, and a ViewPager with two tabs built from MainFragment and RequestsFragment. onCreate
 * also runs start-up work in order: it calls SubscriptionManager.start, schedules a broadcast to
 * TimerService fifteen minutes ahead if none exists, posts location-permission and
 * battery-optimisation tasks, starts StoreVersionFetcher on its own thread, subscribes to a
 * messaging topic, and starts TrackingService when GPS is on. The language stored in "uinfo" is
 * applied in attachBaseContext, before any view exists. Dialogs kept in fields are dismissed in
 * onDestroy.
 */
package com.ixnodor.wheresapplk;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;


import app.device.SubscriptionManager;
import app.listeners.DismissAlertListener;
import app.listeners.DismissDialogClickListener;
import app.listeners.DismissDialogListener2;
import app.listeners.InAppReviewRequester;
import app.listeners.LogoutClickListener;
import app.listeners.DismissDialogListener;
import app.listeners.FacebookPageClickListener;
import app.listeners.FinishDialogListener;
import app.listeners.LanguageResetListener;
import app.listeners.LocationPermissionDialogTask;
import app.listeners.LocationSettingsClickListener;
import app.listeners.OpenAppSettingsClickListener;
import app.listeners.OpenProfileClickListener;
import app.listeners.StoreVersionFetcher;
import app.listeners.SinhalaLanguageClickListener;
import app.listeners.TabActionClickListener;
import app.listeners.TabPagerAdapter;
import app.listeners.TamilLanguageClickListener;
import app.listeners.UpdateNowClickListener;
import app.listeners.UsersRefreshRunnable;
import app.listeners.WhatsNewClickListener;
import app.listeners.YoutubeFollowClickListener;
import app.listeners.BatteryDialogRunnable;
import fragments.MainFragment;
import fragments.RequestsFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import com.ixnodor.wheresapplk.AlarmTasks.TimerService;
import com.ixnodor.wheresapplk.Singles.MyMapActivity;
import com.ixnodor.wheresapplk.Utils.TrackingService;
import com.ixnodor.wheresapplk.Utils.WebViewActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import de.hdodenhof.circleimageview.CircleImageView;

public class UsersActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Signed-in user, read in onCreate. The drawer header read and onPause both use its uid, so it
     * must be set before either runs.
     */
    public FirebaseUser user;
    public FirebaseDatabase database;
    public DatabaseReference userRef;
    public DrawerLayout drawerLayout;
    /**
     * Assigned this activity in onCreate, so the running screen can be reached through the class.
     */
    public static UsersActivity instance;
    /**
     * Kept in a field so onDestroy can dismiss it if it is still showing.
     */
    public Dialog updateDialog;
    /**
     * Both are checked and dismissed in onDestroy the same way as updateDialog.
     */
    public AlertDialog pendingDialog,exitDialog;
    /**
     * Holds the two tab fragments and their titles, filled in onCreate in matching order.
     */
    public TabPagerAdapter pagerAdapter;
    /**
     * Its icon follows the selected tab; clicks go to TabActionClickListener together with the
     * pager.
     */
    public FloatingActionButton fab;


    @Override
    public void attachBaseContext(Context newBase) {
        // Runs before onCreate, so preferences are read from the incoming base context rather than
        // from this activity. The activity attaches the context returned by b.q.b0.a_2.z for the
        // chosen code.
        SharedPreferences prefs = newBase.getSharedPreferences("uinfo", Context.MODE_PRIVATE);
        String lang=prefs.getString("lang", "en");
        // "si" and "ta" are passed on as stored; any other value, including the default "en",
        // passes "en".
        if (lang.equals("si")){
            super.attachBaseContext(b.q.b0.a_2.z(newBase,"si"));
        }
        else if (lang.equals("ta")) {
            super.attachBaseContext(b.q.b0.a_2.z(newBase,"ta"));
        }
        else {
            super.attachBaseContext(b.q.b0.a_2.z(newBase,"en"));
        }
    }

    /**
     * Three buttons map to the three languages: negative to English, neutral to Tamil, positive to
     * Sinhala. Each is handled by its own listener given this activity.
     */
    public final void showLanguageDialog() {
        AlertDialog dialog = new AlertDialog.Builder(UsersActivity.this).create();
        dialog.setTitle("Change language?");
        dialog.setMessage("Select a language");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "English", new LanguageResetListener(UsersActivity.this));
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "தமிழ்", new TamilLanguageClickListener(UsersActivity.this));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "සිංහල", new SinhalaLanguageClickListener(UsersActivity.this));
        dialog.show();
    }

    /**
     * Builds the dialog only while the window's root view reports it is shown. Otherwise the call
     * does nothing and updateDialog keeps its previous value. The dialog is built on act, while
     * its listeners are given this activity.
     */
    public void showUpdateDialog(final Activity act, String newvname) {
        if (getWindow().getDecorView().getRootView().isShown()) {
            updateDialog=new Dialog(act);
            updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            updateDialog.setCancelable(true);
            updateDialog.setContentView(R.layout.dialogx);
            TextView version = updateDialog.findViewById(R.id.versioncode);
            // The version name passed in is displayed as given, with no formatting.
            version.setText(newvname);
            TextView whatsnewtv = updateDialog.findViewById(R.id.whatsnew);
            whatsnewtv.setOnClickListener(new WhatsNewClickListener(this));
            Button later= updateDialog.findViewById(R.id.cancel_update);
            later.setOnClickListener(new DismissDialogClickListener(this));
            Button updatenow= updateDialog.findViewById(R.id.updatenow);
            updatenow.setOnClickListener(new UpdateNowClickListener(this));
            updateDialog.show();
        }

    }


    /**
     * Uses the same isShown guard as showUpdateDialog. The dialog is not kept in a field, so
     * onDestroy does not dismiss it.
     */
    public final void showLocationDialog() {
        if (getWindow().getDecorView().getRootView().isShown()) {
            AlertDialog dialog = new AlertDialog.Builder(UsersActivity.this).create();
            dialog.setTitle("Location permissions");
            dialog.setMessage(getString(R.string.permission_rotate));
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.change_now), new OpenAppSettingsClickListener(this));
            dialog.show();
        }
    }



    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is already closed does it ask for
        // confirmation; Yes goes to FinishDialogListener and No to the shared
        // DismissDialogListener.INSTANCE.
        if (this.drawerLayout.isDrawerOpen(Gravity.START)) {
            this.drawerLayout.closeDrawer(Gravity.START);
        } else {
            exitDialog = new AlertDialog.Builder(UsersActivity.this).create();
            exitDialog.setIcon(android.R.drawable.ic_dialog_alert);
            exitDialog.setTitle(R.string.exit);
            exitDialog.setMessage(getString(R.string.rexit));
            exitDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes), new FinishDialogListener(this));
            exitDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.no), DismissDialogListener.INSTANCE);
            exitDialog.show();
        }
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users);

        this.instance = this;

        this.user = FirebaseAuth.getInstance().getCurrentUser();


        SharedPreferences preferences = getSharedPreferences("uinfo", MODE_PRIVATE);
        String username = preferences.getString("username", "No name defined");
        // Any exception from the subscription manager is swallowed, so the rest of onCreate still
        // runs.
        try {
            SubscriptionManager subscriptionManager = new SubscriptionManager();
            subscriptionManager.start(UsersActivity.this, username);
        } catch (Exception ignored) {
        }

        Intent alarmIntent = new Intent(this, TimerService.class);
        // FLAG_NO_CREATE returns null when no PendingIntent with request code 12346 and an equal
        // intent exists. A non-null result therefore means one already exists, and no new alarm is
        // set.
        boolean alarmRunning = (PendingIntent.getBroadcast(UsersActivity.this, 12346, alarmIntent, PendingIntent.FLAG_NO_CREATE) != null);
        Log.d("c", "scheduleAlarm: ok");

        if (!alarmRunning) {

            Log.d("TAG", "scheduleAlarm: is not working");
            // The request code 12346 and the intent must match the check above, or the next check
            // would not find this PendingIntent and would schedule again.
            PendingIntent pendingAlarm = PendingIntent.getBroadcast(UsersActivity.this, 12346, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // 900 * 1000 = 900000 ms, so the alarm fires fifteen minutes after the current
            // wall-clock time.
            long fifteenMinutes = 900 * 1000;
            long now = System.currentTimeMillis();

            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

            // API 23 and up may fire even in Doze, and API 19 to 22 fire exactly. Older versions
            // use set, which before API 19 is already exact.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, now + fifteenMinutes, pendingAlarm);

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, now + fifteenMinutes, pendingAlarm);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, now + fifteenMinutes, pendingAlarm);
            }
        }


            // From API 29, background location is a separate permission, so both fine and
            // background location must be granted. When either is missing,
            // shouldShowRequestPermissionRationale picks the task: false posts
            // UsersRefreshRunnable and true posts LocationPermissionDialogTask. Posting to the
            // main looper makes the task run only after onCreate has returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED)) { // check the permission
                    // the permission is not granted
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        new Handler(Looper.getMainLooper()).postDelayed(new UsersRefreshRunnable(this), 100);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new LocationPermissionDialogTask(this), 100);

                    }

                }
            } else {
                // Same choice as above, keyed only on fine location for versions below API 29.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) { // check the permission
                    // the permission is not granted
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        new Handler(Looper.getMainLooper()).postDelayed(new UsersRefreshRunnable(this), 100);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new LocationPermissionDialogTask(this), 100);

                    }

                }
            }


        // Started on its own thread so StoreVersionFetcher's work does not hold up onCreate.
        new Thread(new StoreVersionFetcher(this)).start();


        // Runs on every creation of this screen.
        FirebaseMessaging.getInstance().subscribeToTopic("everyhour2");


        // Records "Users_Activity" under "reg" in the shared "uinfo" file, overwriting any earlier
        // value.
        SharedPreferences.Editor write = getSharedPreferences("uinfo", MODE_PRIVATE).edit();
        write.putString("reg", "Users_Activity");
        write.apply();

        // Battery optimisation exists only from API 23. When the app is not exempt,
        // BatteryDialogRunnable is posted after 100 ms, like the permission tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = UsersActivity.this.getPackageName();
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            Log.d("power", "onCreate: " + pm.isIgnoringBatteryOptimizations(packageName));

            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                new Handler(Looper.getMainLooper()).postDelayed(new BatteryDialogRunnable(this), 100);
            }
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.view_pager);

        getSupportActionBar().setTitle("");



        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Set up the navigation drawer.
        this.drawerLayout = findViewById(R.id.drawer_layout);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);

            // The two string resources are the accessibility descriptions for opening and closing
            // the drawer. Opening or closing invalidates the options menu, so onCreateOptionsMenu
            // runs again each time.
            ActionBarDrawerToggle toggle =
                    new ActionBarDrawerToggle(
                            this,
                            drawerLayout,
                            toolbar,
                            R.string.add_a_dp,
                            R.string.about) {

                        @Override
                        public void onDrawerClosed(View view) {
                            supportInvalidateOptionsMenu();
                        }

                        @Override
                        public void onDrawerOpened(View drawerView) {
                            supportInvalidateOptionsMenu();
                        }
                    };

            // Show the toggle's indicator and match it to the drawer's state
            drawerLayout.addDrawerListener(toggle);
            toggle.setDrawerIndicatorEnabled(true);
            toggle.syncState();
            NavigationView navigationView = findViewById(R.id.nvView);
            navigationView.setNavigationItemSelectedListener(this);
            // Header view 0 of the NavigationView holds the photo, name, version and follow icons
            // filled in below.
            View headerLayout = navigationView.getHeaderView(0);
            CircleImageView profileImage = headerLayout.findViewById(R.id.dp_image);
            TextView youName = headerLayout.findViewById(R.id.you_name);
            // Same "Users/" + user.getUid() path as the profile screen. If any field throws, the
            // fields after it are skipped and the exception is logged.
            FirebaseDatabase.getInstance().getReference("Users/" + user.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            Log.w("dfs", "loadPost:onCancelled", databaseError.toException());
                        }

                        @Override
                        public void onDataChange(final DataSnapshot dataSnapshot) {
                            try {
                                Glide.with(getApplicationContext()).load(dataSnapshot.child("dpURL").getValue(String.class)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.contatctmani)
                                        .error(R.drawable.contatctmani)).into(profileImage);
                                youName.setText(dataSnapshot.child("pname").getValue(String.class));
                            } catch (Exception e) {
                                Log.d("TAG", "onDataChange: " + e);
                            }

                        }
                    }
            );
            // Tapping the header photo hands off to OpenProfileClickListener.
            profileImage.setOnClickListener(new OpenProfileClickListener(this));
            ImageView fb_follow = headerLayout.findViewById(R.id.fb_follow);
            ImageView youtube_follow = headerLayout.findViewById(R.id.youtube_follow);
            TextView vcode = headerLayout.findViewById(R.id.versioncode);
            // The version label is a fixed string, not read from the package.
            vcode.setText("Version: 4.1.2");
            fb_follow.setOnClickListener(new FacebookPageClickListener(this));
            youtube_follow.setOnClickListener(new YoutubeFollowClickListener(this));
        }

        // Fragments and titles are added in pairs, so each index gives a page and its title.
        // setupWithViewPager then builds one tab per page.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.fragments.add(new MainFragment());
        pagerAdapter.titles.add("Users");
        pagerAdapter.fragments.add(new RequestsFragment());
        pagerAdapter.titles.add("Permissions");
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        fab = findViewById(R.id.fabButton);
        fab.setOnClickListener(new TabActionClickListener(this, viewPager));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Icon per page: 0 shows add, 1 shows share, 2 shows a focus icon, and any other
                // position leaves the icon unchanged. The icon changes only on selection, so at
                // start it keeps whatever the layout sets.
                switch (position) {
                    case 0:
                        fab.setImageResource(R.drawable.ic_add_black_24dp);
                        break;
                    case 1:
                        fab.setImageResource(R.drawable.ic_share_black_24dp);
                        break;
                    case 2:
                        fab.setImageResource(R.drawable.ic_filter_center_focus_black_24dp);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });


        // enabled stays false if the GPS query throws, so a failed check is treated as GPS off and
        // the settings dialog is shown.
        boolean enabled = false;
        LocationManager lm = (LocationManager) getApplicationContext().
                getSystemService(Context.LOCATION_SERVICE);

        // getting GPS status
        try {
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                enabled = true;
            }
        } catch (Exception e) {
        }
        // Shown on every creation while GPS is off; its one button hands off to
        // LocationSettingsClickListener.
        if (!enabled) {
            AlertDialog dialog = new AlertDialog.Builder(UsersActivity.this).create();
            dialog.setTitle("Location settings");
            dialog.setMessage(getString(R.string.betterlocation));
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.change_now), new LocationSettingsClickListener(this));
            dialog.show();
        }


        if (enabled) {


            // Extras are TIME_OUT 10 * 1000 = 10000, TIME_INTERVAL 2000 and SESSION_ID
            // "FROM_TIMER"; TrackingService decides how they are used.
            Intent startIntent = new Intent(UsersActivity.this, TrackingService.class);
            startIntent.putExtra("TIME_OUT", 10 * 1000);
            startIntent.putExtra("SESSION_ID", "FROM_TIMER");
            startIntent.putExtra("TIME_INTERVAL", 2000);
            // The isRunning flag prevents a second start while the service reports itself running.
            // From API 26 the service must be started with startForegroundService, which requires
            // it to call startForeground soon after.
            if (!TrackingService.isRunning) {
                Log.d("TAGL", "By main: Location Service started again");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    startForegroundService(startIntent);
                else {
                    startService(startIntent);
                }
            }

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Because the drawer toggle invalidates the menu, this runs again after each drawer open
        // or close, and the query listener is set again each time.
        getMenuInflater().inflate(R.menu.menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView)
                searchItem.getActionView();
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        try {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                // Returning false leaves submission to SearchView's default handling; filtering
                // already happens as the text changes.
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Each change sends the same text to both tabs' adapter filters through the
                    // fragments' static instance fields. Example: typing "ab" sends "a" and then
                    // "ab" to both filters.
                    MainFragment.instance.adapter.getFilter().filter(newText);
                    RequestsFragment.instance.adapter.getFilter().filter(newText);
                    return true;
                }
            });
        } catch (Exception e) {
            Toast.makeText
                    (getApplicationContext(),
                            e.toString(),
                            Toast.LENGTH_LONG).show();
        }




        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing dialogs that are still showing keeps their windows from outliving the
        // activity.
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
        }
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        } if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each handled item returns true to mark the click as consumed. Unmatched ids return
        // false, so default handling runs.
        if (item.getItemId() == R.id.exit) {
            finish();

            return true;
        }

        if (item.getItemId() == R.id.adduser) {
            Intent intent = new Intent(UsersActivity.this, AddActivity.class);
            startActivity(intent);
            return true;
        }
        if (item.getItemId() == R.id.langu) {
            showLanguageDialog();
            return true;
        }
        if (item.getItemId() == R.id.about) {
            Intent intent2 = new Intent(UsersActivity.this, AboutActivity.class);
            startActivity(intent2);
            return true;
        }
        if (item.getItemId() == R.id.pricacy) {
            Intent intent = new Intent(UsersActivity.this, WebViewActivity.class);
            // The page address and the title are passed to WebViewActivity as the "url" and "name"
            // extras.
            intent.putExtra("url", "https://privacy.example/home");
            intent.putExtra("name", getString(R.string.privecy_policy));
            startActivity(intent);
            return true;
        }
        if (item.getItemId() == R.id.diary) {
            Intent intent = new Intent(UsersActivity.this, MyMapActivity.class);
            startActivity(intent);
            return true;
        }


        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Every pause writes ServerValue.TIMESTAMP under Users/{user.getUid()}/time. This relies on user having been
     * set in onCreate.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = getSharedPreferences("uinfo", MODE_PRIVATE);
        String username = preferences.getString("username", "No name defined");
        database = FirebaseDatabase.getInstance();
        userRef = database.getReference("Users");
        // ServerValue.TIMESTAMP is replaced by the server's clock in milliseconds at write time,
        // so the device clock does not affect the stored value.
        userRef.child(user.getUid()).child("time").setValue(ServerValue.TIMESTAMP);

    }

    /**
     * Drawer menu: "Log out" and "Rate us" each ask first; the dialogs' buttons carry the
     * listeners that do the work.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer closes before any item is handled, including unmatched items that return
        // false.
        drawerLayout.closeDrawer(Gravity.START);
        if (item.getItemId() == R.id.nav_logout) {
            AlertDialog dialog = new AlertDialog.Builder(UsersActivity.this).create();
            dialog.setTitle(R.string.logout);
            dialog.setMessage(getString(R.string.logout_confirm));
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes), new LogoutClickListener(this));
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.no), DismissAlertListener.INSTANCE);
            dialog.show();
            return true;
        }
        if (item.getItemId() == R.id.nav_rate) {
            AlertDialog dialog = new AlertDialog.Builder(UsersActivity.this).create();
            dialog.setTitle(R.string.rate_app);
            dialog.setMessage(getString(R.string.rate_app_message));
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.rate_now), new InAppReviewRequester(this));
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.later), DismissDialogListener2.instance);
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * A permanent denial leaves only the app's settings screen, where the permission can still
     * be granted.
     */
    public void onLocationPermissionDenied() {
        showLocationDialog();
    }

    @Override
    public void onStop() {
        super.onStop();

    }



}
