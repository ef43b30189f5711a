/*
 * Home dashboard screen that shows the wallet banner slider, a scrolling news line, a four-tile
 * quick-action grid and a twelve-tile service grid. onStart and pull-to-refresh run
 * GetDashBoardDetails, which fetches the dashboard JSON off the main thread and then, on the main
 * thread, stores the helpline number and banner paths in Apputils, fills the news line and starts
 * a timer that auto-advances the pager. A string flag passed through getDashboard decides whether
 * a progress dialog is shown and whether the result only pops up the balance. The tiles open other
 * activities, either directly or through selectIndex.
 */
package com.mobile.omppayetric.fragmentnew;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.kinda.alert.KAlertDialog;
import com.mobile.omppayetric.R;
import com.mobile.omppayetric.api.CustomHttpClient;
import com.mobile.omppayetric.activeqrcode.GetQrcodeActivity;
import com.mobile.omppayetric.activitynew.LoadmoneyActivity1;
import com.mobile.omppayetric.activitynew.NewUPIATMActivity;
import com.mobile.omppayetric.activitynew.OfferActivity;
import com.mobile.omppayetric.activitynew.PostpaidActivity;
import com.mobile.omppayetric.activitynew.PrepaidActivity;
import com.mobile.omppayetric.activitynew.ProviderActivity;
import com.mobile.omppayetric.activitynew.ReferandEarnActivity;
import com.mobile.omppayetric.activitynew.SendMoneyActivity;
import com.mobile.omppayetric.design.CirclePageIndicator;
import com.mobile.omppayetric.minkspay.MinksActivity;
import com.mobile.omppayetric.prefrence.PrefManager;
import com.mobile.omppayetric.util.AppUtilsCommon;
import com.mobile.omppayetric.util.Apputils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardFragment extends BaseFragment {

    /**
     * Log tag shared by the fragment and by GetDashBoardDetails, whose log calls resolve to this
     * field.
     */
    String TAG = "DashboardFragment";

    View view;
    /**
     * Static, so every instance and the background task see the activity set by the most recent
     * onCreateView; doInBackground reads it for preferences and the device id.
     */
    static Context context;

    public DashboardFragment() {
    }

    ViewPager mPager;
    LinearLayout line_loadbalance, line_refferearn;
    CirclePageIndicator indicator;
    /**
     * Static pager position shared with the auto-slide Runnable and the page-change listener, so a
     * manual swipe changes where the next automatic step starts.
     */
    private static int currentPage = 0;
    /**
     * Banner count the auto-slide wraps at; set from the shared slider list on each successful
     * load.
     */
    private static int NUM_PAGES = 0;
    private RecyclerView rv_home, recyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Static so the inner task can set the news text; a marquee-ellipsized TextView only scrolls
     * while selected, hence the setSelected calls.
     */
    static TextView tv_news;
    private Dialog dialog;
    /**
     * Becomes true after the first onStart, so later onStart calls refresh silently with flag "1"
     * instead of showing the progress dialog.
     */
    private boolean isfirst = false;
    /**
     * Drives the banner auto-slide; it is cancelled before being replaced and again in onDestroy,
     * so only one timer steps the pager.
     */
    private Timer swipeTimer;

    /**
     * Parallel arrays for MyAdapter: index i gives the icon and label of tile i, and the click
     * handler acts on the same index, so order and length must stay in step.
     */
    int[] Images1 = {R.drawable.whatsapp_white, R.drawable.phone_white, R.drawable.transfer_white, R.drawable.wallet_white};
    String[] Name1 = {"Whatsapp", "Customer care", "Send Balance", "Balance"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        context = getActivity();

        initComponent();

        return view;
    }

    /**
     * Binds the views, attaches both grid adapters and the two header click targets; it must run
     * after view is inflated because every lookup goes through it.
     */
    private void initComponent() {
        tv_news = view.findViewById(R.id.News);
        line_loadbalance = view.findViewById(R.id.line2);
        line_refferearn = view.findViewById(R.id.line3);
        mPager = view.findViewById(R.id.pager);
        indicator = view.findViewById(R.id.indicator);

        swiperefresh(view);

        rv_home = view.findViewById(R.id.rv_home);
        // Four columns, so the four quick-action tiles fill exactly one row.
        rv_home.setLayoutManager(new GridLayoutManager(rv_home.getContext(), 4));
        rv_home.setAdapter(new MyAdapter(getActivity(), Images1, Name1));
        Log.e(TAG, "initComponent   ");

        recyclerView = view.findViewById(R.id.rechargeRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(new MyAdapter2(getActivity()));

        line_loadbalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LoadmoneyActivity1.class);
                startActivity(intent);
            }
        });

        line_refferearn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ReferandEarnActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Pull-to-refresh hides the spinner after 100 ms and then loads with flag "0", so the progress
     * dialog from GetDashBoardDetails replaces the swipe spinner as the busy indicator.
     */
    private void swiperefresh(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        getDashboard("0");

                    }
                }, 100);
            }
        });
        // Configure the refreshing colors
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorPrimaryDark);
    }

    /**
     * Maps a service-grid position to the screen it opens, in the same order as the Images and
     * Name arrays; for example tapping "Electricity" at position 6 opens ProviderActivity with
     * flag "electricity". Positions outside 0 to 11 open nothing.
     */
    private void selectIndex(int s) {
        switch (s) {
            case 0:
                startActivity(new Intent(getActivity(), PrepaidActivity.class).putExtra("flag", "prepaid"));
                break;
            case 1:
                startActivity(new Intent(getActivity(), PostpaidActivity.class).putExtra("flag", "prepaid"));
                break;
            case 2:
                startActivity(new Intent(getActivity(), MinksActivity.class));
                break;
            case 3:
                startActivity(new Intent(getActivity(), GetQrcodeActivity.class));
                break;
            case 4:
                startActivity(new Intent(getActivity(), ProviderActivity.class).putExtra("flag", "dth"));
                break;
            case 5:
                startActivity(new Intent(getActivity(), NewUPIATMActivity.class));
                break;
            case 6:
                startActivity(new Intent(getActivity(), ProviderActivity.class).putExtra("flag", "electricity"));
                break;
            case 7:
                startActivity(new Intent(getActivity(), ProviderActivity.class).putExtra("flag", "landline"));
                break;
            case 8:
                startActivity(new Intent(getActivity(), ProviderActivity.class).putExtra("flag", "gas"));
                break;
            case 9:
                startActivity(new Intent(getActivity(), ProviderActivity.class).putExtra("flag", "brodband"));
                break;
            case 10:
                startActivity(new Intent(getActivity(), ProviderActivity.class).putExtra("flag", "water"));
                break;
            case 11:
                startActivity(new Intent(getActivity(), OfferActivity.class));
                break;

        }
    }

    /**
     * Runs on first display and again each time the user comes back from a launched activity, so
     * the balance and news are reloaded after each visit.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "---onStart----");

        if (isfirst) {
            getDashboard("1");
        } else {
            isfirst = true;
            getDashboard("0");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }

    /**
     * Flag values used by GetDashBoardDetails: "0" shows a progress dialog and fills the screen,
     * "1" fills the screen without a dialog, "3" shows a dialog and then only the balance popup.
     * With no network, only a toast is shown and no request is made.
     */
    private void getDashboard(String s) {
        if (Apputils.isNetworkAvailable(getActivity())) {
            new GetDashBoardDetails(s).execute();
        } else {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adapter for the four quick-action tiles; its item count comes from images1, so name1 must be
     * at least as long or binding throws ArrayIndexOutOfBoundsException.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.CreditHolder> {

        Context context;
        String TAG = "CreditListAdapter";
        int[] images1;
        String[] name1;


        public MyAdapter(Context context, int[] images1, String[] name1) {
            this.context = context;
            this.images1 = images1;
            this.name1 = name1;


        }

        @Override
        public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.design_grid, null);
            return new CreditHolder(mView);
        }

        /**
         * The click handler captures the bound position, so each tile's action is fixed by its
         * index in the arrays.
         */
        @Override
        public void onBindViewHolder(CreditHolder holder, final int position) {

            holder.text_grid.setText(name1[position]);
            holder.image_grid.setImageResource(images1[position]);

            holder.line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position == 0) {
                        // Apputils.Service_NUMBER is filled by onPostExecute after a successful
                        // parse; while it is empty the WhatsApp and dial tiles do nothing.
                        if (Apputils.Service_NUMBER.length() > 0) {
                            openWhatsApp(Apputils.Service_NUMBER);
                        }
                    }
                    if (position == 1) {
                        if (Apputils.Service_NUMBER.length() > 0) {
                            // ACTION_DIAL only opens the dialer with the number filled in, so no
                            // call permission is required.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + Apputils.Service_NUMBER));
                            startActivity(intent);
                        }
                    }
                    if (position == 2) {
                        startActivity(new Intent(getActivity(), SendMoneyActivity.class));
                    }
                    // Reuses the dashboard request with flag "3", whose result is shown as a
                    // balance popup instead of refreshing the screen.
                    if (position == 3) {
                        getDashboard("3");
                    }
                }
            });
        }

        /**
         * Builds a WhatsApp send link for the number and restricts the intent to the WhatsApp
         * package; if no installed app resolves it, resolveActivity returns null and the tap is
         * silently ignored. An exception from URLEncoder is caught and only printed.
         */
        private void openWhatsApp(String number) {
            PackageManager packageManager = getActivity().getPackageManager();
            Intent i = new Intent(Intent.ACTION_VIEW);

            try {
                String url = "https://api.whatsapp.com/send?phone=" + number + "&text=" + URLEncoder.encode("", "UTF-8");
                i.setPackage("com.whatsapp");
                i.setData(Uri.parse(url));
                if (i.resolveActivity(packageManager) != null) {
                    getActivity().startActivity(i);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        @Override
        public int getItemCount() {
            return images1.length;
        }

        public class CreditHolder extends RecyclerView.ViewHolder {


            TextView text_grid;
            ImageView image_grid;
            LinearLayout line;


            public CreditHolder(View itemView) {
                super(itemView);

                text_grid = itemView.findViewById(R.id.text_grid);
                image_grid = itemView.findViewById(R.id.image_grid);
                line = itemView.findViewById(R.id.line);

            }
        }
    }


    /**
     * Adapter for the service grid; labels and icons come from the outer Name and Images arrays
     * and taps go to selectIndex with the same position.
     */
    public class MyAdapter2 extends RecyclerView.Adapter<MyAdapter2.CreditHolder1> {

        Context context;
        String TAG = "CreditListAdapter";

        public MyAdapter2(Context context) {
            this.context = context;
        }

        @Override
        public CreditHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dashboard_option_grid, null);
            return new CreditHolder1(mView);
        }

        @Override
        public void onBindViewHolder(CreditHolder1 holder, final int position) {

            holder.text_grid.setText(Name[position]);
            holder.image_grid.setImageResource(Images[position]);

            holder.line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectIndex(position);
                }
            });
        }

        @Override
        public int getItemCount() {

            // Item count follows Images, so Name must keep at least the same length for binding to
            // succeed.
            return Images.length;

        }

        public class CreditHolder1 extends RecyclerView.ViewHolder {


            TextView text_grid;
            ImageView image_grid;
            LinearLayout line;


            public CreditHolder1(View itemView) {
                super(itemView);

                text_grid = itemView.findViewById(R.id.name);
                image_grid = itemView.findViewById(R.id.icon);
                line = itemView.findViewById(R.id.line);

            }
        }
    }

    /**
     * Icon for each service tile, indexed exactly like Name and the cases in selectIndex;
     * inserting a tile means updating all three together.
     */
    int[] Images = {R.drawable.ic_prepaid,
            R.drawable.ic_postpaid,
            R.drawable.aeps,
            R.drawable.qrcodenew,
            R.drawable.ic_dish,
            R.drawable.ic_upiatm,
            R.drawable.ic_bulb,
            R.drawable.ic_landline,
            R.drawable.ic_gas,
            R.drawable.ic_broadband,
            R.drawable.ic_water,
            R.drawable.ic_shoppingbag};

    String Name[] = {"Prepaid",
            "Postpaid",
            "AEPS",
            "Get Qr Code",
            "DTH",
            "UPI ATM",
            "Electricity",
            "Landline",
            "Gas",
            "Brodband",
            "Water",
            "Shopping"
    };

    /**
     * Loads the dashboard JSON off the main thread and applies it on the main thread; the flag
     * given to the constructor controls the dialog and the result handling.
     */
    public class GetDashBoardDetails extends AsyncTask<Void, Void, String> {
        String flag = "";

        public GetDashBoardDetails(String s) {
            flag = s;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only flags "0" and "3" create the progress dialog; onPostExecute dismisses it under
            // the same test, so both checks must change together.
            if (flag.equalsIgnoreCase("0") || flag.equalsIgnoreCase("3")) {
                dialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String jsonStr = null;

            try {
                // Fills the request URL template by replacing its placeholders with the
                // URL-encoded stored username, password and the value from
                // AppUtilsCommon.getiIMEI.
                String parameter = Apputils.Dashboard_details_Url.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(context, PrefManager.PREF_USERNAME))).replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(context, PrefManager.PREF_PASSWORD))).replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(context)));

                urlConnection = CustomHttpClient.openHttpPost(parameter);
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                // The body is read line by line and joined with "\n", so the returned text is the
                // full response; an empty body returns null and later shows the server error
                // toast.
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                    buffer.append("\n");
                }

                if (buffer.length() == 0) {
                    return null;
                }
                jsonStr = buffer.toString();
                return jsonStr;
            } catch (IOException e) {
                Log.e(TAG, "getHomeSliderUrl :  " + e);
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // If the fragment has been detached while the request ran, getActivity and the views
            // can no longer be used, so the result is dropped here.
            if (!isAdded()) {
                return;
            }

            String Balance = "";
            String News = "";
            String Service_NUMBER = "";
            String Success_sum = "";
            Log.e(TAG, "res===>  " + result);
            JSONArray jsonArray;
            if (flag.equalsIgnoreCase("0") || flag.equalsIgnoreCase("3")) {
                dialog.dismiss();
            }

            if (result == null) {
                Toast.makeText(getActivity(), "Server Error...!!!", Toast.LENGTH_SHORT).show();
            } else {
                // The login check is a plain substring test on the raw text before any JSON
                // parsing; a match logs the user out and skips the rest.
                if (result.contains("Not Authorised") || result.contains("Invalid MobileNo Or Password")) {
                    Toast.makeText(getActivity(), "You need to Login...!!!", Toast.LENGTH_SHORT).show();
                    AppUtilsCommon.getLogoutApp(getActivity());
                    return;
                }
                try {
                    JSONObject j = new JSONObject(result);
                    // getString throws when a key is missing, which sends the whole parse to the
                    // catch below: a toast is shown and neither the news nor the banners are
                    // updated.
                    Balance = j.getString("Balance");
                    News = j.getString("News");
                    Service_NUMBER = j.getString("HelpLine_Number");
                    Success_sum = j.getString("Success_Sum");

                    // The banner list lives in Apputils and outlives this fragment, so it is
                    // filled only while empty; later responses do not append duplicate banners.
                    if (Apputils.sliderlist.size() <= 0) {
                        jsonArray = j.getJSONArray("BannerDTO");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jj = jsonArray.getJSONObject(i);
                            Apputils.sliderlist.add(jj.getString("Image_Path"));
                        }
                    }
                    Apputils.Service_NUMBER = Service_NUMBER;

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e(TAG, "EXCEPTION===>" + ex);
                    Toast.makeText(getActivity(), "Server Error...!!!", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    // For the balance tile only the popup is shown, then the method returns before
                    // the news line and pager are touched.
                    if (flag.equalsIgnoreCase("3")) {
                        new KAlertDialog(getActivity())
                                .setTitleText("Your Wallet Balance")
                                .setContentText("Rs. " + Balance)
                                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(KAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                }).show();
                        return;
                    }

                } catch (Exception e) {

                }

                try {
                    // The news text is repeated three times with spacing so the marquee has a long
                    // enough run to scroll continuously.
                    tv_news.setText(News + "       " + News + "       " + News);
                    tv_news.setSelected(true);
                } catch (Exception e) {
                    tv_news.setText("Welcome To " + " Demo Wallet          Welcome To Demo Wallet         Welcome To Demo Wallet       Welcome To " + " Demo Wallet          Welcome To Demo Wallet         Welcome To Demo Wallet       Welcome To " + " Demo Wallet          Welcome To Demo Wallet         Welcome To Demo Wallet");
                    tv_news.setSelected(true);
                }

                if (Apputils.sliderlist.size() > 0) {
                    for (int j = 0; j < Apputils.sliderlist.size(); j++) {
                        mPager.setAdapter(new SlidingImage_Adapter(getActivity(), Apputils.sliderlist));
                    }
                    indicator.setViewPager(mPager);
                    // The indicator dot radius is given in pixels, so 5 is scaled by screen
                    // density; at density 3.0 the radius is 15 px.
                    final float density = getResources().getDisplayMetrics().density;
                    indicator.setViewPager(mPager);
                    indicator.setRadius(5 * density);

                    NUM_PAGES = Apputils.sliderlist.size();

                    // Auto start of viewpager
                    final Handler handler = new Handler();
                    // Runs on the main thread through handler and moves to currentPage, then
                    // increments it; with 3 banners it shows pages 0, 1 and 2, and on the next
                    // tick currentPage equals 3, is reset to 0, and the cycle repeats.
                    final Runnable Update = new Runnable() {
                        public void run() {
                            if (currentPage == NUM_PAGES) {
                                currentPage = 0;
                            }
                            mPager.setCurrentItem(currentPage++, true);
                        }
                    };
                    // Every successful load reaches here, so the previous timer is cancelled first
                    // to keep refreshes from stacking extra timers that would skip pages.
                    if (swipeTimer != null) {
                        swipeTimer.cancel();
                    }
                    swipeTimer = new Timer();
                    // First step after 1000 ms, then one every 3000 ms; TimerTask runs on a
                    // background thread, so it only posts Update to the main-thread handler.
                    swipeTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(Update);
                        }
                    }, 1000, 3000);

                    // Pager listener over indicator
                    indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageSelected(int position) {
                            // Keeps the shared position in step with manual swipes so the next
                            // automatic step continues from the page the user chose.
                            currentPage = position;

                        }

                        @Override
                        public void onPageScrolled(int pos, float arg1, int arg2) {
                        }

                        @Override
                        public void onPageScrollStateChanged(int pos) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Pager adapter that creates one page per banner path and loads the image with Glide from a
     * fixed base address plus the path.
     */
    public class SlidingImage_Adapter extends PagerAdapter {

        private ArrayList<String> IMAGES;
        private LayoutInflater inflater;
        private Context context;


        public SlidingImage_Adapter(Context context, ArrayList<String> IMAGES) {
            this.context = context;
            this.IMAGES = IMAGES;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are removed when the pager drops them, matching the addView in
            // instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return IMAGES.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated with attachToRoot false and added by hand below, because the pager expects
            // instantiateItem to add the page itself.
            View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);

            final ImageView imageView = imageLayout
                    .findViewById(R.id.imageView);
            String image = IMAGES.get(position);
            Glide.with(getActivity()).load("https://admin.payments.example/Admin" + image).into(imageView);

            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The inflated layout itself is the page key returned by instantiateItem, so a plain
            // equality check is enough to match view and key.
            return view.equals(object);
        }

        /**
         * No pager state is kept or restored, so after recreation the pager starts again from the
         * adapter's first page.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
