/*
 * Shared base for screens with a navigation drawer. After the subclass's onCreate has set its
 * layout, onPostCreate finds the drawer, fills its list with icon-and-label rows and wires up row
 * clicks. A click closes the drawer and compares the row position with getSelfNavDrawerItem.
 * Unless they match, goToNavDrawerItem dispatches on the position to open a web page, an email
 * request dialog, a share sheet, the store listing or a rules dialog. The drawerLayout and
 * listView fields are shared by these steps, and openDrawer and closeDrawer let subclasses drive
 * the drawer.
 */
package com.talrolor.englishstatusline.MainAct;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.talrolor.englishstatusline.DrawerAdapter;
import com.talrolor.englishstatusline.Models.DrawerModel;
import com.talrolor.englishstatusline.R;
import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Built in setupNavDrawer over the drawer rows; it stays null if the layout has no
     * drawer_layout view.
     */
    DrawerAdapter drawerAdapter;
    /**
     * Default return of getSelfNavDrawerItem. List positions start at 0, so -1 never equals a
     * clicked row.
     */
    protected static final int NAV_DRAWER_ITEM_INVALID = -1;
    /**
     * Set only in setupNavDrawer. It stays null when the content view lacks drawer_layout, which
     * the open and close helpers check for.
     */
    DrawerLayout drawerLayout;
    ListView listView;

    /**
     * Runs after onCreate, so the subclass's setContentView has already inflated the views that
     * setupNavDrawer looks up.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        setupNavDrawer();
    }

    private void setupNavDrawer() {
        drawerLayout = findViewById(R.id.drawer_layout);
        // Screens without a drawer skip the whole setup, and listView and drawerAdapter then stay
        // null.
        if (drawerLayout == null) {
            return;
        }

        ArrayList<DrawerModel> items = new ArrayList<>();
        // names and imagesList are matched by index: label i goes with icon i, and row position i
        // is the value goToNavDrawerItem switches on.
        String[] names = {"Privacy Policy","Request Video You Want", "Share Application (v1.9) ", "Rate Us", "More Apps", "Birthday Songs"};
        int[] imagesList = {R.mipmap.privacy, R.mipmap.request, R.mipmap.share, R.mipmap.like,
                R.mipmap.more, R.mipmap.vrequest};

        // Builds one DrawerModel for each index from 0 to 4, so the adapter gets five rows in this
        // order.
        for (int i = 0; i < 5; i++) {
            DrawerModel drawerModel = new DrawerModel();
            drawerModel.drawerImage = imagesList[i];
            drawerModel.drawerName =  names[i];
            items.add(drawerModel);
        }

        NavigationView navigationView = findViewById(R.id.navigation_view);
        listView = findViewById(R.id.lst_menu_items);

        // The cast requires the NavigationView's first child to be its NavigationMenuView, to
        // which a vertical divider between menu entries is added.
        NavigationMenuView navMenuView = (NavigationMenuView) navigationView.getChildAt(0);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        navMenuView.addItemDecoration(divider);

        drawerAdapter = new DrawerAdapter(this, items);
        listView.setAdapter(drawerAdapter);

        setupDrawerSelectListener(navigationView);

        // Uses the id returned by getSelfNavDrawerItem, which is NAV_DRAWER_ITEM_INVALID unless a
        // subclass overrides it.
        setSelectedItem(navigationView);
    }

    private void setSelectedItem(NavigationView navigationView) {
        int selfItem = getSelfNavDrawerItem();
        navigationView.setCheckedItem(selfItem);
    }

    private void setupDrawerSelectListener(NavigationView navigationView) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Closes any open drawer before the chosen action runs.
                drawerLayout.closeDrawers();
                // The ListView position doubles as the item id. For example, tapping the third row
                // passes 2 and opens the share chooser.
                onNavigationItemClicked (position);
            }
        });
    }

    /**
     * With the default getSelfNavDrawerItem of -1 the check never matches, so every row click
     * reaches goToNavDrawerItem. A subclass that returns its own row index makes that row just
     * close the drawer.
     */
    private void onNavigationItemClicked(final int itemId) {
        int selfItem = getSelfNavDrawerItem();
        if (itemId == selfItem) {
            // already selected
            closeDrawer();
            return;
        }

        goToNavDrawerItem(itemId);
    }

    /**
     * Dispatches on the row position: 0 opens a web page with ACTION_VIEW, 1 shows an email
     * request dialog, 2 opens a text share chooser, 3 opens the store listing, 4 opens the
     * developer page and 5 shows a rules dialog; any other value does nothing.
     */
    private void goToNavDrawerItem(int item) {
        if(item == 0){
            Intent privacy = new Intent(Intent.ACTION_VIEW, Uri.parse("https"
                    + "://privacy.example/home"));
            startActivity(privacy);
        } else  if (item == 1){

            try{

                // Built with the dialogbackground style. Any exception while building or showing
                // the dialog is caught and printed, so the click leaves the screen as it was.
                AlertDialog.Builder builder = new AlertDialog.Builder(this,
                        R.style.dialogbackground);
                builder.setTitle("Request Your Favorite Video");
                builder.setMessage("Press Request Button and type Islamic in Subject Field and type " +
                        "the name of video in compose email, We will add it within 24hrs & max 48hrs." +
                        " \n"
                        + "...\n" +
                        "\u0631\u06cc\u06a9\u0648\u06cc\u0633\u0679 \u0628\u0679\u0646 \u06a9\u0648 \u062f\u0628\u0627 \u06a9\u0631 \u062c\u06cc \u0645\u06cc\u0644 \u0627\u0648\u067e\u0646 \u06a9\u0631\u06cc\u06ba \u0627\u0648\u0631 \u067e\u06be\u0631\u0633\u0628\u062c\u06cc\u06a9\u0679 \u06a9\u06cc \u062c\u06af\u06c1 \u0627\u0633\u0644\u0627\u0645\u06cc \u0644\u06a9\u06be\u06cc\u06ba \u0627\u0648\u0631 \u06a9\u0645\u067e\u0648\u0632 \u0645\u06cc\u0644 \u06a9\u06cc \u062c\u06af\u06c1 \u062c\u0648 \u0648\u06cc\u0688\u06cc\u0648 \u0686\u0627\u0626\u06cc\u06d2 \u0627\u0633\u06a9\u0627 \u0646\u0627\u0645 \u0644\u06a9\u06be \u06a9\u0631 \u0628\u06be\u06cc\u062c\u06cc\u06ba \u0634\u06a9\u0631\u06cc\u06c1.");

                builder.setPositiveButton("Request", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_SENDTO with a mailto URI limits handlers to email apps. The
                        // chooser lets the user pick one, and the subject is filled in beforehand.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                "mailto","requests@studio.example", null));
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Islamic Status Request (v 1.7)");
                        startActivity(Intent.createChooser(intent, "Send email..."));
                    }
                });

                // A null listener makes Cancel simply dismiss the dialog.
                builder.setNegativeButton("Cancel", null);
                AlertDialog alert = builder.create();
                alert.show();

            }catch (Exception e){
                e.printStackTrace();
            }

        } else if (item == 2){
            String shareBody = "Download Islamic Bayan Status Video App here: " +
                    "https://play.google.com/store/apps/details?id=com.talrolor.englishstatusline";
            // A plain-text ACTION_SEND with the store link as EXTRA_TEXT; wrapping it in a chooser
            // asks the user for a target app each time.
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }else if (item == 3){
            try {
                // The market: scheme opens the store app. If no activity handles it, the catch
                // retries with the https listing so a browser can open it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.talrolor.englishstatusline")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.talrolor.englishstatusline")));
            }
        }else if (item == 4){
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
            }
        } else if (item == 5){
            try{

                // Shows the same styled dialog with only a Cancel button, so it informs the user
                // without sending anything.
                AlertDialog.Builder builder = new AlertDialog.Builder(this,
                        R.style.dialogbackground);
                builder.setTitle("Rules to Request Video");
                builder.setMessage("You can:\n" + "\n"
                        + "Request status video max duration 1min.\n" +
                        "We can't upload full songs due to some copyright issues.\n" +
                        "Request will upload within minimum 24hours and maximum 48hours.\n" +
                        "Request special event video like Birthday, Anniversary etc.\n" +
                        "Request atleast 2days before for Birthday & Anniversary status.\n\n" +
                        "***Select HBD code & request with your name***\n\n" +
                        "1-HBD wish by calling name English(male&female)\n" +
                        "2-HBD to you from old friend and new English(male&female)\n" +
                        "3-Hy ni tera HBD ni(for female)\n" +
                        "4-Tera soniye Birthday aa(for female)\n" +
                        "5-Janam din diyan mitheye(For female)\n" +
                        "6-Bar Bar din ye aye (male&female)\n" +
                        "7-Sal bhar mn sb sy payera (male&female)\n" +
                        "8-HBD Papa (for father)\n" +
                        "9-HBD Mama (for Mother)\n" +
                        "10-HBD Bash (for girl friend)\n" +
                        "11-HBD to you Ashiqon py rhe carfue (for male friends)\n" +
                        "12-Tera HBD Aww tera HBD Aww (for male friends)\n");

                builder.setNegativeButton("Cancel", null);
                AlertDialog alert = builder.create();
                alert.show();

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Subclasses call these to open or close the drawer at the start edge; both do nothing when
     * the layout had no drawer.
     */
    protected void openDrawer() {
        if (drawerLayout == null) {
            return;
        }
        drawerLayout.openDrawer(GravityCompat.START);
    }

    protected void closeDrawer(){
        if (drawerLayout == null){
            return;
        }

        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Subclasses override this to return their own drawer row position. That value is used both to
     * check a menu item and to ignore clicks on the current screen.
     */
    protected int getSelfNavDrawerItem() {
        return NAV_DRAWER_ITEM_INVALID;
    }
}
