/*
 * Shows a launch sequence before RunningActivity: a logo page, an optional menu page and an
 * optional download dialog, each built as a child of this ViewFlipper from bitmaps decoded from
 * assets. The constructor parses the string switches, loads the images and registers a
 * package-added receiver. It then either starts the game at once or builds the pages and posts one
 * delayed runnable chosen by the switches. checkDownloadOffer uses remote config, the app channel,
 * whether a fixed package is installed, the device state and the network to decide between showing
 * the dialog and posting a start runnable. startGame launches RunningActivity and finishes the
 * host activity.
 */
package com.torbeRel.start;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cydevia.running.RunningActivity;
import com.torbeRel.util.AssetLoader;
import com.torbeRel.util.DeviceInfo;
import com.torbeRel.util.DisplayHelper;
import com.torbeRel.util.NetworkType;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

public final class LaunchSplashView extends ViewFlipper {
   /**
    * Static, so the value set by the most recently constructed view applies to every instance.
    * isDownloadOfferEnabled returns false whenever it is false.
    */
   public static boolean downloadCheckEnabled = true;
   /**
    * Null until addDownloadDialog runs. closeDialog and the dialog branch of checkDownloadOffer
    * use it without a null check, so the dialog must have been built before either is reached.
    */
   DownloadDialogLayout dialogLayout;
   TextView getNowButton;
   /**
    * Delay in milliseconds for every postDelayed call in this class, so each splash step lasts 3
    * s.
    */
   private final int splashDelay = 3000;
   private String assetKey = "c3oHkm6ihio=";
   /**
    * Set by checkDownloadOffer from DeviceInfo, and stays -1 until that method reaches the device
    * check.
    */
   int deviceState = -1;
   private final String logoFile = "file_l";
   private final String menuFile = "file_o";
   private final String dialogFile = "file_dd";
   private final String bcFile = "file_bc";
   private final String bfFile = "file_bf";
   private final String bnFile = "file_bn";
   /**
    * Key order matters: images load in the order their keys were put. A failed load leaves that
    * key and every later key mapped to null.
    */
   LinkedHashMap<String, Bitmap> images = new LinkedHashMap<String, Bitmap>();
   /**
    * These four strings are read only once, by the constructor, through Boolean.valueOf. Only
    * "true" in any letter case turns a switch on, and changing them after construction has no
    * effect.
    */
   public String showLogo = "true";
   public String showMenu = "false";
   public String showDialog = "true";
   public String checkDownload = "true";
   private boolean logoEnabled = false;
   boolean menuEnabled = false;
   boolean dialogEnabled = false;
   /**
    * Registered with the host activity in the constructor, with a filter for added packages.
    */
   BroadcastReceiver packageReceiver = new PackageAddedReceiver(this);
   Activity activity;
   ViewFlipper flipper;
   DisplayHelper displayHelper;
   TextView enterButton;

   public LaunchSplashView(Activity activity) {
      super(activity);
      this.activity = activity;
      this.logoEnabled = Boolean.valueOf(this.showLogo);
      this.menuEnabled = Boolean.valueOf(this.showMenu);
      this.dialogEnabled = Boolean.valueOf(this.showDialog);
      downloadCheckEnabled = Boolean.valueOf(this.checkDownload);
      this.flipper = this;
      // Creates the shared DisplayHelper only on first use; later views reuse the same instance.
      if(DisplayHelper.instance == null) {
         DisplayHelper.instance = new DisplayHelper(activity);
      }

      this.displayHelper = DisplayHelper.instance;
      // The three button bitmaps are loaded only when the menu or the dialog page will need them.
      boolean needsButtons = false;
      if(this.logoEnabled) {
         this.images.put("file_l", null);
      }

      if(this.menuEnabled) {
         this.images.put("file_o", null);
         needsButtons = true;
      }

      if(this.dialogEnabled) {
         this.images.put("file_dd", null);
         needsButtons = true;
      }

      if(needsButtons) {
         this.images.put("file_bc", null);
         this.images.put("file_bf", null);
         this.images.put("file_bn", null);
      }

      // Stops at the first image that cannot be loaded or decoded
      for(String name : this.images.keySet()) {
         // Putting a new value for a key already in a LinkedHashMap is not a structural change, so
         // updating entries inside this keySet loop causes no ConcurrentModificationException.
         byte[] data = AssetLoader.load(activity, name, this.assetKey);
         if(data == null || data.length <= 0) {
            break;
         }

         Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
         if(bitmap == null) {
            break;
         }

         this.images.put(name, bitmap);
      }

      IntentFilter filter = new IntentFilter();
      filter.addAction("android.intent.action.PACKAGE_ADDED");
      filter.addDataScheme("package");
      // The package data scheme is required for PACKAGE_ADDED broadcasts to match, since their
      // data is a package URI.
      this.activity.registerReceiver(this.packageReceiver, filter);
      // With the logo off, the game starts at once and no page is built, even when the menu or
      // dialog switch is on.
      if(!this.logoEnabled) {
         this.startGame();
      } else {
         this.flipper.setBackgroundColor(Color.BLACK);
         this.flipper.setInAnimation(AnimationUtils.loadAnimation(this.activity, android.R.anim.fade_in));
         this.flipper.setOutAnimation(AnimationUtils.loadAnimation(this.activity, android.R.anim.fade_out));
         this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
         RelativeLayout logoPage = new RelativeLayout(this.activity);
         LayoutParams logoPageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
         ImageView logoImage = new ImageView(this.activity);
         logoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
         // If loading stopped early this bitmap is null, and the image view then shows nothing.
         logoImage.setImageBitmap(this.images.get("file_l"));
         logoPage.addView(logoImage, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
         this.flipper.addView(logoPage, logoPageParams);
         RelativeLayout menuPage = null;
         if(this.menuEnabled) {
            menuPage = new RelativeLayout(this.activity);
            LayoutParams menuPageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            ImageView menuImage = new ImageView(this.activity);
            RelativeLayout.LayoutParams menuImageParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            menuImage.setImageBitmap(this.images.get("file_o"));
            menuImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            MenuFocusListener focusListener = new MenuFocusListener(this);
            MenuKeyListener keyListener = new MenuKeyListener(this);
            DisplayMetrics metrics = this.getResources().getDisplayMetrics();
            // The button row's bottom margin is 10% of the shorter screen side; for example, a
            // 1280x720 display gives 72 px.
            int minSide = Math.min(metrics.widthPixels, metrics.heightPixels);
            LinearLayout buttonRow = new LinearLayout(this.activity);
            buttonRow.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams buttonRowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            buttonRowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            buttonRowParams.bottomMargin = (int)(minSide * 0.1D);
            buttonRowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            this.enterButton = new TextView(this.activity);
            // Buttons are 240x60 units scaled by DisplayHelper.scale; for example, a scale of 0.5
            // gives 120x30 px.
            LinearLayout.LayoutParams enterParams = new LinearLayout.LayoutParams((int)(240.0D * DisplayHelper.scale), (int)(60.0D * DisplayHelper.scale));
            this.enterButton.setBackgroundDrawable(new BitmapDrawable(this.activity.getResources(), this.images.get("file_bn")));
            this.enterButton.setOnFocusChangeListener(focusListener);
            this.enterButton.setOnKeyListener(keyListener);
            this.enterButton.setFocusable(true);
            this.enterButton.setTextColor(Color.WHITE);
            this.enterButton.setGravity(Gravity.CENTER);
            this.enterButton.setTextSize(DisplayHelper.getTextSize());
            this.enterButton.setText("\u8fdb\u5165\u6e38\u620f");
            this.enterButton.setOnClickListener(new EnterGameClickListener(this));
            TextView moreButton = new TextView(this.activity);
            // The second button is added to the row but set to GONE, so it takes no space and
            // cannot receive focus.
            moreButton.setVisibility(View.GONE);
            LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams((int)(240.0D * DisplayHelper.scale), (int)(60.0D * DisplayHelper.scale));
            moreParams.leftMargin = (int)(30.0D * DisplayHelper.scale);
            moreButton.setBackgroundDrawable(new BitmapDrawable(this.activity.getResources(), this.images.get("file_bn")));
            moreButton.setOnFocusChangeListener(focusListener);
            moreButton.setOnKeyListener(keyListener);
            moreButton.setFocusable(true);
            moreButton.setTextColor(Color.WHITE);
            moreButton.setGravity(Gravity.CENTER);
            moreButton.setTextSize(DisplayHelper.getTextSize());
            moreButton.setText("\u66f4\u591a\u6e38\u620f");
            moreButton.setOnClickListener(new MoreGamesClickListener(this));
            buttonRow.addView(this.enterButton, enterParams);
            buttonRow.addView(moreButton, moreParams);
            menuPage.addView(menuImage, menuImageParams);
            menuPage.addView(buttonRow, buttonRowParams);
            this.flipper.addView(menuPage, menuPageParams);
            // Requesting focus here gives the enter button the initial focus on the menu page.
            this.enterButton.requestFocus();
         }

         // The dialog layer is placed over the menu page when one exists, and otherwise over the
         // logo page.
         if(this.dialogEnabled) {
            if(menuPage == null) {
               this.addDownloadDialog(logoPage);
            } else {
               this.addDownloadDialog(menuPage);
            }
         }

         // new Handler() binds to the calling thread's Looper, so the constructor must run on a
         // thread with one. Since the logo is on here, the first branch ends the splash after 3 s,
         // the second moves on when the menu is on, and the third handles the dialog alone.
         Handler handler = new Handler();
         if(this.logoEnabled && !this.menuEnabled && !this.dialogEnabled) {
            handler.postDelayed(new SplashFinishRunnable(this), this.splashDelay);
         } else if(this.logoEnabled && this.menuEnabled) {
            handler.postDelayed(new NextPageRunnable(this), this.splashDelay);
         } else if(this.logoEnabled && !this.menuEnabled && this.dialogEnabled) {
            handler.postDelayed(new DialogPageRunnable(this), this.splashDelay);
         }
      }

   }

   /**
    * Builds the dialog layer, hidden at first, and adds it to the given page. The layer is full
    * size and holds a centered panel with two buttons. The layer and the first button are kept in
    * fields so checkDownloadOffer and closeDialog can show, hide and focus them.
    */
   private void addDownloadDialog(ViewGroup group) {
      this.dialogLayout = new DownloadDialogLayout(this, this.activity);
      this.dialogLayout.hide();
      // An alpha of 150 out of 255 dims the page under the dialog without hiding it.
      this.dialogLayout.setBackgroundColor(Color.argb(150, 0, 0, 0));
      LayoutParams dialogParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      RelativeLayout dialogPanel = new RelativeLayout(this.activity);
      RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams((int)(880.0D * DisplayHelper.scale), (int)(480.0D * DisplayHelper.scale));
      panelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      dialogPanel.setBackgroundDrawable(new BitmapDrawable(this.activity.getResources(), this.images.get("file_dd")));
      DialogFocusListener focusListener = new DialogFocusListener(this);
      DialogKeyListener keyListener = new DialogKeyListener(this);
      LinearLayout buttonRow = new LinearLayout(this.activity);
      buttonRow.setOrientation(LinearLayout.HORIZONTAL);
      RelativeLayout.LayoutParams buttonRowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      // The buttons sit 70% of the way down the panel; for example, a scale of 1 gives a 480 px
      // panel and a 336 px top margin.
      buttonRowParams.topMargin = (int)((int)(480.0D * DisplayHelper.scale) * 0.7D);
      buttonRowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      // Fixed ids keep D-pad focus between the two dialog buttons
      this.getNowButton = new TextView(this.activity);
      this.getNowButton.setId(10485761);
      this.getNowButton.setNextFocusDownId(10485761);
      this.getNowButton.setNextFocusUpId(10485761);
      // Left and vertical moves keep focus on this button and right moves it to the second button.
      // The second button mirrors this, so D-pad focus cannot leave the pair.
      this.getNowButton.setNextFocusRightId(10485762);
      this.getNowButton.setNextFocusLeftId(10485761);
      LinearLayout.LayoutParams getNowParams = new LinearLayout.LayoutParams((int)(240.0D * DisplayHelper.scale), (int)(60.0D * DisplayHelper.scale));
      this.getNowButton.setBackgroundDrawable(new BitmapDrawable(this.activity.getResources(), this.images.get("file_bn")));
      this.getNowButton.setOnFocusChangeListener(focusListener);
      this.getNowButton.setOnKeyListener(keyListener);
      this.getNowButton.setFocusable(true);
      this.getNowButton.setTextColor(Color.WHITE);
      this.getNowButton.setGravity(Gravity.CENTER);
      this.getNowButton.setTextSize(DisplayHelper.getTextSize());
      this.getNowButton.setText("\u7acb\u5373\u83b7\u53d6");
      this.getNowButton.setOnClickListener(new GetNowClickListener(this));
      TextView laterButton = new TextView(this.activity);
      laterButton.setId(10485762);
      laterButton.setNextFocusDownId(10485762);
      laterButton.setNextFocusUpId(10485762);
      laterButton.setNextFocusRightId(10485762);
      laterButton.setNextFocusLeftId(10485761);
      LinearLayout.LayoutParams laterParams = new LinearLayout.LayoutParams((int)(240.0D * DisplayHelper.scale), (int)(60.0D * DisplayHelper.scale));
      laterParams.leftMargin = (int)(30.0D * DisplayHelper.scale);
      laterButton.setBackgroundDrawable(new BitmapDrawable(this.activity.getResources(), this.images.get("file_bn")));
      laterButton.setOnFocusChangeListener(focusListener);
      laterButton.setOnKeyListener(keyListener);
      laterButton.setFocusable(true);
      laterButton.setTextColor(Color.WHITE);
      laterButton.setGravity(Gravity.CENTER);
      laterButton.setTextSize(DisplayHelper.getTextSize());
      laterButton.setText("\u4e0b\u6b21\u518d\u8bf4");
      laterButton.setOnClickListener(new LaterClickListener(this));
      buttonRow.addView(this.getNowButton, getNowParams);
      buttonRow.addView(laterButton, laterParams);
      // The panel goes into the layer with centered params, then the whole layer is added to the
      // page as one full-size child.
      this.dialogLayout.addView(dialogPanel, panelParams);
      dialogPanel.addView(buttonRow, buttonRowParams);
      group.addView(this.dialogLayout, dialogParams);
   }

   /**
    * Puts focus back on the enter button when a menu page was built, then hides the dialog.
    * dialogLayout must already be set.
    */
   static void closeDialog(LaunchSplashView view) {
      if(view.enterButton != null) {
         view.enterButton.requestFocus();
      }

      view.dialogLayout.hide();
   }

   /**
    * Decides whether to show the download dialog. When skipStart is true, no start runnable is
    * posted and no dismiss action is attached, so whatever happens next is left to the caller.
    */
   static void checkDownloadOffer(LaunchSplashView view, boolean skipStart) {
      NetworkType networkType = null;
      // With the offer off, the only effect is a start runnable posted after the delay.
      if(!view.isDownloadOfferEnabled()) {
         if(!skipStart) {
            new Handler().postDelayed(new NoOfferStartRunnable(view), view.splashDelay);
         }
      } else {
         ApplicationInfo info = null;
         try {
            // NameNotFoundException leaves info null, meaning the fixed package is not installed.
            // Only then is the dialog considered at all.
            info = view.activity.getPackageManager().getApplicationInfo("com.stvgame.xiaoy", PackageManager.GET_META_DATA);
         } catch (PackageManager.NameNotFoundException e) {
            // not installed
         }

         boolean dialogShown;
         if(info == null) {
            view.deviceState = DeviceInfo.getInstance(view.activity).getState();
            // Only device states -1, 4, 16 and 8 allow the dialog. State 8 skips the network check
            // and shows the dialog directly.
            if(view.deviceState == -1 || view.deviceState == 4 || view.deviceState == 16 || view.deviceState == 8) {
               if(view.deviceState != 8) {
                  Context context = view.activity;
                  if(context != null) {
                     ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                     NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
                     if(activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                        // A connected Wi-Fi network takes precedence over mobile. Otherwise the
                        // mobile subtype is bucketed, and unknown or unlisted subtypes count as
                        // AVAILABLE.
                        if(connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
                           networkType = NetworkType.NETWORN_WIFI;
                        } else {
                           NetworkInfo mobileInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                           if(mobileInfo == null) {
                              networkType = NetworkType.NETWORN_NONE;
                           } else {
                              switch(mobileInfo.getSubtype()) {
                                 case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                                    networkType = NetworkType.AVAILABLE;
                                    break;
                                 case TelephonyManager.NETWORK_TYPE_GPRS:
                                 case TelephonyManager.NETWORK_TYPE_EDGE:
                                 case TelephonyManager.NETWORK_TYPE_CDMA:
                                 case TelephonyManager.NETWORK_TYPE_1xRTT:
                                    networkType = NetworkType.TWO_G;
                                    break;
                                 case TelephonyManager.NETWORK_TYPE_UMTS:
                                 case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                 case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                 case TelephonyManager.NETWORK_TYPE_HSDPA:
                                 case TelephonyManager.NETWORK_TYPE_HSUPA:
                                 case TelephonyManager.NETWORK_TYPE_HSPA:
                                    networkType = NetworkType.THREE_G;
                                    break;
                                 default:
                                    networkType = NetworkType.AVAILABLE;
                                    break;
                              }
                           }
                        }
                     } else {
                        networkType = NetworkType.NETWORN_NONE;
                     }
                  }

                  // With no network the dialog is not shown and the start runnable follows.
                  if(networkType == NetworkType.NETWORN_NONE) {
                     if(!skipStart) {
                        new Handler().postDelayed(new SkipOfferStartRunnable(view), view.splashDelay);
                     }

                     return;
                  }
               }

               // The dismiss action is attached only when skipStart is false. In that case
               // dialogShown is true, so no delayed start runnable is posted below.
               view.dialogLayout.setVisibility(View.VISIBLE);
               view.getNowButton.requestFocus();
               if(!skipStart) {
                  view.dialogLayout.dismissAction = new DialogDismissAction(view);
                  dialogShown = true;
               } else {
                  dialogShown = false;
               }
            } else {
               dialogShown = false;
            }
         } else {
            dialogShown = false;
         }

         // Example: if the package is installed and skipStart is false, dialogShown stays false
         // and SkipOfferStartRunnable runs after 3 s.
         if(!skipStart && !dialogShown) {
            new Handler().postDelayed(new SkipOfferStartRunnable(view), view.splashDelay);
         }
      }
   }

   /**
    * Returns true when the static switch is on and either the remote switch parameter is "1" or
    * this app's UMENG_CHANNEL meta-data value appears in the comma-separated channel-list
    * parameter. Both parameters come from MobclickAgent online config.
    */
   final boolean isDownloadOfferEnabled() {
      boolean enabled;
      if(!downloadCheckEnabled) {
         enabled = false;
      } else {
         String switchParam = MobclickAgent.getConfigParams(this.activity, "download_xy_switch");
         String channelsParam = MobclickAgent.getConfigParams(this.activity, "download_xy_for_channel");
         if("1".equals(switchParam)) {
            enabled = true;
         } else {
            String channel = "";

            try {
               PackageItemInfo appInfo = this.activity.getPackageManager().getApplicationInfo(this.activity.getPackageName(), PackageManager.GET_META_DATA);
               // The channel is read as a string first. If no string is stored, the int value is
               // used instead, so numeric meta-data of 100 becomes "100" and a missing entry
               // becomes "-1".
               channel = appInfo.metaData.getString("UMENG_CHANNEL", "-1");
               if(channel.equals("-1")) {
                  channel = String.valueOf(appInfo.metaData.getInt("UMENG_CHANNEL", -1));
               }
            } catch (Exception e) {
               // keep the channel found so far
            }

            String[] channels;
            // An empty parameter gives no list. split(",") keeps surrounding spaces, so an entry "
            // 5" does not match channel "5".
            if(channelsParam.length() > 0) {
               channels = channelsParam.split(",");
            } else {
               channels = null;
            }

            if(channels != null) {
               int count = channels.length;

               for(int index = 0; index < count; ++index) {
                  String listed = channels[index];
                  if(String.valueOf(channel).equals(listed)) {
                     return true;
                  }
               }
            }

            enabled = false;
         }
      }

      return enabled;
   }

   /**
    * Launches RunningActivity with FLAG_ACTIVITY_NEW_TASK and finishes the host activity, so the
    * splash leaves the back stack. The constructor calls this directly when the logo is off.
    */
   final void startGame() {
      Intent intent = new Intent(this.activity, RunningActivity.class);
      intent.setAction("");
      intent.addCategory("");
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.activity.startActivity(intent);
      this.activity.finish();
   }
}
