/*
 * Main tabbed screen: onCreate builds a five-tab pager, a banner ad, the drawer menu button and a
 * search mode that swaps the header and shows a filterable grid. The first instance in a process
 * creates the shared static Volley queue and fetches one JSON document. Its news and per-speaker
 * video arrays are parsed into the static lists in Gloabls, and then every tab fragment is told to
 * refresh. Search reads generalList, so it shows whatever the fetch has added by the time the
 * search layout is tapped. The back button asks for confirmation and then ends the whole process.
 */
package com.talrolor.englishstatusline.MainAct;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.talrolor.englishstatusline.AdMananger;
import com.talrolor.englishstatusline.FragmentAdapter;
import com.talrolor.englishstatusline.NewsFeedFragment;
import com.talrolor.englishstatusline.Models.DataModel;
import com.talrolor.englishstatusline.Models.NewsModel;
import com.talrolor.englishstatusline.R;
import com.talrolor.englishstatusline.TabFragment;
import com.talrolor.englishstatusline.TabCategories.DrSuleman;
import com.talrolor.englishstatusline.TabCategories.MTariq;
import com.talrolor.englishstatusline.TabCategories.Random;
import com.talrolor.englishstatusline.TabCategories.SaqibRaza;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Static so it outlives this activity; while it is null, the lists have not yet been fetched
     * in this process.
     */
    public static RequestQueue requestQueue;
    /**
     * Pager fragments and their tab titles, kept index-aligned by ViewPagerAdapter.addFrag and
     * read back by position.
     */
    public List<Fragment> fragmentList;
    public List<String> stringList;
    TabLayout tabLayout;
    private ViewPager viewPager;
    ImageView menubtn;
    AdMananger adMananger;
    private RelativeLayout searchheader, normalHeader, searchlayout, crossbtn, fragmentcontainer;
    private GridView searchGrid;
    private EditText searchEdit;
    /**
     * Null until the search layout is first tapped, so the text watcher ignores typing until then.
     */
    private FragmentAdapter videoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_drawer);

        normalHeader = findViewById(R.id.dummy);
        searchheader = findViewById(R.id.searchheader);
        searchlayout = findViewById(R.id.searchlayout);
        crossbtn = findViewById(R.id.crossbtn);
        searchGrid = findViewById(R.id.searchGrid);
        fragmentcontainer = findViewById(R.id.fragmentcontainer);


        searchEdit = findViewById(R.id.searchEdit);

        fragmentList = new ArrayList<>();
        stringList = new ArrayList<>();

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);

        menubtn = findViewById(R.id.menu);
        // Opens the drawer that BaseActivity set up in onPostCreate; this does nothing if the
        // layout lacks drawer_layout.
        menubtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDrawer();
            }
        });

        adMananger = new AdMananger();

        // Requests a banner ad with an empty AdRequest each time the activity is created.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        NewsFeedFragment newsFeedFragment = new NewsFeedFragment();
        // The order of the addFrag calls is the tab order: positions 0 to 4 are Trending,
        // DrSuleman, TariqJamel, SaqibRaza and Mix Speech.
        viewPagerAdapter.addFrag(newsFeedFragment, "Trending");

        DrSuleman drSuleman = new DrSuleman();
        viewPagerAdapter.addFrag(drSuleman, "DrSuleman");

        MTariq mTariq = new MTariq();
        viewPagerAdapter.addFrag(mTariq, "TariqJamel");

        SaqibRaza saqibRaza = new SaqibRaza();
        viewPagerAdapter.addFrag(saqibRaza, "SaqibRaza");

        Random random = new Random();
        viewPagerAdapter.addFrag(random, "Mix Speech");

        // The adapter must be set before setupWithViewPager, which builds the tabs from getCount
        // and getPageTitle.
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // when tab is selected set item on viewpager with selected tab position
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Entering search hides the normal header and the tab content, then attaches a new adapter
        // over generalList.
        searchlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchheader.setVisibility(View.VISIBLE);
                normalHeader.setVisibility(View.GONE);
                fragmentcontainer.setVisibility(View.GONE);
                setSearchData();
            }
        });

        // Leaving search restores the header and tabs and hides the grid; the searchEdit text is
        // left unchanged.
        crossbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchheader.setVisibility(View.GONE);
                normalHeader.setVisibility(View.VISIBLE);
                fragmentcontainer.setVisibility(View.VISIBLE);
                searchGrid.setVisibility(View.GONE);
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (videoAdapter != null) {
                    // Filters the current search adapter by the full text after each edit.
                    videoAdapter.getFilter().filter(s);
                }
            }
        });

        // The lists are static, so they are fetched once a process, by the first MainActivity.
        if (requestQueue == null) {
            // Uses the application context so the static queue does not hold a reference to this
            // activity.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            loadLists();
        }
    }

    /**
     * Sends a single GET for dataUrl. Volley delivers the response or the error on the main
     * thread, so the static lists and fragments are touched from the UI thread.
     */
    private void loadLists() {
        requestQueue.add(new JsonObjectRequest(Request.Method.GET, Gloabls.dataUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The refresh after this try runs even when parsing fails. It casts each
                        // pager fragment to TabFragment, so every fragment added with addFrag must
                        // be one.
                        try {
                            // Appends to the static lists rather than replacing them. Since this
                            // only runs while requestQueue was null, each list gets the data once
                            // per process.
                            JSONArray news = response.getJSONArray("news");
                            for (int i = 0; i < news.length(); i++) {
                                NewsModel newsModel = new NewsModel();
                                newsModel.title = news.getJSONObject(i).getString("title");
                                Gloabls.newsFeedList.add(newsModel);
                            }
                            // The four arrays are read in this order. A missing key or title
                            // throws JSONException, which stops parsing there, so lists read
                            // earlier keep their entries and later ones stay empty.
                            readVideos(response.getJSONArray("DrSuleman"), Gloabls.DrSulemanList);
                            readVideos(response.getJSONArray("MTariq"), Gloabls.MTariqList);
                            readVideos(response.getJSONArray("SaqibRaza"), Gloabls.SaqibList);
                            readVideos(response.getJSONArray("Random"), Gloabls.RandomList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Tabs already on screen show the lists without being reopened.
                        for (Fragment fragment : fragmentList) {
                            ((TabFragment) fragment).refresh();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The lists stay empty.
                        error.printStackTrace();
                    }
                }));
    }

    /**
     * Every video item goes to its category's list and to generalList, which search reads.
     */
    private static void readVideos(JSONArray items, ArrayList<DataModel> list) throws JSONException {
        // For the response {"DrSuleman":[{"title":"A"},{"title":"B"}]} this adds two DataModels to
        // DrSulemanList and the same two objects to generalList.
        for (int i = 0; i < items.length(); i++) {
            DataModel dataModel = new DataModel();
            dataModel.title = items.getJSONObject(i).getString("title");
            list.add(dataModel);
            Gloabls.generalList.add(dataModel);
        }
    }

    /**
     * Creates a fresh adapter each time search opens, so it picks up any items the fetch added
     * since the last time.
     */
    private void setSearchData() {
        searchGrid.setVisibility(View.VISIBLE);
        videoAdapter = new FragmentAdapter(this, Gloabls.generalList);
        searchGrid.setAdapter(videoAdapter);

    }

    @Override
    public void onBackPressed() {
        // Confirming calls finishAffinity and then System.exit, which ends the process, so the
        // static lists and request queue are discarded and the next launch fetches again.
        new AlertDialog.Builder(this)
                .setTitle("Close App!")
                .setMessage("Are You Sure...?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finishAffinity();
                        System.exit(0);
                    }
                })

                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }


    /**
     * Holds no data of its own: count, titles and fragments come from the outer activity's
     * fragmentList and stringList. These must be filled by addFrag before the adapter is attached
     * to the pager.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        public void addFrag(Fragment frag, String title) {
            fragmentList.add(frag);
            stringList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return stringList.get(position);
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }
    }

    /**
     * These lifecycle overrides only call the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

}
